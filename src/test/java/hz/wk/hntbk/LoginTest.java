/*
 * Robolectric tests cover LoginActivity: SMS-code login, refused input, a login dropped when the
 * screen closes, the WeChat, Alipay and Taobao logins, and the agreement pages. A finished login
 * is read from Hawk, where token, accountid and accountname are kept, and from the server state
 * for the phone. The Alipay and Taobao SDK classes are given a signed-in account through
 * setSignedInAccountForTest before the tap, and signOut clears both after every test.
 * wechatAnswers plays the WeChat side: it sends the login screen to the back, delivers a SendAuth
 * response to WXEntryActivity, and brings the screen back.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alipay.sdk.app.AuthTask;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hz.wk.hntbk.a.LoginActivity;
import hz.wk.hntbk.server.StandInServer;
import hz.wk.hntbk.wxapi.WXEntryActivity;

/** Phone login, WeChat, Alipay and Taobao login, agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Ui.server();
    }

    @After
    public void signOut() {
        Ui.settle();
        AuthTask.setSignedInAccountForTest(null);
        AlibcLogin.setSignedInAccountForTest(null, null);
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        LoginActivity a = Ui.start(LoginActivity.class, null);
        Ui.phoneAndCode(a, "13710090022");
        a.findViewById(R.id.login_btn).performClick();
        assertTrue(Ui.waitFor(() -> Hawk.get("token") != null));
        // Once logged in, the app sends its registration id, which the server stores for the
        // phone.
        assertTrue(Ui.waitFor(() -> StandInServer.state("13710090022").containsKey("registrationid")));
        assertEquals(StandInServer.state("13710090022").getString("accountid"), Hawk.get("accountid"));
        // The default name ends with the phone's last four digits, 0022 here.
        assertEquals("用户0022", Hawk.get("accountname"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPhoneAndWrongCodeAreRefused() {
        LoginActivity a = Ui.start(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.login_phone)).setText("1371009");
        a.findViewById(R.id.identify_get).performClick();
        assertEquals("请输入正确的手机号", Ui.lastToast());
        // The code field is then overwritten with a value that surely differs from the server's
        // code: 111111 if that code is 000000, otherwise 000000.
        Ui.phoneAndCode(a, "13710090122");
        ((EditText) a.findViewById(R.id.identify_code)).setText(
                "000000".equals(StandInServer.smsCode("13710090122")) ? "111111" : "000000");
        a.findViewById(R.id.login_btn).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.lastToast())));
        assertNull(Hawk.get("token"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void closingTheScreenWhileTheLoginIsUnderWayDropsIt() {
        // A controller is used so the lifecycle can be driven by hand after the tap.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Ui.phoneAndCode(c.get(), "13710090024");
        c.get().findViewById(R.id.login_btn).performClick();
        // The activity is destroyed before the login answer comes back.
        c.pause().stop().destroy();
        Ui.waitFor(Ui::requestsDone);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The answer comes after destroy and is dropped, so no token is stored.
        assertNull(Hawk.get("token"));
    }

    /** Plays WeChat: the login screen goes to the back while WeChat answers its callback with the code. */
    private static void wechatAnswers(ActivityController<LoginActivity> login, String code) {
        // Pausing and stopping puts the login screen in the background, as it is while WeChat is
        // open.
        login.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The extras copy a WeChat SDK message; the checksum is built from the same content
        // string, SDK version and package as the other extras.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp").putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", Build.SDK_INT, "com.tencent.mm"));
        // WXEntryActivity hands on the response and finishes at once.
        assertTrue(Ui.start(WXEntryActivity.class, i).isFinishing());
        // Resuming lets the login screen act on the code it has received.
        login.restart().resume();
    }

    @Test
    public void wechatLoginLinksThePhoneAccount() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        a.findViewById(R.id.f_login_wx).performClick();
        wechatAnswers(c, "wx-code-23");
        // With no phone entered, a WeChat login first asks for a phone to bind.
        assertTrue(Ui.waitFor(() -> "请先绑定手机号".equals(Ui.lastToast())));
        Ui.phoneAndCode(a, "13710090023");
        a.findViewById(R.id.f_login_wx).performClick();
        // The same code with the phone filled in links the WeChat account to that phone's account.
        wechatAnswers(c, "wx-code-23");
        assertTrue(Ui.waitFor(() -> Hawk.get("token") != null));
        assertTrue(StandInServer.state("13710090023").getString("wxopenid").startsWith("o"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alipayLoginNeedsAnAlipayAccount() {
        LoginActivity a = Ui.start(LoginActivity.class, null);
        Ui.phoneAndCode(a, "13710090123");
        a.findViewById(R.id.f_login_zfb).performClick();
        // No Alipay account is signed in yet, so the authorisation fails.
        assertTrue(Ui.waitFor(() -> "支付宝授权失败".equals(Ui.lastToast())));
        AuthTask.setSignedInAccountForTest("20880023");
        a.findViewById(R.id.f_login_zfb).performClick();
        assertTrue(Ui.waitFor(() -> Hawk.get("token") != null));
        assertEquals("20880023", StandInServer.state("13710090123").getString("aliuserid"));
    }

    @Test
    public void taobaoLoginWithTheSignedInTaobaoAccount() {
        LoginActivity a = Ui.start(LoginActivity.class, null);
        Ui.phoneAndCode(a, "13710090223");
        AlibcLogin.setSignedInAccountForTest("tb-0023", "taobao23");
        a.findViewById(R.id.f_login_tb).performClick();
        assertTrue(Ui.waitFor(() -> Hawk.get("token") != null));
        // The Taobao user id of the signed-in account is stored on the phone's account.
        assertEquals("tb-0023", StandInServer.state("13710090223").getString("taobaouserid"));
    }

    @Test
    public void agreementAndPrivacyPagesOpen() {
        LoginActivity a = Ui.start(LoginActivity.class, null);
        // Each row holds the link text to tap, the title the page shows, and the ending of its
        // url.
        String[][] pages = {{"《用户服务协议》", "用户协议", "/yhxy.html"}, {"《隐私政策》", "隐私政策", "/yszc.html"}};
        for (String[] p : pages) {
            Ui.tap(a, p[0]);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertTrue(i.getStringExtra("url").endsWith(p[2]));
            // The started intent is replayed into TcMallWeb to check that the page opens with its
            // title.
            TcMallWeb web = Ui.start(TcMallWeb.class, i);
            assertTrue(Ui.shows(web, p[1]));
        }
    }
}
