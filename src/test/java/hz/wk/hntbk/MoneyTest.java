/*
 * Drives the withdraw, withdrawal-record, statistics, referral-network, invite and VIP screens
 * under Robolectric. Each test signs in with its own phone number, so accounts held by
 * StandInServer never overlap between tests. Actions go through on-screen labels, and answers that
 * arrive asynchronously are polled with waitFor. Each result is then checked both in the visible
 * text and in the account JSON that StandInServer.state returns.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import hz.wk.hntbk.a.RenMaiAct;
import hz.wk.hntbk.a.StatisticalAct;
import hz.wk.hntbk.a.TixianAct;
import hz.wk.hntbk.a.VipAct;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.a.yaoqingCode;
import hz.wk.hntbk.server.StandInServer;

/** Withdraw, withdrawal records, statistics, referral network, invite, VIP. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @After
    public void settle() {
        Ui.settle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Registers a payout account for the signed-in user. The first withdraw test needs it so that
     * tapping 提现 submits a request; the next test shows that without it the same tap opens account
     * setup instead.
     */
    private static void payoutAccount() throws Exception {
        Ui.post("account/updatetxaccount", "{\"alipayaccount\":\"pay@example.com\",\"alipayname\":\"张三\"}");
    }

    @Test
    public void withdrawQuotesFeeRefusesBadAmountsAndSends() throws Exception {
        Ui.login("13900003501");
        payoutAccount();
        TixianAct t = Ui.start(TixianAct.class, null);
        // A fresh account shows 1000.00 available, and the later amount checks count from this
        // figure.
        assertTrue(Ui.waitFor(() -> Ui.shows(t, "可提现余额1000.00元")));
        assertEquals("pay@example.com", text(t, R.id.f_tixian3_account));
        // With the amount field still empty, the tap is refused with a prompt and nothing is
        // submitted.
        Ui.tap(t, "提现");
        assertEquals("请输入提现金额", Ui.lastToast());
        // 全部提现 fills the field with the whole available balance, written with two decimals.
        Ui.tap(t, "全部提现");
        assertEquals("1000.00", text(t, R.id.f_tixian3_price));
        ((TextView) t.findViewById(R.id.f_tixian3_price)).setText("2000");
        Ui.tap(t, "提现");
        // 2000 exceeds the 1000.00 available, so the submit ends in the insufficient-balance
        // toast.
        assertTrue(Ui.waitFor(() -> "可提现余额不足".equals(Ui.lastToast())));
        ((TextView) t.findViewById(R.id.f_tixian3_price)).setText("100");
        // Typing 100 updates the fee line to 1.00 while the text changes, without any tap.
        assertTrue(Ui.waitFor(() -> Ui.shows(t, "可提现金额(收取手续费1.00元)")));
        // The submit made after offline ends in the server-error toast, and only the one after
        // server() is accepted, so the account loses 100 just once.
        Ui.offline();
        Ui.tap(t, "提现");
        assertTrue(Ui.waitFor(() -> "服务器开了点小差，请刷新重试".equals(Ui.lastToast())));
        Ui.server();
        Ui.tap(t, "提现");
        assertTrue(Ui.waitFor(() -> "提现申请已提交".equals(Ui.lastToast())));
        JSONObject acct = StandInServer.state("13900003501");
        // 1000.00 less the 100 withdrawn leaves 900.00; the 1.00 fee quoted above is not taken
        // from the balance.
        assertEquals("900.00", acct.getString("balance"));
        // The stored withdrawal carries the payee name that payoutAccount set.
        assertEquals("张三", acct.getJSONArray("withdrawals").getJSONObject(0).getString("alipayname"));
    }

    @Test
    public void withdrawWithoutPayoutAccountOpensAccountSetup() throws Exception {
        Ui.login("13900003502");
        TixianAct t = Ui.start(TixianAct.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(t, "可提现余额1000.00元")));
        Ui.tap(t, "提现");
        // Without a payout account, the tap shows the account setup field instead of submitting.
        assertTrue(t.findViewById(R.id.f_zhuznahng_account).isShown());
    }

    @Test
    public void withdrawalRecordsListed() throws Exception {
        Ui.login("13900003601");
        // The withdrawal is posted straight to the server, so the records list already holds one
        // entry when the screen opens.
        Ui.post("account/withdrawal", "{\"alipayname\":\"李四\",\"alipayaccount\":\"li@example.com\",\"money\":\"50\"}");
        TixianAct t = Ui.start(TixianAct.class, null);
        Ui.tap(t, "提现明细");
        assertTrue(Ui.waitFor(() -> Ui.shows(t, "提现金额￥50.00")));
        // A new withdrawal is listed as awaiting review.
        assertTrue(Ui.shows(t, "审核中"));
    }

    @Test
    public void statisticsShowSummaryAndPeriods() throws Exception {
        Ui.login("13900003701");
        StatisticalAct s = Ui.start(StatisticalAct.class, null);
        // The total mirrors the fresh 1000.00 balance, while this month's figure is still zero.
        assertTrue(Ui.waitFor(() -> "1000.00".equals(text(s, R.id.f_tatistical_jine))));
        assertEquals("0.00", text(s, R.id.f_tatistical_benyue));
        assertTrue(Ui.waitFor(() -> "0".equals(text(s, R.id.f_tatistical_jinri1))));
        Ui.tap(s, "近7日");
        // Switching to the seven-day period relabels the order count at once, while its figures
        // reload asynchronously.
        assertEquals("近一周付款订单(笔)", text(s, R.id.f_t_tt1));
        assertTrue(Ui.waitFor(() -> "0.00".equals(text(s, R.id.f_tatistical_jinri4))));
        Ui.tap(s, "提现");
        assertEquals(TixianAct.class.getName(), Ui.next(s));
    }

    @Test
    public void referralNetworkShowsInvitees() throws Exception {
        Ui.login("13900003801");
        // The inviter's code is read from server state so that the second number can sign up with
        // it.
        String code = StandInServer.state("13900003801").getString("invitecode");
        Ui.post("login/sendyzm", "{\"phonenum\":\"13900003802\"}");
        Ui.post("login/login", "{\"phonenum\":\"13900003802\",\"yzm\":\"" + StandInServer.smsCode("13900003802")
                + "\",\"invitecode\":\"" + code + "\"}");
        RenMaiAct r = Ui.start(RenMaiAct.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(r, "邀请码：" + code)));
        assertEquals("手机号：13900003801", text(r, R.id.a_renmai_phone));
        // One invitee gives a count of 1, and that invitee is listed as 用户 followed by 3802, the
        // last four digits of 13900003802.
        assertEquals("1", text(r, R.id.a_renmai_num1));
        assertTrue(Ui.waitFor(() -> Ui.shows(r, "用户3802")));
    }

    /** The text of the QR code that the view shows, drawn once its picture has faded in. */
    private static String qrText(ImageView v) throws Exception {
        Bitmap b = Ui.drawn(v);
        int[] px = new int[b.getWidth() * b.getHeight()];
        // A stride equal to the width packs the rows end to end, the layout RGBLuminanceSource
        // expects; decode throws if no QR code is found.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /**
     * NATIVE graphics mode makes the ImageView draw real pixels, and the QR code can only be
     * decoded from those.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteShowsCodeQrAndCopies() throws Exception {
        Ui.login("13900003901");
        JSONObject info = Ui.post("account/getinviteinfo", "{}").getJSONObject("data");
        yaoqingCode y = Ui.start(yaoqingCode.class, null);
        assertTrue(Ui.waitFor(() -> info.getString("invitecode").equals(text(y, R.id.a_yaoqing_code))));
        ImageView qr = y.findViewById(R.id.iv_english_logo);
        // The drawable must be set and the view laid out with a nonzero width before it can be
        // drawn.
        assertTrue(Ui.waitFor(() -> qr.getDrawable() != null && qr.getWidth() > 0));
        // The QR code encodes the same copy link that getinviteinfo returns.
        assertEquals(info.getString("copypath"), qrText(qr));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        Ui.tap(y, "复制邀请链接");
        // Each copy button puts its own value on the clipboard: the link first, then the code.
        assertEquals(info.getString("copypath"), clip.getText().toString());
        assertEquals("复制成功", Ui.lastToast());
        Ui.tap(y, "复制邀请码");
        assertEquals(info.getString("invitecode"), clip.getText().toString());
    }

    @Test
    public void vipClassesFilterGoodsAndOpenDetail() throws Exception {
        Ui.login("13900004001");
        VipAct v = Ui.start(VipAct.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(v, "钻石会员礼包")));
        assertEquals("金卡会员", text(v, R.id.tv2));
        assertTrue(Ui.waitFor(() -> "普通会员".equals(text(v, R.id.huiyuandengji))));
        Ui.tap(v, "金卡会员");
        // Choosing the gold-card class filters the diamond-card pack out of the list.
        assertTrue(Ui.waitFor(() -> !Ui.shows(v, "钻石会员礼包")));
        Ui.tap(v, "金卡会员礼包");
        // Robolectric records the started intent but does not launch it, so the detail screen is
        // built from that intent below.
        Intent opened = Ui.app().getNextStartedActivity();
        assertEquals(WhGoodsAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("v2", opened.getStringExtra("id"));
        assertEquals("2", opened.getStringExtra("vipGoods"));
        WhGoodsAct detail = Ui.start(WhGoodsAct.class, opened);
        assertTrue(Ui.waitFor(() -> Ui.shows(detail, "299.00")));
    }
}
