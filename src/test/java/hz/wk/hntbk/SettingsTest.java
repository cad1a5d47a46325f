/*
 * Exercises linking Taobao, WeChat and Alipay accounts on AccounentAct, feedback and cache
 * clearing on SettingAct, and logout from MainActivity. Each test logs in with its own phone
 * number and checks what the server stored for that phone through state(). The Taobao and Alipay
 * SDK outcomes are chosen with their setSignedInAccountForTest hooks, which signOut resets to null
 * after every test. A WeChat answer is built the way the WeChat app would send it and is delivered
 * by launching WXEntryActivity with the resulting intent.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hz.wk.hntbk.a.AccounentAct;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.SettingAct;
import hz.wk.hntbk.wxapi.WXEntryActivity;

/** Linked accounts, feedback, clear the cache and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both SDK test accounts are cleared so that a later test starts out signed out of Taobao and
     * Alipay.
     */
    @After
    public void signOut() {
        Ui.settle();
        AlibcLogin.setSignedInAccountForTest(null, null);
        AuthTask.setSignedInAccountForTest(null);
    }

    private static TextView label(AccounentAct a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void bindTaobaoOnlyWhenSignedInAndShowBoundState() throws Exception {
        Ui.login("13900003201");
        AccounentAct a = Ui.start(AccounentAct.class, null);
        TextView tb = label(a, R.id.a_contact_open_tb);
        assertTrue(Ui.waitFor(tb::hasOnClickListeners));
        tb.performClick(); // Taobao answers "not signed in": nothing is sent
        assertEquals("绑定淘宝", tb.getText().toString());
        // Once Taobao reports a signed-in account, the tap sends it, and the server keeps its id
        // as taobaouserid.
        AlibcLogin.setSignedInAccountForTest("tb-3201", "淘宝用户");
        tb.performClick();
        assertTrue(Ui.waitFor(() -> "已绑定".equals(tb.getText().toString())));
        assertEquals("tb-3201", state("13900003201").getString("taobaouserid"));
        // A fresh screen must read the bound state back from the server, while WeChat still shows
        // as unbound.
        AccounentAct again = Ui.start(AccounentAct.class, null);
        assertTrue(Ui.waitFor(() -> "已绑定".equals(label(again, R.id.a_contact_open_tb).getText().toString())));
        assertEquals("绑定微信", label(again, R.id.a_contact_open_wx).getText().toString());
    }

    /**
     * The server's stored JSON for one phone number, used to check what each action saved.
     */
    private static JSONObject state(String phone) {
        return hz.wk.hntbk.server.StandInServer.state(phone);
    }

    /** What the WeChat app sends back to the app's callback after the user answered SendAuth. */
    private static void weChatAnswers(int errCode, String code) {
        // The response is written into a Bundle and sent through MMessageActV2 with
        // WXEntryActivity as its target. The activity start that produces is then taken from the
        // application's shadow and set up, so WXEntryActivity handles the response.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "hz.wk.hntbk";
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = Ui.app().getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, sent).setup();
    }

    @Test
    public void bindWeChatThroughItsCallback() throws Exception {
        Ui.login("13900003202");
        // An ActivityController is used so the screen can be stopped while WeChat is in front and
        // restarted once the answer is in, as on a device.
        ActivityController<AccounentAct> c = Robolectric.buildActivity(AccounentAct.class).setup();
        TextView wx = label(c.get(), R.id.a_contact_open_wx);
        assertTrue(Ui.waitFor(wx::hasOnClickListeners));
        wx.performClick(); // sends SendAuth to WeChat, which comes to the front
        c.pause().stop();
        // A denied answer carries no code and must leave the label unbound.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        c.restart().resume();
        assertEquals("绑定微信", wx.getText().toString());
        c.pause().stop();
        // An accepted answer with a code binds the account, and the server stores a wxopenid
        // beginning with "o".
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode3202");
        c.restart().resume();
        assertTrue(Ui.waitFor(() -> "已绑定".equals(wx.getText().toString())));
        assertTrue(state("13900003202").getString("wxopenid").startsWith("o"));
    }

    @Test
    public void bindAlipayOnlyWhenAuthGranted() throws Exception {
        Ui.login("13900003203");
        AccounentAct a = Ui.start(AccounentAct.class, null);
        // The id a_contact_open_QQ holds the Alipay row on this screen.
        TextView zfb = label(a, R.id.a_contact_open_QQ);
        assertTrue(Ui.waitFor(zfb::hasOnClickListeners));
        // With no Alipay account set, authorisation fails and only a toast is shown.
        zfb.performClick();
        assertTrue(Ui.waitFor(() -> "支付宝授权失败".equals(Ui.lastToast())));
        AuthTask.setSignedInAccountForTest("2088003203");
        zfb.performClick();
        assertTrue(Ui.waitFor(() -> "已绑定".equals(zfb.getText().toString())));
        assertEquals("2088003203", state("13900003203").getString("aliuserid"));
    }

    @Test
    public void feedbackRefusesEmptyFieldsThenSends() throws Exception {
        Ui.login("13900003301");
        // The intent extra type "1" opens the screen where 意见反馈, 清除缓存 and 退出登录 can be tapped by
        // their text.
        SettingAct s = Ui.start(SettingAct.class, new Intent().putExtra("type", "1"));
        Ui.tap(s, "意见反馈");
        // Content is checked before contact, so with both fields empty the content toast comes
        // first.
        Ui.tap(s, "提交");
        assertEquals("请输入反馈意见", Ui.lastToast());
        ((TextView) s.findViewById(R.id.f_feedback_et)).setText("搜索太慢");
        Ui.tap(s, "提交");
        assertEquals("请输入联系方式", Ui.lastToast());
        ((TextView) s.findViewById(R.id.f_feedback_et2)).setText("13900003301");
        Ui.tap(s, "提交");
        assertTrue(Ui.waitFor(() -> "意见反馈成功".equals(Ui.lastToast())));
        // After success the feedback fields are gone from the activity's views.
        assertNull(s.findViewById(R.id.f_feedback_et));
        // The first saved feedback entry must hold both typed fields.
        JSONObject f = state("13900003301").getJSONArray("feedback").getJSONObject(0);
        assertEquals("搜索太慢", f.getString("content"));
        assertEquals("13900003301", f.getString("contact"));
    }

    @Test
    public void clearCacheEmptiesCacheDir() throws Exception {
        // The file sits in a subdirectory, so clearing must also remove nested content.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingAct s = Ui.start(SettingAct.class, new Intent().putExtra("type", "1"));
        Ui.tap(s, "清除缓存");
        assertEquals("缓存已清空", Ui.lastToast());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsSessionAndGoesHome() throws Exception {
        Ui.login("13900003401");
        // isaudit "0" is passed in; before logout the user tab does not show 热销好货.
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        Ui.tap(main, "我的");
        assertFalse(Ui.shows(main, "热销好货"));
        main.findViewById(R.id.f_user_setting).performClick();
        // The settings button starts SettingAct, and the test builds it from the intent it sent.
        Intent opened = Ui.app().getNextStartedActivity();
        SettingAct s = Robolectric.buildActivity(SettingAct.class, opened).setup().get();
        Ui.tap(s, "退出登录");
        // Logout removes token and accountid from Hawk, finishes the settings screen and brings
        // the home content back on MainActivity.
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("accountid"));
        assertTrue(s.isFinishing());
        assertTrue(Ui.shows(main, "热销好货"));
    }
}
