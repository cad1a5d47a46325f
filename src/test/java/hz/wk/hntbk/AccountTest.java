/*
 * Robolectric tests that drive the account home and the profile screens against a server whose
 * per-account data they read back through StandInServer.state. Before each test Ui.server() runs,
 * and after each test Ui.settle() runs. Each test logs in its own phone number, so accounts don't
 * overlap between tests. Most tests open SettingAct through profile and press buttons through
 * click, which waits for one exact toast. They check both the server's data and what the app
 * cached in Hawk.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hz.wk.hntbk.a.*;
import hz.wk.hntbk.server.StandInServer;

/** Account home, profile and avatar, nickname, phone, pay password, payout account, inviter code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() {
        Ui.server();
    }

    @Test
    public void accountHomeShowsSummaryCopiesCodeAndOpensEveryEntry() throws Exception {
        Ui.login("13710090025");
        JSONObject acct = StandInServer.state("13710090025");
        // With isaudit "0" the home scan button is expected to be hidden.
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        assertFalse(main.findViewById(R.id.f_home_zxing).isShown());
        Ui.tap(main, "我的");
        // The account tab loads over the network, so the test waits until the default nickname,
        // made of "用户" and the phone's last four digits, appears.
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "用户0025")));
        assertFalse(Ui.shows(main, "扫码核销"));
        assertTrue(Ui.shows(main, "邀请码  " + acct.getString("invitecode")));
        assertTrue(Ui.shows(main, "￥" + acct.getString("balance")));
        assertTrue(Ui.shows(main, "￥" + acct.getString("income")));
        // Loading the account home also caches the nickname and avatar in Hawk.
        assertEquals("用户0025", Hawk.get("nickName"));
        assertEquals(acct.getString("avatar"), Hawk.get("avatar"));
        Ui.tap(main, "复制");
        assertEquals("复制成功", Ui.lastToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // contains, not equals, so the copied text may hold more than the code.
        assertTrue(cm.getText().toString().contains(acct.getString("invitecode")));
        Object[][] entries = {{"我的收藏", FavoritesAct.class}, {"我的足迹", FootprintAct.class},
                {"商品库", GoodsWarehouseAct.class}, {"我的订单", AllOrderAct.class}, {"订单找回", OrderBack.class},
                {"联系客服", ContactUsActivity.class}, {"购物车", WHShopAct.class}, {"品牌入驻", BrandSettledAct.class},
                {"收益统计", StatisticalAct.class}, {"商家中心", ShoperCenterAct.class}, {"商学院", SchoolAct.class},
                {"提现", TixianAct.class}, {"邀请好友", yaoqingCode.class}, {"我的人脉", RenMaiAct.class},
                {"关联账号", AccounentAct.class}};
        // getNextStartedActivity takes the next recorded start, so each tap must start exactly one
        // activity or later entries would be checked against the wrong intent.
        for (Object[] e : entries) {
            Ui.tap(main, (String) e[0]);
            assertEquals((String) e[0], ((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.f_user_message).performClick();
        assertEquals(MassageCenterAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.f_user_setting).performClick();
        // The settings button and the avatar open the same kind of page, told apart only by the
        // type extra: "1" here and "0" for the avatar.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        main.findViewById(R.id.iv_avarat).performClick();
        assertEquals("0", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "普通会员")));
        Ui.tap(main, "会员");
        assertEquals(VipAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(main, "余额");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("余额明细", web.getStringExtra("title"));
        // The balance page is a web view whose address ends with this account's id.
        assertTrue(web.getStringExtra("url").endsWith("accountid=" + acct.getString("accountid")));
    }

    /** Logs in and opens the profile as the avatar in the account home does, once it has loaded. */
    private static SettingAct profile(String phone) throws Exception {
        Ui.login(phone);
        SettingAct s = Ui.start(SettingAct.class, new Intent().putExtra("type", "0"));
        // Seeing the phone number means the profile data has loaded, and the tests rely on that
        // before tapping anything.
        assertTrue(Ui.waitFor(() -> Ui.shows(s, phone)));
        return s;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The failure message shows the expected and the last toast. Resetting afterwards lets the
     * same toast be checked twice in a row, as with the two "请输入昵称" checks.
     */
    private static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        assertTrue(toast + " / " + Ui.lastToast(), Ui.waitFor(() -> toast.equals(Ui.lastToast())));
        ShadowToast.reset();
    }

    @Test
    public void profileShowsAccountAndPickedAvatarIsUploaded() throws Exception {
        SettingAct s = profile("13710090026");
        assertTrue(Ui.shows(s, "用户0026"));
        assertTrue(Ui.shows(s, "未绑定"));
        s.findViewById(R.id.f_userinfo_avarat).performClick();
        // The avatar tap starts the image picker for a result, and that intent is answered below.
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("face", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        // path and compressPath point at the same temporary file, so the uploaded file is this one
        // whichever path the screen reads.
        media.setPath(png.getPath());
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(Ui.waitFor(() -> StandInServer.state("13710090026").getString("avatar").endsWith(".png")
                && StandInServer.state("13710090026").getString("avatar").contains("/avatar/")));
        // The server saves the upload first, and the app then caches the new avatar in Hawk.
        assertTrue(Ui.waitFor(() -> StandInServer.state("13710090026").getString("avatar").equals(Hawk.get("avatar"))));
    }

    @Test
    public void nicknameChangesAndEmptyIsRefused() throws Exception {
        SettingAct s = profile("13710090027");
        s.findViewById(R.id.f_user_ifo_name_layout).performClick();
        Ui.waitFor(() -> s.findViewById(R.id.f_change_nickname) != null);
        click(s, R.id.f_change_nickname_btn, "请输入昵称");
        type(s, R.id.f_change_nickname, " ");
        // A single space is refused like an empty field, and the edit box stays open until a
        // change succeeds.
        click(s, R.id.f_change_nickname_btn, "请输入昵称");
        assertNotNull(s.findViewById(R.id.f_change_nickname));
        type(s, R.id.f_change_nickname, "小王");
        click(s, R.id.f_change_nickname_btn, "修改成功");
        assertEquals("小王", StandInServer.state("13710090027").getString("nickname"));
        assertEquals("小王", Hawk.get("nickName"));
        assertNull(s.findViewById(R.id.f_change_nickname));
        assertEquals("小王", ((TextView) s.findViewById(R.id.f_userinfo_nickname)).getText().toString());
    }

    @Test
    public void phoneChangesAndEmptyIsRefused() throws Exception {
        SettingAct s = profile("13710090028");
        s.findViewById(R.id.f_userinfo_tel_layout).performClick();
        Ui.waitFor(() -> s.findViewById(R.id.f_change_phone_ed) != null);
        click(s, R.id.f_change_phone_btn, "请输入手机号");
        type(s, R.id.f_change_phone_ed, "1391009");
        // Seven digits give a different message from an empty field.
        click(s, R.id.f_change_phone_btn, "请输入正确的手机号");
        assertNotNull(s.findViewById(R.id.f_change_phone_ed));
        type(s, R.id.f_change_phone_ed, "13910090028");
        click(s, R.id.f_change_phone_btn, "修改成功");
        // After the change the account's data is looked up under the new number.
        assertEquals("13910090028", StandInServer.state("13910090028").getString("phonenum"));
        assertEquals("13910090028", ((TextView) s.findViewById(R.id.f_userinfo_tel)).getText().toString());
    }

    @Test
    public void payPasswordAfterSmsCheckAndItsRefusals() throws Exception {
        SettingAct s = profile("13710090029");
        s.findViewById(R.id.f_user_ifo_setpwd).performClick();
        Ui.waitFor(() -> s.findViewById(R.id.f_check_phone_sms) != null);
        type(s, R.id.f_check_phone_phone, "1380000");
        click(s, R.id.f_check_phone_sms, "请输入正确的手机号");
        type(s, R.id.f_check_phone_phone, "13710090029");
        s.findViewById(R.id.f_check_phone_sms).performClick();
        assertTrue(Ui.waitFor(() -> Ui.shows(s, "获取中")));
        // The code typed is always wrong: if the sent code is "000000", "111111" is typed,
        // otherwise "000000".
        type(s, R.id.f_check_phone_code, "000000".equals(StandInServer.smsCode("13710090029")) ? "111111" : "000000");
        click(s, R.id.f_check_phone_btn, "验证码错误");
        type(s, R.id.f_check_phone_code, StandInServer.smsCode("13710090029"));
        s.findViewById(R.id.f_check_phone_btn).performClick();
        assertTrue(Ui.waitFor(() -> s.findViewById(R.id.f_setting_pwd_btn) != null));
        type(s, R.id.f_setting_pwd, "12345");
        // The checks run in order: length first ("12345" is too short), then whether the two
        // entries match, then whether they are digits only ("abcdef").
        click(s, R.id.f_setting_pwd_btn, "密码长度不够");
        type(s, R.id.f_setting_pwd, "123456");
        type(s, R.id.f_setting_repwd, "123465");
        click(s, R.id.f_setting_pwd_btn, "请填写正确的密码");
        type(s, R.id.f_setting_pwd, "abcdef");
        type(s, R.id.f_setting_repwd, "abcdef");
        click(s, R.id.f_setting_pwd_btn, "支付密码须为6位数字");
        type(s, R.id.f_setting_pwd, "123456");
        type(s, R.id.f_setting_repwd, "123456");
        click(s, R.id.f_setting_pwd_btn, "支付密码设置成功");
        assertEquals("123456", StandInServer.state("13710090029").getString("paypassword"));
        // After success the SMS step is gone and the profile shows "设置密码" again.
        assertNull(s.findViewById(R.id.f_check_phone_btn));
        assertTrue(Ui.shows(s, "设置密码"));
    }

    @Test
    public void alipayPayoutAccountIsSavedAndEmptyFieldsRefused() throws Exception {
        SettingAct s = profile("13710090030");
        s.findViewById(R.id.f_user_ifo_setzfb).performClick();
        Ui.waitFor(() -> s.findViewById(R.id.f_zhuznahng_btn) != null);
        click(s, R.id.f_zhuznahng_btn, "请输入支付宝账号");
        type(s, R.id.f_zhuznahng_account, "wang@example.com");
        click(s, R.id.f_zhuznahng_btn, "请输入您的真实姓名");
        type(s, R.id.f_zhuznahng_name, " ");
        // An empty name and a blank name get different messages, and the form stays open after
        // either.
        click(s, R.id.f_zhuznahng_btn, "请输入真实姓名");
        assertNotNull(s.findViewById(R.id.f_zhuznahng_btn));
        type(s, R.id.f_zhuznahng_name, "王五");
        click(s, R.id.f_zhuznahng_btn, "保存成功");
        JSONObject acct = StandInServer.state("13710090030");
        assertEquals("wang@example.com", acct.getString("alipayaccount"));
        assertEquals("王五", acct.getString("alipayname"));
        assertNull(s.findViewById(R.id.f_zhuznahng_btn));
    }

    @Test
    public void inviterCodeIsBoundAndEmptyOrUnknownRefused() throws Exception {
        // A second account logs in first only to get a real invite code; profile then logs in the
        // account under test.
        Ui.login("13710090131");
        String code = StandInServer.state("13710090131").getString("invitecode");
        SettingAct s = profile("13710090031");
        s.findViewById(R.id.f_user_info_yaoqingma).performClick();
        Ui.waitFor(() -> s.findViewById(R.id.f_bind_account_btn) != null);
        click(s, R.id.f_bind_account_btn, "请输入邀请码");
        // An invite code that no account has, so the server refuses it.
        type(s, R.id.f_bind_account_code, "0000000");
        click(s, R.id.f_bind_account_btn, "邀请码不存在");
        type(s, R.id.f_bind_account_code, code);
        click(s, R.id.f_bind_account_btn, "绑定成功");
        // Binding stores the inviter's accountid as the bound account's parent.
        assertEquals(StandInServer.state("13710090131").getString("accountid"),
                StandInServer.state("13710090031").getString("parent"));
        assertNull(s.findViewById(R.id.f_bind_account_btn));
    }
}
