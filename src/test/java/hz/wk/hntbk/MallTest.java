/*
 * Robolectric tests cover the mall: WHShopAct's home with banner, category and goods lists, its
 * bottom tabs, and the goods list sorted by price and sales. They also cover WhGoodsAct's detail
 * page, with collecting, sharing, customer service and the attribute picker for adding to the
 * cart. Rows are read through data, and item lays a list out at a fixed 480 by 800 before
 * returning the view of a position. What the app sends is checked in the server state for the
 * logged-in phone, such as its favorites and cart entries.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.a.MyOrderAct;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.data.bean.GoodListBean;
import hz.wk.hntbk.server.StandInServer;

/** Mall home and tabs, goods list sort and category page, goods detail, add to cart. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void mallHomeShowsBannerCategoriesGoodsAndSearches() throws Exception {
        Ui.login("13900000047");
        WHShopAct shop = Ui.start(WHShopAct.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "气泡水白桃味6瓶")));
        RecyclerView goods = shop.findViewById(R.id.wh_home_rv);
        // The first page holds 10 goods, and w13 comes first.
        assertEquals(10, data(goods).size());
        assertEquals("w13", ((GoodListBean) data(goods).get(0)).getId());
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.wh_banner)).getChildAt(0);
        assertTrue(Ui.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2));
        banner.getChildAt(0).performClick();
        assertEquals("https://h5.shop-service.example/mall.html", shadowOf(shop).getNextStartedActivity().getStringExtra("url"));
        // Adapter position 1 holds data row 0 (w13), so one row comes before the data in this
        // list.
        item(goods, 1).performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(WhGoodsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("w13", detail.getStringExtra("id"));

        RecyclerView cates = shop.findViewById(R.id.f_wh_home_cate);
        // The home category strip has 4 entries.
        assertTrue(Ui.waitFor(() -> cates.getAdapter().getItemCount() == 4));
        // Tapping a category opens a goods list for it, showing its name and its 3 goods.
        item(cates, 1).performClick();
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "五常大米10斤")));
        assertTrue(Ui.shows(shop, "粮油调味"));
        assertEquals(3, data(shop.findViewById(R.id.f_wh_goods_list_rv)).size());
        // Popping the back stack returns to the home screen for the search that follows.
        shop.getSupportFragmentManager().popBackStackImmediate();

        TextView search = shop.findViewById(R.id.rv_head_wh_home_search);
        search.setText("车厘子");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search opens the goods list filtered to the one match.
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "智利车厘子1斤")));
        assertEquals(1, data(shop.findViewById(R.id.f_wh_goods_list_rv)).size());
        // The search box is cleared after the search is sent.
        assertEquals("", search.getText().toString());
    }

    @Test
    public void shopTabsSwitchHomeCategoryCartAndOrders() throws Exception {
        Ui.login("13900000048");
        WHShopAct shop = Ui.start(WHShopAct.class, null);
        Ui.tap(shop, "分类");
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "新疆哈密瓜")));
        RecyclerView goods = shop.findViewById(R.id.f_wh_cate_goods_rv);
        // The category tab starts on its first category, which has 4 goods.
        assertEquals(4, data(goods).size());
        item(shop.findViewById(R.id.f_wh_cate_cate_rv), 3).performClick();
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "气泡水白桃味6瓶")));
        assertFalse(Ui.shows(shop, "新疆哈密瓜"));
        // The category at position 3 replaces the list with its 3 goods.
        assertEquals(3, data(goods).size());
        item(goods, 0).performClick();
        assertEquals("w13", shadowOf(shop).getNextStartedActivity().getStringExtra("id"));
        Ui.tap(shop, "购物车");
        assertTrue(Ui.shows(shop, "结算"));
        // The cart tab has its checkout bar and none of the home goods, since this account has
        // nothing in its cart.
        assertFalse(Ui.shows(shop, "气泡水白桃味6瓶"));
        Ui.tap(shop, "首页");
        assertTrue(Ui.waitFor(() -> Ui.shows(shop, "气泡水白桃味6瓶")));
        Ui.tap(shop, "我的");
        // The last tab starts MyOrderAct instead of switching fragments.
        assertEquals(MyOrderAct.class.getName(), Ui.next(shop));
    }

    @Test
    public void goodsListSortsBySalesAndPrice() throws Exception {
        Ui.login("13900000049");
        WHShopAct shop = Ui.start(WHShopAct.class, null);
        TextView search = shop.findViewById(R.id.rv_head_wh_home_search);
        // Searching with an empty box opens the full goods list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Ui.waitFor(() -> shop.findViewById(R.id.f_wh_goods_list_rv) != null));
        RecyclerView list = shop.findViewById(R.id.f_wh_goods_list_rv);
        assertTrue(Ui.waitFor(() -> data(list).size() == 10));
        Ui.tap(shop, "价格");
        // The first tap on price sorts ascending, so w7 comes first; the second tap reverses the
        // order, so w6 comes first.
        assertTrue(Ui.waitFor(() -> "w7".equals(((GoodListBean) data(list).get(0)).getId())));
        assertSorted(list, "price", 1);
        Ui.tap(shop, "价格");
        assertTrue(Ui.waitFor(() -> "w6".equals(((GoodListBean) data(list).get(0)).getId())));
        assertSorted(list, "price", -1);
        Ui.tap(shop, "销量");
        // Switching to sales first waits until the list has changed from the price order, then
        // checks ascending sales.
        assertTrue(Ui.waitFor(() -> !"w6".equals(((GoodListBean) data(list).get(0)).getId())));
        assertSorted(list, "salenum", 1);
    }

    @Test
    public void goodsDetailShowsCollectsSharesAndOpensService() throws Exception {
        Ui.login("13900000050");
        WhGoodsAct act = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w10"));
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "保温杯316不锈钢")));
        // Both prices show with the ￥ sign and two decimals; the second field is the original
        // price.
        assertEquals("￥49.00", ((TextView) act.findViewById(R.id.f_wh_goods_info_price)).getText().toString());
        assertEquals("￥89.00", ((TextView) act.findViewById(R.id.f_wh_goods_info_or_price)).getText().toString());
        assertTrue(Ui.shows(act, "保温杯316不锈钢，产地直发，新鲜到家。"));
        ViewPager pictures = (ViewPager) ((ViewGroup) act.findViewById(R.id.f_wh_goods_banner)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getCount());

        Ui.tap(act, "收藏");
        assertTrue(Ui.waitFor(() -> "收藏成功".equals(Ui.lastToast())));
        JSONObject fav = StandInServer.state("13900000050").getJSONArray("favorites").getJSONObject(0);
        assertEquals("w10", fav.getString("goodid"));
        // Goods from this mall are collected with source "4".
        assertEquals("4", fav.getString("source"));
        // A fresh screen loads the collected state, so the same tap now cancels the collection and
        // empties favorites.
        WhGoodsAct again = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w10"));
        assertTrue(Ui.waitFor(() -> Ui.shows(again, "保温杯316不锈钢")));
        Ui.tap(again, "收藏");
        assertTrue(Ui.waitFor(() -> "已取消".equals(Ui.lastToast())));
        assertTrue(StandInServer.state("13900000050").getJSONArray("favorites").isEmpty());

        act.findViewById(R.id.f_wh_goods_share).performClick();
        Ui.tap(act, "复制链接");
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the title and a url built from the goods id on the clipboard, separated
        // by a newline.
        assertEquals("保温杯316不锈钢 限时特价\nhttps://h5.shop-service.example/mall.html?id=w10",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.tap(act, "客服");
        assertEquals(ContactUsActivity.class.getName(), Ui.next(act));
    }

    @Test
    public void goodsNotFoundIgnoresCollectBuyAndCart() throws Exception {
        // No login and an unknown id: the page gets no goods, so the three taps open nothing and
        // no attribute pop-up appears.
        WhGoodsAct act = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w99"));
        Ui.tap(act, "收藏");
        Ui.tap(act, "立即购买");
        Ui.tap(act, "加入购物车");
        assertFalse(Ui.shows(act, "确定"));
    }

    @Test
    public void addToCartAsksForAttributesThenAddsTheChosenOnes() throws Exception {
        Ui.login("13900000051");
        WhGoodsAct act = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w10"));
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "保温杯316不锈钢")));
        Ui.tap(act, "加入购物车");
        // The pop-up shows the stock of the goods, 110.
        assertTrue(Ui.shows(act, "库存:110"));
        Ui.tap(act, "确定");
        // Confirming before any attribute is chosen only shows a toast.
        assertEquals("请选择商品属性", Ui.lastToast());
        Ui.tap(act, "黑色");
        Ui.tap(act, "500ml");
        // The add button raises the quantity to 2, which is the goodnum stored below.
        act.findViewById(R.id.pop_goods_attr_add).performClick();
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> "已加入进货车".equals(Ui.lastToast())));
        assertFalse(Ui.shows(act, "确定"));
        JSONArray cart = StandInServer.state("13900000051").getJSONArray("cart");
        assertEquals(1, cart.size());
        assertEquals("w10", cart.getJSONObject(0).getString("goodid"));
        assertEquals("2", cart.getJSONObject(0).getString("goodnum"));
        // The attribute text joins name:value pairs with commas, in the order the attributes are
        // listed.
        assertEquals("颜色:黑色,容量:500ml", cart.getJSONObject(0).getString("attribute"));
    }

    @Test
    public void changingAPickWithinAnAttributeKeepsTheLastOne() throws Exception {
        Ui.login("13900005001");
        WhGoodsAct act = Ui.start(WhGoodsAct.class, new Intent().putExtra("id", "w10"));
        assertTrue(Ui.waitFor(() -> Ui.shows(act, "保温杯316不锈钢")));
        Ui.tap(act, "加入购物车");
        Ui.tap(act, "黑色");
        // A second pick within the colour replaces the first, so white is sent and black is not.
        Ui.tap(act, "白色");
        Ui.tap(act, "500ml");
        Ui.tap(act, "确定");
        assertTrue(Ui.waitFor(() -> "已加入进货车".equals(Ui.lastToast())));
        assertEquals("颜色:白色,容量:500ml", StandInServer.state("13900005001").getJSONArray("cart").getJSONObject(0).getString("attribute"));
    }

    private static void assertSorted(RecyclerView list, String field, int sign) {
        List<?> d = data(list);
        for (int i = 1; i < d.size(); i++) {
            GoodListBean a = (GoodListBean) d.get(i - 1), b = (GoodListBean) d.get(i);
            // Values are parsed as BigDecimal so they compare as numbers; "9.9" comes before "10"
            // here, though as text it would come after.
            BigDecimal x = new BigDecimal(field.equals("price") ? a.getPrice() : a.getSalenum());
            BigDecimal y = new BigDecimal(field.equals("price") ? b.getPrice() : b.getSalenum());
            // sign 1 means ascending and −1 means descending: for 10 then 20, compareTo is −1,
            // which passes with sign 1 and fails with sign −1.
            assertTrue(field + " order at " + i, x.compareTo(y) * sign <= 0);
        }
    }

    static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The shown row at the adapter position, laid out first. */
    static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling runs the scroll, and the exact measure and layout then make sure the view holder
        // at the position exists.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
