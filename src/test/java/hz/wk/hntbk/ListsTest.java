/*
 * Robolectric tests cover three paged lists: favourites, footprint, and the goods warehouse.
 * Favourites and footprint are filled through server posts made before their screen opens. Each
 * list is then paged to the end with toEnd and checked against the order of its rows and against
 * the server state. Rows come from the BaseQuickAdapter data through data and ids, and row lays
 * the list out so that a row's view exists to click. The warehouse test also drives its category,
 * sort and price pop-ups through pick and price.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hz.wk.hntbk.a.FavoritesAct;
import hz.wk.hntbk.a.FootprintAct;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.GoodsWarehouseAct;
import hz.wk.hntbk.data.bean.FavoriteBean;
import hz.wk.hntbk.data.bean.GoodsWareHouseBean;
import hz.wk.hntbk.data.bean.PathBean;
import hz.wk.hntbk.server.StandInServer;

/** Favourites, footprint, goods warehouse. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void favouritesListLoadMoreRemoveAndOpen() throws Exception {
        Ui.login("13800000591");
        for (int i = 1; i <= 12; i++) {
            // Twelve goods t1..t12 are collected with source "1", and that source comes back as
            // the type extra when a row is opened.
            Ui.post("taobao/collectgood", "{\"source\":\"1\",\"goodid\":\"t" + i + "\"}");
        }
        FavoritesAct a = Ui.start(FavoritesAct.class, null);
        RecyclerView rv = a.findViewById(R.id.a_favorite_rv);
        assertTrue(Ui.waitFor(() -> data(rv).size() == 12));
        // Newest first: t12, collected last, heads the list.
        assertEquals("t12", ((FavoriteBean) data(rv).get(0)).getGoodid());
        Ui.failedNextPageRetried(a.findViewById(R.id.a_favorite_se), rv);
        // All 12 arrived on the first page, so paging ends without adding rows.
        toEnd(rv);
        assertEquals(12, data(rv).size());
        row(rv, 0).findViewById(R.id.item_favo_del).performClick();
        assertTrue(Ui.waitFor(() -> data(rv).size() == 11));
        JSONArray kept = StandInServer.state("13800000591").getJSONArray("favorites");
        assertEquals(11, kept.size());
        // Deleting row 0 removes t12 on the server, which leaves t11 first there too.
        assertEquals("t11", kept.getJSONObject(0).getString("goodid"));
        row(rv, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), open.getComponent().getClassName());
        assertEquals("t11", open.getStringExtra("goodid"));
        assertEquals("1", open.getStringExtra("type"));
    }

    @Test
    public void footprintListLoadMoreAndOpen() throws Exception {
        Ui.login("13800000601");
        FootprintAct none = Ui.start(FootprintAct.class, null);
        // Before any goods have been viewed, the empty-list text shows.
        assertTrue(Ui.waitFor(() -> Ui.shows(none, "暂无数据")));
        for (int i = 1; i <= 24; i++) {
            // Each goods-info request for a fresh id records one footprint, so 24 are recorded.
            Ui.post("taobao/getgoodinfo", "{\"goodid\":\"t" + i + "\"}");
        }
        FootprintAct a = Ui.start(FootprintAct.class, null);
        RecyclerView rv = a.findViewById(R.id.a_footprint_rv);
        // The first page holds 20 of the 24.
        assertTrue(Ui.waitFor(() -> data(rv).size() == 20));
        Ui.failedNextPageRetried(a.findViewById(R.id.a_footprint_sw), rv);
        toEnd(rv);
        assertEquals(24, data(rv).size());
        // The second page adds the last 4, and the oldest visit, t1, ends up at index 23.
        assertEquals("t1", ((PathBean) data(rv).get(23)).getGoodid());
        row(rv, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), open.getComponent().getClassName());
        // Newest first: t24, viewed last, is at row 0.
        assertEquals("t24", open.getStringExtra("goodid"));
        assertEquals("1", open.getStringExtra("type"));
    }

    @Test
    public void warehouseFiltersLoadMoreAndOpen() throws Exception {
        Ui.login("13800000611");
        // Starting offline keeps the categories from arriving, so the category pop-up opens before
        // they exist.
        Ui.offline();
        GoodsWarehouseAct a = Ui.start(GoodsWarehouseAct.class, null);
        Ui.server();
        // the category popup, opened before the categories have come, lists them once they have
        a.findViewById(R.id.a_goods_ware_tv1).performClick();
        Ui.app().getLatestPopupWindow().dismiss();
        // Loading is started again by hand now that the server is back.
        a.getSuperBrandList();
        // The pop-up lists cateList, which is read through reflection to see when the categories
        // have arrived.
        assertTrue(Ui.waitFor(() -> !((List<?>) org.robolectric.util.ReflectionHelpers.getField(a, "cateList")).isEmpty()));
        RecyclerView rv = a.findViewById(R.id.a_goods_warehourse_rv);
        SwipeRefreshLayout sw = a.findViewById(R.id.a_goods_warehourse_sw);
        // Pulling to refresh loads the first page of 20.
        Ui.pull(sw);
        assertTrue(Ui.waitFor(() -> data(rv).size() == 20));
        Ui.failedNextPageRetried(sw, rv);
        toEnd(rv);
        // Paging ends after the second page: 20 + 20 = 40.
        assertEquals(40, data(rv).size());
        // after a load more, a category starts again from its first page
        pick(a, R.id.a_goods_ware_tv1, "数码");
        // If the wait fails, the message shows the ids that were listed.
        assertTrue(ids(rv).toString(), Ui.waitFor(() -> data(rv).size() == 4));
        pick(a, R.id.a_goods_ware_tv2, "价格低到高");
        // Ascending price over the four digital goods gives t15, t14, t16, t13.
        assertTrue(Ui.waitFor(() -> ids(rv).equals(Arrays.asList("t15", "t14", "t16", "t13"))));
        price(a, "50", "140");
        // The range 50 to 140 drops t15 and t13 and keeps the price order of the rest.
        assertTrue(ids(rv).toString(), Ui.waitFor(() -> ids(rv).equals(Arrays.asList("t14", "t16"))));
        // Row 1 under that filter is t16.
        row(rv, 1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), open.getComponent().getClassName());
        assertEquals("t16", open.getStringExtra("goodid"));
        // a search keeps the price range
        ((TextView) a.findViewById(R.id.a_goods_war_sear)).setText("机");
        assertTrue(Ui.waitFor(() -> ids(rv).equals(Arrays.asList("t16"))));
        // a range that nothing matches empties the list
        price(a, "1000", "2000");
        assertTrue(Ui.waitFor(() -> data(rv).isEmpty()));
        assertTrue(Ui.shows(a, "暂无数据"));
    }

    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static List<String> ids(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) out.add(((GoodsWareHouseBean) o).getNum_iid());
        return out;
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the end of the list, which asks for the next page, until paging has ended. */
    private static void toEnd(RecyclerView rv) {
        // Each time the lambda is checked, it lays out, scrolls to the last row and lays out
        // again, so that row binds and the next page is asked for. The loop stops only when the
        // load-more state reaches End.
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertTrue(Ui.waitFor(() -> {
            layout();
            rv.scrollToPosition(ad.getItemCount() - 1);
            layout();
            return ad.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        }));
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout();
        // Scrolling and laying out first make sure a view holder exists at the position.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the filter's popup and taps the option there. */
    private static void pick(GoodsWarehouseAct a, int filter, String option) {
        a.findViewById(filter).performClick();
        layout();
        PopupWindow pop = Ui.app().getLatestPopupWindow();
        // Options can come later than the pop-up itself, as the categories do, so the wait is for
        // the option's text.
        assertTrue(Ui.waitFor(() -> Ui.find(pop.getContentView(), option) != null));
        View v = Ui.find(pop.getContentView(), option);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // A choice closes its pop-up, which is checked here.
        assertFalse(pop.isShowing());
    }

    private static void price(Activity a, String low, String high) {
        // tv3 opens the price pop-up, where Ui.priceRange enters the range.
        a.findViewById(R.id.a_goods_ware_tv3).performClick();
        Ui.priceRange(low, high);
    }
}
