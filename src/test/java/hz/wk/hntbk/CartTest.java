/*
 * Drives the cart, order-commit and address screens under Robolectric against StandInServer. Every
 * test uses its own phone number, so the server state read back through StandInServer.state holds
 * only what that test did. Tests seed the server with POSTs to paths such as good/addshopcar and
 * account/addupdateaccaddress, then open an activity with an Intent. They act on views by text or
 * id and check two things: what the screen shows (totals, toasts, the next started activity) and
 * what the server recorded (cart rows, orders, balance, addresses). Screens reached by navigation
 * are started from the Intent the previous screen fired, so its extras arrive as the app built
 * them.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import hz.wk.hntbk.a.AddressAct;
import hz.wk.hntbk.a.CommitOrderAct;
import hz.wk.hntbk.a.MyOrderAct;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.server.StandInServer;

/** Cart, commit and pay an order, addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * Seeds one cart row on the server before any screen opens. The JSON body is built by
     * concatenation, so goodid and attr must hold no quote or backslash. num goes out as a string:
     * addToCart("w6", 2, "") posts goodnum "2" with an empty attribute.
     */
    private static void addToCart(String goodid, int num, String attr) throws Exception {
        Ui.post("good/addshopcar", "{\"goodid\":\"" + goodid + "\",\"goodnum\":\"" + num + "\",\"attribute\":\"" + attr + "\"}");
    }

    /**
     * WHShopAct shows the cart when its type extra is "cart"; every test here opens it that way.
     */
    private static WHShopAct openCart() {
        return Ui.start(WHShopAct.class, new Intent().putExtra("type", "cart"));
    }

    /**
     * Finds a child view inside the cart row at an adapter position; for example, row(shop, 1,
     * R.id.item_shop_cart_cb) is the second row's check box.
     */
    private static View row(WHShopAct shop, int position, int id) {
        return MallTest.item(shop.findViewById(R.id.f_shoping_cart_rv), position).findViewById(id);
    }

    /**
     * Returns the total as the screen formats it: two decimals while something is checked, but a
     * bare "0" after a reload leaves nothing checked, as the delete step shows.
     */
    private static String total(WHShopAct shop) {
        return ((TextView) shop.findViewById(R.id.f_shoping_cart_totalPrice)).getText().toString();
    }

    @Test
    public void cartSelectsCountsTotalsAndDeletes() throws Exception {
        Ui.login("13900000052");
        addToCart("w4", 1, "");
        addToCart("w6", 2, "");
        WHShopAct shop = openCart();
        // Rows come newest first: w6 (压榨花生油5L, two units at 89.00) is row 0 and w4 (新疆哈密瓜, one
        // unit at 25.00) is row 1, as the totals below bear out.
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "新疆哈密瓜")));
        assertTrue(Ui.shows(shop, "压榨花生油5L"));
        // Checkout with nothing checked shows a toast and starts no activity.
        Ui.tap(shop, "结算");
        assertEquals("请先选择要购买的商品", Ui.lastToast());
        assertNull(Ui.next(shop));

        // Checking row 1 alone gives 1 × 25.00 = 25.00.
        row(shop, 1, R.id.item_shop_cart_cb).performClick();
        assertEquals("25.00", total(shop));
        // Select-all adds row 0: 25.00 + 2 × 89.00 = 203.00.
        Ui.tap(shop, "全选");
        assertEquals("203.00", total(shop));
        // Plus on row 1 raises its count to 2: 203.00 + 25.00 = 228.00.
        row(shop, 1, R.id.item_shop_cart_add).performClick();
        assertEquals("228.00", total(shop));
        assertEquals("2", ((TextView) row(shop, 1, R.id.item_shop_cart_count)).getText().toString());
        // Minus on row 0 takes it from 2 to 1: 228.00 − 89.00 = 139.00.
        row(shop, 0, R.id.item_shop_cart_minute).performClick();
        assertEquals("139.00", total(shop));
        // A second minus at count 1 changes nothing, so a count cannot drop below 1 and the total
        // stays 139.00.
        row(shop, 0, R.id.item_shop_cart_minute).performClick();
        assertEquals("139.00", total(shop));

        // Trash on row 0 deletes w6 on the server, and the list reloads without it.
        row(shop, 0, R.id.trash).performClick();
        assertTrue(Ui.waitFor(() -> !Ui.shows(shop, "压榨花生油5L")));
        assertEquals("删除成功", Ui.lastToast());
        // the reloaded row comes unchecked, and so do the total and the select-all box
        assertEquals("0", total(shop));
        assertFalse(((CheckBox) shop.findViewById(R.id.f_shoping_car_all)).isChecked());
        // After the delete the server keeps only w4 for this user.
        JSONArray cart = StandInServer.state("13900000052").getJSONArray("cart");
        assertEquals(1, cart.size());
        assertEquals("w4", cart.getJSONObject(0).getString("goodid"));
    }

    @Test
    public void cartLoadsMoreWithoutRepeatingRows() throws Exception {
        Ui.login("13900000053");
        // Twelve rows is two more than the ten rows the first load brings.
        for (int i = 1; i <= 12; i++) {
            addToCart("w" + i, 1, "a");
        }
        WHShopAct shop = openCart();
        RecyclerView list = shop.findViewById(R.id.f_shoping_cart_rv);
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 10));
        // the list checks after 50 ms whether the first page fills the screen before it loads more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to position 10 reaches the end of the first page, which asks for page two
        // holding the last 2 rows.
        list.scrollToPosition(10);
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() >= 12));
        // Exactly 12, not more: page two was appended once and no row was repeated.
        assertEquals(12, MallTest.data(list).size());
        // a delete after the last page reloads the first page
        row(shop, 0, R.id.trash).performClick();
        assertTrue(Ui.waitFor(() -> "删除成功".equals(Ui.lastToast())));
        // Ten again rather than 11: the list starts over at page one instead of dropping one row
        // from the 12 it held.
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 10));
    }

    @Test
    public void cartWithoutNetworkCanBeTappedThenRetriesRefreshAndLoadMore() throws Exception {
        Ui.login("13900005202");
        for (int i = 1; i <= 12; i++) {
            addToCart("w" + i, 1, "a");
        }
        // With the network down the cart opens with no rows.
        Ui.offline();
        WHShopAct shop = openCart();
        // Select-all over an empty list still leaves nothing to buy, so checkout shows the same
        // toast as in the first test.
        Ui.tap(shop, "全选");
        Ui.tap(shop, "结算");
        assertEquals("请先选择要购买的商品", Ui.lastToast());
        Ui.server();
        // Pull-to-refresh after the network is back loads the first page of ten.
        Ui.pull(shop.findViewById(R.id.f_shoping_car_sf));
        RecyclerView list = shop.findViewById(R.id.f_shoping_cart_rv);
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 10));
        Ui.failedNextPageRetried(shop.findViewById(R.id.f_shoping_car_sf), list);
        // All 12 rows arrive in the end, so a failed load-more does not stop the last page from
        // loading later.
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 12));
    }

    /**
     * Submits the order, picks balance payment and types the pay password. Setting the field's
     * text is the last step, so the payment goes ahead as soon as the password field is filled, as
     * the callers' waits on toasts and started activities show.
     */
    private static void payWithBalance(CommitOrderAct order, String password) {
        Ui.tap(order, "提交订单");
        Ui.tap(order, "余额支付");
        ((EditText) order.findViewById(R.id.pop_password_splitEdit)).setText(password);
    }

    @Test
    public void cartOrderPaysWithBalanceAndPayPassword() throws Exception {
        Ui.login("13900000054");
        // The pay password is set on the server first, which makes 111111 below a wrong one.
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        // An address must exist before checkout, and its contacts name is what the order screen
        // shows.
        Ui.post("account/addupdateaccaddress", "{\"contacts\":\"张三\",\"phone\":\"13900000054\",\"address\":\"西湖区1号\"}");
        addToCart("w4", 2, "");
        addToCart("w6", 1, "");
        Hawk.put("isaudit", "0");
        WHShopAct shop = openCart();
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "新疆哈密瓜")));
        // Only row 1, w4 with 2 units, is checked; w6 stays unchecked and stays in the cart.
        row(shop, 1, R.id.item_shop_cart_cb).performClick();
        Ui.tap(shop, "结算");
        Intent toOrder = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommitOrderAct.class.getName(), toOrder.getComponent().getClassName());
        CommitOrderAct order = Ui.start(CommitOrderAct.class, toOrder);
        assertTrue(Ui.waitFor(() -> Ui.shows(order, "张三")));
        assertTrue(Ui.shows(order, "新疆哈密瓜"));
        assertFalse(Ui.shows(order, "压榨花生油5L"));
        // 2 × 25.00 = 50.00, for the checked row only.
        assertEquals("￥50.00", ((TextView) order.findViewById(R.id.a_commit_order_goods_totalPrice2)).getText().toString());
        ((EditText) order.findViewById(R.id.a_commot_order_inpupt)).setText("请尽快发货");

        // A wrong password gives an error toast and no next screen.
        payWithBalance(order, "111111");
        assertTrue(Ui.waitFor(() -> "支付密码错误".equals(Ui.lastToast())));
        assertNull(Ui.next(order));
        // With the right password, the order screen opens MyOrderAct with the new order's id and
        // then finishes.
        payWithBalance(order, "123456");
        assertTrue(Ui.waitFor(() -> Ui.next(order) != null));
        Intent toOrders = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), toOrders.getComponent().getClassName());
        JSONObject state = StandInServer.state("13900000054");
        JSONObject made = state.getJSONArray("orders").getJSONObject(0);
        assertEquals(made.getString("id"), toOrders.getStringExtra("id"));
        // A balance payment leaves orderstatus "2"; the WeChat and Alipay test shows unpaid orders
        // at "1".
        assertEquals("2", made.getString("orderstatus"));
        assertEquals("50.00", made.getString("totalprice"));
        assertEquals("请尽快发货", made.getString("remark"));
        assertEquals("张三", made.getString("receivename"));
        // The 50.00 order total is taken from the balance.
        assertEquals("950.00", state.getString("balance"));
        // Only the ordered w4 row leaves the cart; w6 remains.
        assertEquals(1, state.getJSONArray("cart").size());
        assertTrue(order.isFinishing());
    }

    @Test
    public void cartOrderLinesKeepTheirOwnAttributes() throws Exception {
        Ui.login("13900005201");
        Ui.post("account/addupdateaccaddress", "{\"contacts\":\"钱七\",\"phone\":\"13900005201\",\"address\":\"上城区3号\"}");
        // The two lines have different attribute strings, and the second holds two key:value pairs
        // joined by a comma.
        addToCart("w13", 1, "口味:白桃");
        addToCart("w10", 1, "颜色:白色,容量:350ml");
        WHShopAct shop = openCart();
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "保温杯316不锈钢")));
        Ui.tap(shop, "全选");
        Ui.tap(shop, "结算");
        CommitOrderAct order = Ui.start(CommitOrderAct.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(Ui.waitFor(() -> Ui.shows(order, "钱七")));
        Ui.tap(order, "提交订单");
        // WeChat pay is not supported here, yet the order is already on the server by the time the
        // toast shows.
        Ui.tap(order, "微信支付");
        assertTrue(Ui.waitFor(() -> "not supported".equals(Ui.lastToast())));
        JSONArray lines = StandInServer.state("13900005201").getJSONArray("orders").getJSONObject(0).getJSONArray("details");
        // Each order line must carry its own goods' attribute, never the other line's.
        for (int i = 0; i < lines.size(); i++) {
            assertEquals(lines.getJSONObject(i).getString("goodid").equals("w13") ? "口味:白桃" : "颜色:白色,容量:350ml",
                    lines.getJSONObject(i).getString("attribute"));
        }
    }

    @Test
    public void goodsOrderAsksForAddressPicksOneAndStaysUnpaidWithWeChatOrAlipay() throws Exception {
        Ui.login("13900000055");
        WhGoodsAct goods = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w10"));
        assertTrue(Ui.waitFor(() -> Ui.shows(goods, "保温杯316不锈钢")));
        Ui.tap(goods, "立即购买");
        // Confirming before an attribute is picked is refused.
        Ui.tap(goods, "确定");
        assertEquals("请选择商品属性", Ui.lastToast());
        Ui.tap(goods, "白色");
        Ui.tap(goods, "确定");
        // The picked attribute and the count travel to the order screen as the attr and num
        // extras.
        Intent toOrder = shadowOf(goods).getNextStartedActivity();
        assertEquals("颜色:白色", toOrder.getStringExtra("attr"));
        assertEquals("1", toOrder.getStringExtra("num"));
        CommitOrderAct order = Ui.start(CommitOrderAct.class, toOrder);
        // One unit at 49.00.
        assertEquals("￥49.00", ((TextView) order.findViewById(R.id.a_commit_order_goods_totalPrice)).getText().toString());
        Ui.tap(order, "提交订单");
        Ui.tap(order, "微信支付");
        // Paying without an address is refused with a toast, before any order is made.
        assertEquals("请选择收货地址!", Ui.lastToast());
        // The address is added on the server while the order screen stays open, so the screen only
        // shows it after it is picked below.
        Ui.post("account/addupdateaccaddress", "{\"contacts\":\"赵六\",\"phone\":\"13900000055\",\"address\":\"滨江区2号\"}");

        // The address prompt opens AddressAct. Clicking its first row finishes that screen and
        // puts the address on the order screen.
        Ui.tap(order, "请选择收货地址");
        assertEquals(AddressAct.class.getName(), Ui.next(order));
        AddressAct pick = Ui.start(AddressAct.class, shadowOf(order).getNextStartedActivity());
        assertTrue(Ui.waitFor(() -> Ui.shows(pick, "赵六")));
        MallTest.item(pick.findViewById(R.id.f_address_rv), 0).performClick();
        assertTrue(pick.isFinishing());
        assertTrue(Ui.waitFor(() -> Ui.shows(order, "滨江区2号")));

        // WeChat again: not supported, but this time an order is made.
        Ui.tap(order, "提交订单");
        Ui.tap(order, "微信支付");
        assertTrue(Ui.waitFor(() -> "not supported".equals(Ui.lastToast())));
        Ui.tap(order, "提交订单");
        Ui.tap(order, "支付宝支付");
        // The Alipay step writes to the msp log tag, and the test waits only for that log.
        assertTrue(Ui.waitFor(() -> !ShadowLog.getLogsForTag("msp").isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        // After Alipay the order screen neither moves on nor closes.
        assertNull(Ui.next(order));
        assertFalse(order.isFinishing());
        JSONArray orders = StandInServer.state("13900000055").getJSONArray("orders");
        // Each submit made a new order, two in all, and both stay at status "1", unpaid.
        assertEquals(2, orders.size());
        assertEquals("1", orders.getJSONObject(0).getString("orderstatus"));
        assertEquals("1", orders.getJSONObject(1).getString("orderstatus"));
        assertEquals("颜色:白色", orders.getJSONObject(0).getJSONArray("details").getJSONObject(0).getString("attribute"));
    }

    @Test
    public void addressesAreAddedCheckedEditedMadeDefaultAndDeleted() throws Exception {
        Ui.login("13900000056");
        AddressAct act = Ui.start(AddressAct.class, null);
        // Saving checks the fields in order: name first, then phone (123 is refused), then detail
        // address. Each failure shows one toast and saves nothing.
        Ui.tap(act, "新增地址");
        Ui.tap(act, "保存");
        assertEquals("请输入收货人", Ui.lastToast());
        ((EditText) act.findViewById(R.id.f_address_name)).setText("李四");
        ((EditText) act.findViewById(R.id.f_address_tel)).setText("123");
        Ui.tap(act, "保存");
        assertEquals("请输入正确的手机号", Ui.lastToast());
        ((EditText) act.findViewById(R.id.f_address_tel)).setText("13900000056");
        Ui.tap(act, "保存");
        assertEquals("请输入详细地址", Ui.lastToast());
        ((EditText) act.findViewById(R.id.f_address_detail)).setText("上城区3号");
        Ui.tap(act, "保存");
        RecyclerView list = act.findViewById(R.id.f_address_rv);
        // With all three fields valid, the save reaches the server and the list reloads with one
        // row.
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 1));
        assertEquals("保存成功", Ui.lastToast());
        assertTrue(Ui.shows(act, "上城区3号"));
        Ui.tap(act, "新增地址");
        ((EditText) act.findViewById(R.id.f_address_name)).setText("王五");
        ((EditText) act.findViewById(R.id.f_address_tel)).setText("13900000057");
        ((EditText) act.findViewById(R.id.f_address_detail)).setText("拱墅区4号");
        Ui.tap(act, "保存");
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 2));

        // The edit button fills the form with that row's fields. Saving then changes the address
        // on the server and hides the form.
        MallTest.item(list, 1).findViewById(R.id.item_address_edit).performClick();
        assertEquals("王五", ((EditText) act.findViewById(R.id.f_address_name)).getText().toString());
        ((EditText) act.findViewById(R.id.f_address_detail)).setText("拱墅区5号");
        Ui.tap(act, "保存");
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "拱墅区5号") && act.findViewById(R.id.f_address_form).getVisibility() == View.GONE));
        // Making row 1 the default clears row 0's flag on the server, leaving isdefault "0" and
        // "1".
        MallTest.item(list, 1).findViewById(R.id.item_address_list_def).performClick();
        assertTrue(Ui.waitFor(() -> "设置成功".equals(Ui.lastToast())));
        JSONArray all = StandInServer.state("13900000056").getJSONArray("addresses");
        assertEquals("0", all.getJSONObject(0).getString("isdefault"));
        assertEquals("1", all.getJSONObject(1).getString("isdefault"));
        assertEquals("拱墅区5号", all.getJSONObject(1).getString("address"));
        // Deleting row 0 removes 李四 and leaves only 王五, on screen and on the server.
        MallTest.item(list, 0).findViewById(R.id.item_address_del).performClick();
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 1));
        assertFalse(Ui.shows(act, "李四"));
        all = StandInServer.state("13900000056").getJSONArray("addresses");
        assertEquals(1, all.size());
        assertEquals("王五", all.getJSONObject(0).getString("contacts"));
    }

    @Test
    public void aRowShowingAnotherAddressAfterADeleteKeepsTheDefault() throws Exception {
        Ui.login("13900000059");
        for (String name : new String[]{"甲", "乙", "丙"}) {
            Ui.post("account/addupdateaccaddress", "{\"contacts\":\"" + name + "\",\"phone\":\"13900000059\",\"address\":\"" + name + "\"}");
        }
        AddressAct act = Ui.start(AddressAct.class, null);
        RecyclerView list = act.findViewById(R.id.f_address_rv);
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 3));
        // The third address, 丙, becomes the default.
        MallTest.item(list, 2).findViewById(R.id.item_address_list_def).performClick();
        assertTrue(Ui.waitFor(() -> "设置成功".equals(Ui.lastToast())));
        // Deleting 甲 moves 丙 from row 2 to row 1 in the list.
        MallTest.item(list, 0).findViewById(R.id.item_address_del).performClick();
        assertTrue(Ui.waitFor(() -> MallTest.data(list).size() == 2));
        // Row 1 is fetched again now that it shows 丙. Once all requests are done, the server must
        // still hold 丙, now at index 1, as the default.
        MallTest.item(list, 1);
        assertTrue(Ui.waitFor(Ui::requestsDone));
        assertEquals("1", StandInServer.state("13900000059").getJSONArray("addresses").getJSONObject(1).getString("isdefault"));
    }
}
