/*
 * Checks local-shop orders on ShopOrderAct (list, status tabs, detail, pay, refund, delete) and
 * reviews on PostCommentAct. Each test logs in with its own phone number, usually sets pay
 * password 123456, and creates its orders directly through the server API with order(). Results
 * are checked on screen with the row helpers shared from OrdersTest and on the server through
 * StandInServer.state. The balance figures trace one 65.00 package: 1000.00 before paying, 935.00
 * after, and 1000.00 again after a refund.
 */
package hz.wk.hntbk;

import static hz.wk.hntbk.OrdersTest.row;
import static hz.wk.hntbk.OrdersTest.rows;
import static hz.wk.hntbk.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hz.wk.hntbk.a.PostCommentAct;
import hz.wk.hntbk.a.ShopOrderAct;
import hz.wk.hntbk.server.StandInServer;

/** Local-shop orders: list by status, detail with barcode, pay, refund, delete, review. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void shopOrdersByStatusDetailWithBarcodeAndDelete() throws IOException {
        Ui.login("13910100011");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("1");
        order("3");
        ShopOrderAct act = Ui.start(ShopOrderAct.class, null);
        RecyclerView rv = act.findViewById(R.id.f_shop_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 2));
        Ui.tap(act, "待支付");
        assertTrue(Ui.waitFor(() -> rows(rv) == 1 && "待付款".equals(text(row(rv, 0), R.id.item_shop_status))));
        Ui.tap(act, "可使用");
        assertTrue(Ui.waitFor(() -> rows(rv) == 1 && "已付款".equals(text(row(rv, 0), R.id.item_shop_status))));
        row(rv, 0).performClick();
        // shoporders[0] is the paid order created second. The detail opened from the 可使用 tab must
        // show its number.
        String no = StandInServer.state("13910100011").getJSONArray("shoporders").getJSONObject(0).getString("orderno");
        assertTrue(Ui.waitFor(() -> no.equals(text(act.findViewById(R.id.f_shop_order_des_no)))));
        assertEquals("老街火锅双人套餐", text(act.findViewById(R.id.f_shop_order_des_name)));
        assertEquals("可用（1张）", text(act.findViewById(R.id.f_shop_order_des_num)));
        // A paid order shows its barcode and a delete button but no pay button.
        assertNotNull(((ImageView) act.findViewById(R.id.f_shop_order_des_zcode)).getDrawable());
        assertEquals(View.VISIBLE, act.findViewById(R.id.f_shop_order_del).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.f_shop_order_btn).getVisibility());
        // Back returns from the detail to the list, which is then reset to 全部.
        act.onBackPressed();
        Ui.tap(act, "全部");
        assertTrue(Ui.waitFor(() -> rows(rv) == 2));
        // Row 1 under 全部 is the unpaid order, made first. Once it is deleted, the single order
        // left has orderstatus "2".
        row(rv, 1).findViewById(R.id.item_shop_order_del).performClick();
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> rows(rv) == 1));
        assertEquals("删除成功", Ui.lastToast());
        assertEquals(1, StandInServer.state("13910100011").getJSONArray("shoporders").size());
        assertEquals("2", StandInServer.state("13910100011").getJSONArray("shoporders").getJSONObject(0).getString("orderstatus"));
    }

    @Test
    public void payShopOrderWithBalanceRefusingWrongPasswordAndWeChat() throws IOException {
        Ui.login("13910100012");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("1");
        // isaudit is set to "0" in Hawk before the screen opens.
        Hawk.put("isaudit", "0");
        ShopOrderAct act = detail();
        // An unpaid detail shows 代付款 where a paid one shows its count of usable coupons.
        assertTrue(Ui.waitFor(() -> "代付款".equals(text(act.findViewById(R.id.f_shop_order_des_num)))));
        Ui.tap(act, "立即支付");
        assertTrue(Ui.shows(act, "付款 65.00"));
        // Choosing WeChat pay only raises a "not supported" toast.
        Ui.tap(act, "微信支付");
        assertTrue(Ui.waitFor(() -> "not supported".equals(Ui.lastToast())));
        Ui.tap(act, "立即支付");
        // Each attempt reopens the pay dialog and picks balance. Entering the six digits is enough
        // to submit, since no confirm tap follows.
        act.findViewById(R.id.dialog_password_balance_layout).performClick();
        ((TextView) act.findViewById(R.id.pop_password_splitEdit)).setText("654321");
        assertTrue(Ui.waitFor(() -> "支付密码错误".equals(Ui.lastToast())));
        Ui.tap(act, "立即支付");
        act.findViewById(R.id.dialog_password_balance_layout).performClick();
        ((TextView) act.findViewById(R.id.pop_password_splitEdit)).setText("123456");
        assertTrue(Ui.waitFor(() -> "可用（1张）".equals(text(act.findViewById(R.id.f_shop_order_des_num)))));
        assertEquals("支付成功", Ui.lastToast());
        assertEquals(View.VISIBLE, act.findViewById(R.id.f_shop_order_des_zcode).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.f_shop_order_btn).getVisibility());
        JSONObject acct = StandInServer.state("13910100012");
        assertEquals("2", acct.getJSONArray("shoporders").getJSONObject(0).getString("orderstatus"));
        // A balance of 1000.00 minus the 65.00 package leaves 935.00.
        assertEquals("935.00", acct.getString("balance"));
    }

    @Test
    public void refundPaidPackage() throws IOException {
        Ui.login("13910100013");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("3");
        ShopOrderAct act = detail();
        // The delete button showing means the paid detail has loaded.
        assertTrue(Ui.waitFor(() -> act.findViewById(R.id.f_shop_order_del).getVisibility() == View.VISIBLE));
        Ui.tap(act, "申请退款");
        assertTrue(Ui.waitFor(act::isFinishing));
        assertEquals("退款成功，款项已退回余额", Ui.lastToast());
        JSONObject acct = StandInServer.state("13910100013");
        assertEquals("-1", acct.getJSONArray("shoporders").getJSONObject(0).getString("orderstatus"));
        // The 65.00 goes back to the balance, restoring 1000.00, and orderstatus becomes "-1".
        assertEquals("1000.00", acct.getString("balance"));
    }

    @Test
    public void reviewUsedOrderWithStarsAndText() throws IOException {
        Ui.login("13910100014");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        String id = order("3");
        String no = StandInServer.state("13910100014").getJSONArray("shoporders").getJSONObject(0).getString("orderno");
        // Writing off by order number turns the paid order into 已核销, which can be reviewed.
        Ui.post("shop/writeofforder", "{\"orderno\":\"" + no + "\"}");
        ShopOrderAct list = Ui.start(ShopOrderAct.class, null);
        RecyclerView rv = list.findViewById(R.id.f_shop_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 1));
        assertEquals("已核销", text(row(rv, 0), R.id.item_shop_status));
        row(rv, 0).findViewById(R.id.item_shop_order_pinlun).performClick();
        // The review button passes the createorder orderid as the "id" extra.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("id"));
        PostCommentAct act = Ui.start(PostCommentAct.class, intent);
        ScaleRatingBar stars = act.findViewById(R.id.simpleRatingBar);
        // A touch lifted at 70% of the bar's width is read as four stars, which the starnum assert
        // below expects.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        ((TextView) act.findViewById(R.id.a_post_commit_input)).setText("锅底很香，服务热情");
        Ui.tap(act, "提交评价");
        assertTrue(Ui.waitFor(act::isFinishing));
        assertEquals("评价成功", Ui.lastToast());
        assertEquals("1", StandInServer.state("13910100014").getJSONArray("shoporders").getJSONObject(0).getString("commented"));
        // Finds this review in shop 1's comment list by its text and reads its starnum.
        Object mine = com.alibaba.fastjson.JSONPath.eval(Ui.post("shop/getcommentlist", "{\"shopid\":\"1\"}"),
                "$.data[comment='锅底很香，服务热情'][0].starnum");
        assertEquals("4", mine);
    }

    @Test
    public void reviewPaidOrderSendsTheOrderId() throws IOException {
        Ui.login("13910100015");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("3");
        ShopOrderAct list = Ui.start(ShopOrderAct.class, null);
        RecyclerView rv = list.findViewById(R.id.f_shop_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 1));
        assertEquals("已付款", text(row(rv, 0), R.id.item_shop_status));
        row(rv, 0).findViewById(R.id.item_shop_order_pinlun).performClick();
        PostCommentAct act = Ui.start(PostCommentAct.class, shadowOf(list).getNextStartedActivity());
        ((ScaleRatingBar) act.findViewById(R.id.simpleRatingBar)).setRating(5);
        ((TextView) act.findViewById(R.id.a_post_commit_input)).setText("套餐分量足");
        Ui.tap(act, "提交评价");
        assertTrue(Ui.waitFor(act::isFinishing));
        assertEquals("1", StandInServer.state("13910100015").getJSONArray("shoporders").getJSONObject(0).getString("commented"));
    }

    @Test
    public void failedRefreshAndLoadMoreCanBeRetried() throws IOException {
        Ui.login("13910100016");
        // Eleven orders fill the first page with 10 rows, leaving one row for page two.
        for (int i = 0; i < 11; i++) {
            order("1");
        }
        ShopOrderAct act = Ui.start(ShopOrderAct.class, null);
        RecyclerView rv = act.findViewById(R.id.f_shop_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 10));
        Ui.failedNextPageRetried(act.findViewById(R.id.f_shop_order_sw), rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 11));
    }

    // ---------------------------------------------------------------- helpers

    /** A package of the seed's first shop, bought on the server: "1" leaves it unpaid, "3" pays by balance; its id. */
    private static String order(String paymethod) throws IOException {
        return Ui.post("shop/createorder", "{\"type\":\"1\",\"goodid\":\"m11\",\"num\":\"1\",\"paymethod\":\""
                + paymethod + "\",\"paypassword\":\"123456\"}").getJSONObject("data").getString("orderid");
    }

    /** The shop orders opened, with the detail of the first one shown. */
    private static ShopOrderAct detail() {
        ShopOrderAct act = Ui.start(ShopOrderAct.class, null);
        RecyclerView rv = act.findViewById(R.id.f_shop_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 1));
        row(rv, 0).performClick();
        return act;
    }
}
