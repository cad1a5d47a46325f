/*
 * Covers the affiliate order list, claiming an order by its number, and the mall order list with
 * its detail, payment and deletion. Orders are put on the server through the endpoints the app
 * calls, such as onlineorder/findorder and order/createorder. Results are then checked on screen
 * and in StandInServer.state. The helpers at the end find a tab's list among nested fragments,
 * count adapter rows, and fetch a row once it is laid out; these helpers are static and
 * package-visible. The ten-row pages seen in the load-more and refresh checks set the counts these
 * tests expect.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import hz.wk.hntbk.a.AllOrderAct;
import hz.wk.hntbk.a.MyOrderAct;
import hz.wk.hntbk.a.OrderBack;
import hz.wk.hntbk.a.PostCommentAct;
import hz.wk.hntbk.f.order.OrderListFrg;
import hz.wk.hntbk.server.StandInServer;

/** Affiliate orders, claim by number, mall orders and detail, pay, delete. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void affiliateOrdersListLoadMoreRefreshFilterAndDelete() throws IOException {
        Ui.login("13910100001");
        // the eleven PDD orders 880000071271, +7919 ... 880000150461 of the seed, claimed by this account
        for (long no = 880000071271L; no <= 880000150461L; no += 7919) {
            // The step of 7919 from 880000071271 reaches 880000150461 after ten steps, so eleven
            // orders are claimed.
            Ui.post("onlineorder/findorder", "{\"orderno\":\"" + no + "\"}");
        }
        AllOrderAct act = Ui.start(AllOrderAct.class, null);
        Ui.tap(act, "拼多多订单");
        RecyclerView rv = act.findViewById(R.id.f_third_order_rv);
        // The first page holds ten rows, while the header counts all eleven orders.
        assertTrue(Ui.waitFor(() -> rows(rv) == 10));
        assertTrue(Ui.shows(act, "订单数：11单"));
        assertEquals("订单号：880000071271", text(row(rv, 0), R.id.item_third_order_orderno));
        Ui.failedNextPageRetried(act.findViewById(R.id.f_third_order_se), rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 11));
        // Pulling to refresh reloads from the first page, so the list drops back to ten rows.
        Ui.pull(act.findViewById(R.id.f_third_order_se));
        assertTrue(Ui.waitFor(() -> rows(rv) == 10));
        Ui.tap(act, "订单状态");
        assertTrue(Ui.app().getLatestPopupWindow().isShowing());
        // While its popup is open, the status tab takes the highlight colour.
        assertEquals(Color.parseColor("#ffff4648"), ((TextView) act.findViewById(R.id.f_third_order_tv2)).getCurrentTextColor());
        row(rv, 0).findViewById(R.id.item_third_order_del).performClick();
        // The row is deleted only after the confirm dialog is answered.
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "订单数：10单")));
        assertEquals("删除成功", Ui.lastToast());
        // The former second row, 880000071271 + 7919 = 880000079190, moves to the top.
        assertEquals("订单号：880000079190", text(row(rv, 0), R.id.item_third_order_orderno));
        assertEquals(10, StandInServer.state("13910100001").getJSONArray("onlineorders").size());
    }

    @Test
    public void deletingTheLastAffiliateOrderEmptiesTheList() throws IOException {
        Ui.login("13910100009");
        Ui.post("onlineorder/findorder", "{\"orderno\":\"880000023757\"}");
        AllOrderAct act = Ui.start(AllOrderAct.class, null);
        Ui.tap(act, "拼多多订单");
        RecyclerView rv = act.findViewById(R.id.f_third_order_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 1));
        row(rv, 0).findViewById(R.id.item_third_order_del).performClick();
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "订单数：0单")));
        // Deleting the only order empties the adapter data as well as zeroing the count line.
        assertEquals(0, rows(rv));
    }

    @Test
    public void claimOrderByNumber() throws IOException {
        Ui.login("13910100002");
        OrderBack act = Ui.start(OrderBack.class, null);
        ((TextView) act.findViewById(R.id.a_order_back_et)).setText("880000158380");
        Ui.tap(act, "查询");
        assertTrue(Ui.waitFor(() -> "订单找回成功".equals(Ui.lastToast())));
        JSONObject claimed = StandInServer.state("13910100002").getJSONArray("onlineorders").getJSONObject(0);
        // The claimed order becomes the first entry of the account's online orders.
        assertEquals("880000158380", claimed.getString("orderno"));
    }

    @Test
    public void claimRefusesEmptyUnknownAndRepeatedNumbers() throws IOException {
        Ui.login("13910100003");
        Ui.post("onlineorder/findorder", "{\"orderno\":\"880000039595\"}");
        OrderBack act = Ui.start(OrderBack.class, null);
        TextView et = act.findViewById(R.id.a_order_back_et);
        Ui.tap(act, "查询");
        // An empty field is refused before any request is made.
        assertEquals("请输入订单号", Ui.lastToast());
        et.setText("123");
        Ui.tap(act, "查询");
        assertTrue(Ui.waitFor(() -> "未查询到该订单".equals(Ui.lastToast())));
        et.setText("880000039595");
        Ui.tap(act, "查询");
        // 880000039595 was already claimed above, so it is refused; only the start of that message
        // is checked.
        assertTrue(Ui.waitFor(() -> Ui.lastToast().startsWith("该订单已")));
        act.findViewById(R.id.a_order_back_x).performClick();
        assertEquals("", et.getText().toString());
    }

    @Test
    public void mallOrdersByStatusDetailAndCallSeller() throws IOException {
        Ui.login("13910100004");
        // Pay method 1 leaves the first order unpaid, while method 3 pays by balance and therefore
        // needs the pay password set just before.
        order("1", "");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("3", "123456");
        MyOrderAct act = Ui.start(MyOrderAct.class, null);
        // "" picks the all-orders tab and "1" the to-pay tab, matched against each tab fragment's
        // status argument.
        RecyclerView all = list(act, ""), toPay = list(act, "1");
        assertTrue(Ui.waitFor(() -> rows(all) == 2 && rows(toPay) == 1));
        // The balance-paid order, awaiting shipment, is first in the all-orders list and has no
        // pay button.
        assertEquals("代发货", text(row(all, 0), R.id.item_order_list_status));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.item_order_list_goods_pay).getVisibility());
        assertEquals("待付款", text(row(toPay, 0), R.id.item_order_list_status));
        Ui.tap(act, "待付款");
        // 待付款 is page 1 of the pager.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) act.findViewById(R.id.f_order_vp)).getCurrentItem());
        row(toPay, 0).performClick();
        // The detail opened from the to-pay row must show the orderno of the server's second
        // order.
        String no = StandInServer.state("13910100004").getJSONArray("orders").getJSONObject(1).getString("orderno");
        assertTrue(Ui.waitFor(() -> no.equals(text(act.findViewById(R.id.f_order_des_bianhao)))));
        assertEquals("待付款", text(act.findViewById(R.id.f_order_des_status)));
        assertTrue(Ui.texts(act.findViewById(R.id.f_order_des_goodsLayout)).contains("洗洁精1.5kg"));
        Ui.tap(act, "联系商家");
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The seller contact opens the dialer with the seller's number rather than calling it.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void aMallOrderAwaitingItsReviewOffersIt() throws IOException {
        Ui.login("13910100047"); // the seed gives this account a delivered order
        MyOrderAct act = Ui.start(MyOrderAct.class, null);
        RecyclerView all = list(act, "");
        assertTrue(Ui.waitFor(() -> rows(all) == 1));
        // A delivered order awaits review, so its row offers a visible review button.
        assertEquals("待评价", text(row(all, 0), R.id.item_order_list_status));
        View review = row(all, 0).findViewById(R.id.item_order_list_goods_pinjia);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(PostCommentAct.class.getName(), open.getComponent().getClassName());
        // The review screen gets the order id m47.
        assertEquals("m47", open.getStringExtra("id"));
    }

    @Test
    public void payMallOrderWithBalance() throws IOException {
        Ui.login("13910100005");
        // The pay password is set before paying, so the balance payment below can succeed.
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        order("1", "");
        MyOrderAct act = payDialog();
        // Choosing balance shows the password field, and entering all six digits submits without a
        // further tap.
        act.findViewById(R.id.dialog_password_balance_layout).performClick();
        ((TextView) act.findViewById(R.id.pop_password_splitEdit)).setText("123456");
        assertTrue(Ui.waitFor(() -> "支付成功".equals(Ui.lastToast())));
        RecyclerView all = list(act, "");
        // The status changes only after the list reloads, and the list still holds one row.
        assertTrue(Ui.waitFor(() -> "代发货".equals(text(row(all, 0), R.id.item_order_list_status))));
        assertEquals(1, rows(all));
        JSONObject acct = StandInServer.state("13910100005");
        assertEquals("2", acct.getJSONArray("orders").getJSONObject(0).getString("orderstatus"));
        // Server state agrees: orderstatus 2, and the balance is 984.10, which is 15.90 below the
        // 1000.00 a fresh account shows in the withdraw tests.
        assertEquals("984.10", acct.getString("balance"));
    }

    @Test
    public void balancePayRefusesMissingOrWrongPassword() throws IOException {
        Ui.login("13910100006");
        order("1", "");
        MyOrderAct act = payDialog();
        act.findViewById(R.id.dialog_password_balance_layout).performClick();
        ((TextView) act.findViewById(R.id.pop_password_splitEdit)).setText("123456");
        // With no pay password set, the balance payment is refused before the digits are checked.
        assertTrue(Ui.waitFor(() -> "请先设置支付密码".equals(Ui.lastToast())));
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        // The dialog is opened again for a second attempt, this time with a password set but a
        // wrong one entered.
        Ui.tap(act, "去付款");
        act.findViewById(R.id.dialog_password_balance_layout).performClick();
        ((TextView) act.findViewById(R.id.pop_password_splitEdit)).setText("654321");
        assertTrue(Ui.waitFor(() -> "支付密码错误".equals(Ui.lastToast())));
        // Neither refused attempt moves the order off status 1, unpaid.
        assertEquals("1", StandInServer.state("13910100006").getJSONArray("orders").getJSONObject(0).getString("orderstatus"));
    }

    @Test
    public void payMallOrderWithWeChatOrAlipayStandIns() throws IOException {
        Ui.login("13910100007");
        order("1", "");
        MyOrderAct act = payDialog();
        Ui.tap(act, "微信支付");
        // WeChat pay is answered with the "not supported" toast.
        assertTrue(Ui.waitFor(() -> "not supported".equals(Ui.lastToast())));
        RecyclerView all = list(act, "");
        // A second unpaid order is created on the server while the list still shows one row.
        order("1", "");
        int logged = ShadowLog.getLogsForTag("msp").size();
        Ui.tap(act, "去付款");
        Ui.tap(act, "支付宝支付");
        // The count of msp-tagged log entries rising by one marks the pay call as made.
        assertTrue(Ui.waitFor(() -> ShadowLog.getLogsForTag("msp").size() == logged + 1));
        shadowOf(Looper.getMainLooper()).idle();
        // That payment did not succeed: the list was not reloaded, and both orders remain unpaid.
        assertEquals(1, rows(all));
        for (Object o : StandInServer.state("13910100007").getJSONArray("orders")) {
            assertEquals("1", ((JSONObject) o).getString("orderstatus"));
        }
        // paid: the app's success path reloads the list, which now shows the second order too
        PayTask.payNextForTest();
        Ui.tap(act, "去付款");
        Ui.tap(act, "支付宝支付");
        assertTrue(Ui.waitFor(() -> rows(all) == 2));
    }

    @Test
    public void deleteMallOrderAfterConfirming() throws IOException {
        Ui.login("13910100008");
        // Twelve unpaid orders, two more than fit on the first page.
        for (int i = 0; i < 12; i++) {
            order("1", "");
        }
        MyOrderAct act = Ui.start(MyOrderAct.class, null);
        RecyclerView all = list(act, "");
        assertTrue(Ui.waitFor(() -> rows(all) == 10));
        // Reaching the end makes the list ask for its second page, which brings in the last two
        // rows.
        scrollToEnd(all);
        assertTrue(Ui.waitFor(() -> rows(all) == 12));
        row(all, 0).findViewById(R.id.item_order_list_goods_del).performClick();
        Ui.tap(act, "取消");
        // Cancelling the dialog leaves all twelve orders on the server.
        assertEquals(12, StandInServer.state("13910100008").getJSONArray("orders").size());
        row(all, 0).findViewById(R.id.item_order_list_goods_del).performClick();
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> "删除成功".equals(Ui.lastToast())));
        // After a deletion the list reloads from the first page: ten rows are shown, while the
        // server holds eleven.
        assertTrue(Ui.waitFor(() -> rows(all) == 10));
        assertEquals(11, StandInServer.state("13910100008").getJSONArray("orders").size());
    }

    // ---------------------------------------------------------------- helpers

    /** A mall order made on the server (pay method "1" leaves it unpaid, "3" pays by balance); its id. */
    private static String order(String paymethod, String password) throws IOException {
        // The body orders one unit of goods w9 for a fixed receiver, with the password passed as
        // given ("" when unpaid); the id is read from data.orderid of the response.
        return Ui.post("order/createorder", "{\"paymethod\":\"" + paymethod + "\",\"paypassword\":\"" + password
                + "\",\"receivename\":\"张三\",\"receivephone\":\"13800000000\",\"receiveaddress\":\"杭州市西湖区\","
                + "\"type\":\"1\",\"remark\":\"\",\"details\":[{\"goodid\":\"w9\",\"goodnum\":\"1\"}]}")
                .getJSONObject("data").getString("orderid");
    }

    /** My mall orders opened, with the pay dialog of the first unpaid order shown. */
    private static MyOrderAct payDialog() {
        // The isaudit flag is stored in Hawk before the screen starts, so it is already in place
        // when the screen and its dialog come up.
        Hawk.put("isaudit", "0");
        MyOrderAct act = Ui.start(MyOrderAct.class, null);
        RecyclerView all = list(act, "");
        assertTrue(Ui.waitFor(() -> rows(all) > 0));
        row(all, 0).findViewById(R.id.item_order_list_goods_pay).performClick();
        // Idling the main looper lets the pay dialog appear before callers look for its views.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** The list of the mall order tab with this status. */
    private static RecyclerView list(MyOrderAct act, String status) {
        // The tabs are nested: each top-level fragment's child fragments hold the OrderListFrg
        // pages.
        for (Fragment tabs : act.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderListFrg && status.equals(f.getArguments().getString("status"))) {
                    return f.getView().findViewById(R.id.f_order_list_rv);
                }
            }
        }
        // Fails the test when no tab carries that status.
        throw new AssertionError("no order tab " + status);
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than laid-out children, so rows beyond the screen are
        // counted too.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row at the adapter position, scrolled to and laid out. */
    static View row(RecyclerView rv, int position) {
        // Scrolling and then idling 100 ms lets the RecyclerView bind a holder at that position.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the row was never laid out, even after scrolling.
        if (h == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return h.itemView;
    }

    /** Scrolls to the list's end, where the list asks for its next page. */
    static void scrollToEnd(RecyclerView rv) {
        // The first idle finishes pending layout, so getItemCount reflects the rows already
        // loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The second idle lets the list react to reaching its last row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View v) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    static String text(View row, int id) {
        return text(row.findViewById(id));
    }
}
