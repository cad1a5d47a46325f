/*
 * Robolectric tests cover the splash consent, the login gate on the bottom tabs, the review flag
 * that hides the social tab, and leaving MainActivity by pressing back twice. The server is
 * started before each test and Ui.settle runs after it. The tests check the Hawk keys "first",
 * "isaudit" and "token", and use Ui.next to peek at the activity a screen started.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hz.wk.hntbk.a.LoginActivity;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.SplashAct;
import hz.wk.hntbk.a.WHShopAct;

/** Launch and consent, bottom tabs with their login gate, double back to leave. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() {
        Ui.server();
    }

    @Test
    public void firstRunAsksConsentAndAgreeOpensMain() {
        SplashAct splash = Ui.start(SplashAct.class, null);
        // Agreeing stores "first" as "1", starts MainActivity and finishes the splash.
        Ui.tap(splash, "同意");
        assertEquals(MainActivity.class.getName(), Ui.next(splash));
        assertTrue(splash.isFinishing());
        assertEquals("1", Hawk.get("first"));
    }

    @Test
    public void declineClosesAndAsksAgainNextTime() {
        SplashAct splash = Ui.start(SplashAct.class, null);
        // Declining finishes the splash without starting anything or storing "first", so the next
        // launch asks again.
        Ui.tap(splash, "不同意");
        assertTrue(splash.isFinishing());
        assertNull(Ui.next(splash));
        assertNull(Hawk.get("first"));
    }

    @Test
    public void laterRunOpensMainAfterDelayAndStoresReviewFlag() {
        // With "first" already set, no consent dialog shows.
        Hawk.put("first", "1");
        SplashAct splash = Ui.start(SplashAct.class, null);
        assertFalse(Ui.shows(splash, "不同意"));
        // Waits until the review flag from the reply is stored as "0".
        Ui.waitFor(() -> "0".equals(Hawk.get("isaudit")));
        // The clock only moves through idleFor: MainActivity has not started after 2400 ms, but
        // has by 2600 ms, so the splash delay falls in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(Ui.next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), Ui.next(splash));
        assertEquals("0", Hawk.get("isaudit"));
    }

    @Test
    public void tabsAskForLoginExceptHome() {
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        Ui.tap(main, "社交");
        assertEquals(LoginActivity.class.getName(), Ui.next(main));
        Ui.tap(main, "商城");
        assertEquals(LoginActivity.class.getName(), Ui.next(main));
        // Any non-null token passes the gate here.
        Hawk.put("token", "t");
        Ui.tap(main, "商城");
        assertEquals(WHShopAct.class.getName(), Ui.next(main));
        Ui.tap(main, "首页");
        // The home tab needs no login and shows its content.
        assertTrue(Ui.shows(main, "热销好货"));
    }

    @Test
    public void reviewVersionHidesSocialTab() {
        // With isaudit "1", the social tab is hidden while the other tabs stay.
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "1"));
        assertEquals(View.GONE, main.findViewById(R.id.f_main_top_life).getVisibility());
        assertTrue(Ui.shows(main, "生活"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        // The first press only shows a toast and keeps the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Ui.lastToast());
        assertFalse(main.isFinishing());
        // the second press ends the process: a security manager turns that into an exception
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press did not try to exit.
            throw new AssertionError("the second back press did not leave");
        } catch (SecurityException exit) {
            // The app exits with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removes the manager, so later tests can exit and run normally.
            System.setSecurityManager(null);
        }
        // The activity is finished before the exit call.
        assertTrue(main.isFinishing());
    }
}
