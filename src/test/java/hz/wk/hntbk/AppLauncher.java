package hz.wk.hntbk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hz.wk.hntbk.a.MainActivity;

/**
 * The start: plays the host's part. Starts the stand-in server, launches the launcher activity the
 * manifest declares, agrees to the first-run consent dialog, waits for the home tab of MainActivity,
 * prints the texts on screen and saves a screenshot of each screen to target/screenshots/.
 * Not a test (surefire's default includes skip its name): mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("[launcher] stand-in server at " + Ui.server());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
        Ui.waitFor(() -> Ui.find(splash.getWindow().getDecorView(), "同意") != null);
        show(splash, "splash");
        Ui.tap(splash, "同意");
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the consent dialog opened nothing", next);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue("the home screen was not filled from the stand-in server",
                Ui.waitFor(() -> Ui.texts(main.getWindow().getDecorView()).size() > 20));
        // the pictures come from the stand-in server too: frames go by until the first goods and grid entry show theirs
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ImageView goods = main.findViewById(R.id.item_hot_goods_img);
            ImageView grid = main.findViewById(R.id.item_featured_cate_img);
            return goods != null && goods.getDrawable() != null && grid != null && grid.getDrawable() != null;
        });
        show(main, "home");
    }

    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("[launcher] " + activity.getClass().getSimpleName() + ":");
        for (String t : Ui.texts(decor)) {
            System.out.println("[launcher]   " + t);
        }
        Bitmap bitmap = Ui.drawn(decor);
        File out = new File("target/screenshots/" + name + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[launcher] screenshot: " + out.getAbsolutePath());
    }
}
