/*
 * Robolectric tests cover the local-life tab of MainActivity and the merchant screen LifeAct: the
 * nearby shop list with its filters and paging, merchant details, paying a bill at the shop, and
 * buying a package. Results are checked against the server record returned by StandInServer.state
 * for the test's phone. Each test logs in with its own number, so orders and balances never mix
 * between tests. The helpers build on each other: life opens the tab and waits for the first page,
 * merchant opens shop 1, bill goes on from merchant to the pay screen, and payer also sets the pay
 * password that balance payments need. Every wait goes through until, which fails the test when
 * Ui.waitFor returns false.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hz.wk.hntbk.a.LifeAct;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.data.bean.ShopBean;
import hz.wk.hntbk.f.index.CommentListFrg;
import hz.wk.hntbk.f.index.LifeBuyFrg;
import hz.wk.hntbk.f.index.ShopOrderDesFrg;
import hz.wk.hntbk.server.StandInServer;

/** Local shops, merchant, pay at the shop and buy a package. */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() {
        Ui.server();
        // The app is started with isaudit "0" in the same tests, so Hawk holds the same value
        // before any screen reads it.
        Hawk.put("isaudit", "0");
    }

    @Test
    public void lifeTabListsShopsNearTheDeviceLoadsMoreAndOpensOne() throws Exception {
        Ui.login("13900005401");
        // Fine location is granted first, so the app may read the GPS last-known location that the
        // next lines set.
        Ui.app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.1740);
        here.setLatitude(30.3030);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address place = new Address(Locale.CHINA);
        place.setLocality("杭州市");
        // The shadowed Geocoder returns this single address, so its locality is the city label the
        // tab is expected to show.
        shadowOf(new Geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));
        MainActivity main = life();
        // The stored value is the longitude as a number's text, with the trailing zero of 120.1740
        // dropped.
        assertEquals("120.174", Hawk.get("location"));
        until(() -> Ui.shows(main, "杭州市"));
        // At least one shop sits at the set location; shop 11 opens below with distance "0.00".
        assertTrue(Ui.shows(main, "距您0.00km"));
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.f_life_banner)).getChildAt(0);
        until(() -> pages.getChildCount() > 0); // the banner has its own request
        // Tapping the first banner page starts a web screen whose url extra comes from the banner
        // data.
        pages.getChildAt(0).performClick();
        assertEquals("https://h5.shop-service.example/food.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        RecyclerView rv = main.findViewById(R.id.f_life_rv);
        // Null goes where the other lists pass their refresh layout, since only the list itself is
        // given here.
        Ui.failedNextPageRetried(null, rv);
        // The first page holds 10 shops, and the next page adds the last 2, which makes 12.
        until(() -> names(main).size() == 12);
        assertEquals("[老街火锅, 快修手机维修]", names(main).subList(10, 12).toString());
        rv.scrollToPosition(0);
        // Scrolling back to the top and letting layout run for 100 ms brings the target row on
        // screen before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Ui.tap(main, "安心家政");
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(LifeAct.class.getName(), shop.getComponent().getClassName());
        // Both extras carry the tapped row's shop: its id and its distance text under the key
        // "distince".
        assertEquals("11", shop.getStringExtra("id"));
        assertEquals("0.00", shop.getStringExtra("distince"));
    }

    @Test
    public void shopsFilterByTypeSearchSortAndDiscount() throws Exception {
        Ui.login("13900005402");
        MainActivity main = life();
        // Picking this type narrows the list to the three shops of that category.
        Ui.tap(main, "休闲娱乐");
        until(() -> names(main).size() == 3);
        ((EditText) main.findViewById(R.id.head_life_search)).setText("影院");
        until(() -> names(main).size() == 1);
        assertEquals("星光影院", names(main).get(0));
        ((EditText) main.findViewById(R.id.head_life_search)).setText("");
        until(() -> names(main).size() == 3);
        main.findViewById(R.id.f_life_paixu).performClick();
        // Sales-first order puts the cinema first; the label of the sort button changes to the
        // chosen option.
        popup("销量优先");
        until(() -> "星光影院".equals(names(main).get(0)));
        assertEquals("[星光影院, 欢唱KTV, 悦动健身]", names(main).toString());
        assertTrue(Ui.shows(main, "销量优先"));
        main.findViewById(R.id.f_life_youhui).performClick();
        // Package, then reset, clears the discount choice, so the next sort still works over all
        // three shops.
        popup("套餐");
        popup("重置");
        Ui.app().getLatestPopupWindow().dismiss();
        main.findViewById(R.id.f_life_paixu).performClick();
        // Smart sort gives a different order from sales-first, shown by the first name changing.
        popup("智能排序");
        until(() -> "悦动健身".equals(names(main).get(0)));
        assertEquals("[悦动健身, 星光影院, 欢唱KTV]", names(main).toString());
        main.findViewById(R.id.f_life_youhui).performClick();
        popup("套餐");
        // Package confirmed this time, so only the one shop with a package offer is left.
        popup("确定");
        until(() -> names(main).size() == 1);
        assertEquals("欢唱KTV", names(main).get(0));
    }

    @Test
    public void aSortAfterTheLastPageStartsFromTheFirstPage() throws Exception {
        Ui.login("13900005403");
        MainActivity main = life();
        RecyclerView rv = main.findViewById(R.id.f_life_rv);
        // Scrolling to the last row asks for the second page, which brings the list to 12.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        until(() -> names(main).size() == 12);
        main.findViewById(R.id.f_life_paixu).performClick();
        popup("销量优先");
        // A new sort reloads from page one, so the list drops back to 10 rows instead of growing
        // past 12.
        until(() -> names(main).size() == 10);
    }

    @Test
    public void discountMapAndShareTappedBeforeTheirDataArrivedDoNothing() throws Exception {
        Ui.login("13900005404");
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        // The tab is opened after Ui.offline, so its shop and filter data never arrive before the
        // discount button is tapped.
        Ui.offline();
        main.findViewById(R.id.f_main_life).performClick();
        until(Ui::requestsDone);
        main.findViewById(R.id.f_life_youhui).performClick();
        // The merchant screen also opens without data, so there is no address to navigate to and
        // no page to share.
        LifeAct shop = Ui.start(LifeAct.class, new Intent().putExtra("id", "1").putExtra("distince", "0.50"));
        Ui.tap(shop, "导航");
        Ui.tap(shop, "微信好友");
        Ui.tap(shop, "朋友圈");
        // No map choice appears, because navigating without shop data does nothing.
        assertFalse(Ui.shows(shop, "高德地图"));
    }

    @Test
    public void merchantShowsOffersAndCommentsCallsNavigatesAndShares() throws Exception {
        Ui.login("13900005501");
        LifeAct shop = merchant();
        // Comments load separately from the shop details, so the wait is for a comment's text.
        until(() -> Ui.shows(shop, "锅底很香，服务热情"));
        assertTrue(Ui.shows(shop, "满100减11"));
        assertTrue(Ui.shows(shop, "距您: 0.50km"));
        Ui.tap(shop, "电话");
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so the test needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());
        Ui.tap(shop, "导航");
        // Choosing this map app targets its package; dlat and dlon are the shop's coordinates to
        // four decimals.
        Ui.tap(shop, "高德地图");
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString().contains("dlat=30.2730&dlon=120.1340"));
        Ui.tap(shop, "微信好友");
        Intent wx = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The share goes to the WeChat package, with a webpage url built from shop id 1.
        assertEquals("https://h5.shop-service.example/shop.html?id=1", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        // See more replaces the content of a_life_fl with CommentListFrg, which lists the shop's 2
        // comments.
        Ui.tap(shop, "查看更多");
        until(() -> top(shop) instanceof CommentListFrg
                && ((RecyclerView) top(shop).getView().findViewById(R.id.f_comment_list_rv)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void payAtShopWithBalanceGetsTheDiscount() throws Exception {
        String phone = payer("13900005601");
        LifeAct shop = bill();
        ((EditText) shop.findViewById(R.id.f_life_buy_inPrice)).setText("150");
        // 150 passes the 100 threshold of the offer, so 11 is taken off: 150 − 11 = 139.00 on the
        // button.
        until(() -> Ui.shows(shop, "确认买单 139.00元"));
        // The discount field shows the 11 taken off.
        assertEquals("11", ((TextView) shop.findViewById(R.id.f_life_buy_p)).getText().toString());
        Ui.tap(shop, "确认买单 139.00元");
        Ui.tap(shop, "余额支付");
        ((EditText) shop.findViewById(R.id.pop_password_splitEdit)).setText("123456");
        until(() -> top(shop) instanceof ShopOrderDesFrg);
        assertEquals("支付成功", Ui.lastToast());
        JSONObject order = orders(phone).getJSONObject(0);
        // The order detail fragment gets the new order's id as its argument.
        assertEquals(order.getString("id"), top(shop).getArguments().getString("id"));
        // Status "2" marks a paid order; in the next test, orders left unpaid stay at "1".
        assertEquals("2", order.getString("orderstatus"));
        assertEquals("139.00", order.getString("payprice"));
        // Balance starts at 1000.00, as the next test shows, and 1000.00 − 139.00 = 861.00.
        assertEquals("861.00", StandInServer.state(phone).getString("balance"));
    }

    @Test
    public void billNeedsAmountAndRightPasswordAndOtherPaymentsStayUnpaid() throws Exception {
        String phone = payer("13900005602");
        LifeAct shop = bill();
        // With no amount entered the button reads 0.00, and tapping it only shows a toast.
        Ui.tap(shop, "确认买单 0.00元");
        assertEquals("请输入金额", Ui.lastToast());
        ((EditText) shop.findViewById(R.id.f_life_buy_inPrice)).setText("50");
        until(() -> Ui.shows(shop, "确认买单 50.00元"));
        Ui.tap(shop, "确认买单 50.00元");
        Ui.tap(shop, "余额支付");
        ((EditText) shop.findViewById(R.id.pop_password_splitEdit)).setText("654321");
        until(() -> "支付密码错误".equals(Ui.lastToast()));
        // The wrong password leaves the balance at its starting 1000.00.
        assertEquals("1000.00", StandInServer.state(phone).getString("balance"));
        Ui.tap(shop, "确认买单 50.00元");
        Ui.tap(shop, "微信支付");
        until(() -> "not supported".equals(Ui.lastToast()));
        Ui.tap(shop, "确认买单 50.00元");
        Ui.tap(shop, "支付宝支付");
        // By now the server holds two orders, and the loop checks that every one is still unpaid.
        until(() -> orders(phone).size() == 2);
        for (Object o : orders(phone)) {
            assertEquals("1", ((JSONObject) o).getString("orderstatus"));
        }
        // No payment succeeded, so the screen stays on LifeBuyFrg instead of moving to an order
        // detail.
        assertTrue(top(shop) instanceof LifeBuyFrg);
    }

    @Test
    public void buyTwoOfAPackageWithBalance() throws Exception {
        String phone = payer("13900005603");
        LifeAct shop = merchant();
        Ui.tap(shop, "老街火锅双人套餐");
        // One package costs 65.00.
        until(() -> Ui.shows(shop, "立即购买 65.00元"));
        // Plus raises the quantity to 2, so the total becomes 2 × 65.00 = 130.00.
        Ui.tap(shop, "＋");
        Ui.tap(shop, "立即购买 130.00元");
        Ui.tap(shop, "余额支付");
        ((EditText) shop.findViewById(R.id.pop_password_splitEdit)).setText("123456");
        until(() -> top(shop) instanceof ShopOrderDesFrg);
        JSONObject order = orders(phone).getJSONObject(0);
        assertEquals("2", order.getString("num"));
        assertEquals("老街火锅双人套餐", order.getString("goodname"));
        // 1000.00 − 130.00 = 870.00.
        assertEquals("870.00", StandInServer.state(phone).getString("balance"));
    }

    // ------------------------------------------------------------------ helpers

    private static void until(BooleanSupplier condition) {
        // A false result from Ui.waitFor becomes a test failure here.
        assertTrue(Ui.waitFor(condition));
    }

    private static MainActivity life() {
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        main.findViewById(R.id.f_main_life).performClick();
        // Waiting for both the first 10 shops and the category label means the list and the filter
        // bar have both loaded.
        until(() -> names(main).size() == 10 && Ui.shows(main, "休闲娱乐"));
        // Idling 100 ms lets the list lay out, so its rows can be found and tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    private static List<String> names(Activity main) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = main.findViewById(R.id.f_life_rv);
        // The list may not be in the layout yet while a wait is being checked, and then the result
        // is an empty list rather than a crash.
        if (rv != null) {
            for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((ShopBean) o).getShopname());
        }
        return out;
    }

    /** Taps the text in the drop-down window shown last. */
    private static void popup(String text) {
        View v = Ui.find(Ui.app().getLatestPopupWindow().getContentView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the pop-up");
        v.performClick();
        // Idling runs the work posted by the click, such as the reload that a choice starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hot-pot shop's page as the shop list opens it. */
    private static LifeAct merchant() {
        // The extras match what the shop list passes for the hot-pot shop.
        LifeAct shop = Ui.start(LifeAct.class, new Intent().putExtra("id", "1").putExtra("distince", "0.50"));
        // The page is ready once both the discount offer and the package have arrived.
        until(() -> Ui.shows(shop, "满100减11") && Ui.shows(shop, "老街火锅双人套餐"));
        return shop;
    }

    /** The bill screen: the shop's discount tapped. */
    private static LifeAct bill() {
        LifeAct shop = merchant();
        Ui.tap(shop, "满100减11");
        // The bill fragment is ready once its button shows the 0.00 total.
        until(() -> top(shop) instanceof LifeBuyFrg && Ui.shows(shop, "确认买单 0.00元"));
        return shop;
    }

    /** A logged-in account whose pay password (set in the account's settings) is 123456. */
    private static String payer(String phone) throws Exception {
        Ui.login(phone);
        // The password is set through the server, so later balance payments must be entered with
        // 123456.
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        return phone;
    }

    private static JSONArray orders(String phone) {
        JSONArray a = StandInServer.state(phone).getJSONArray("shoporders");
        // Before the first order the key is absent, so an empty array keeps size() checks from
        // failing on null.
        return a == null ? new JSONArray() : a;
    }

    private static Fragment top(LifeAct shop) {
        // a_life_fl holds the current fragment of the merchant screen: the shop, the bill, the
        // comments or an order.
        return shop.getSupportFragmentManager().findFragmentById(R.id.a_life_fl);
    }
}
