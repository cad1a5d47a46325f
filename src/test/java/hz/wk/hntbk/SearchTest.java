/*
 * Drives SearchAct under Robolectric and checks what ends up in its result list, the suggestion
 * list and the history labels. The helpers read the list straight from the RecyclerView adapter's
 * data. A reply is detected when that data list becomes a different object, so `goods(a) !=
 * before` ends a wait even when the new contents are the same. Tests type into f_search_ed and tap
 * tab, sort and filter ids. Scrolling to the last row asks for the next page, and the main looper
 * is stepped so that posted work runs before each assert.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.SearchAct;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.widget.LabelsView2;

/** Search on Taobao, PDD and JD; keyword suggestions; search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * Ui.server() runs before every test, so each activity started below is created after it.
     */
    @Before
    public void setUp() {
        Ui.server();
    }

    /**
     * Idling the main looper runs whatever the click posted right away. Replies that arrive later
     * still need Ui.waitFor, as in tapAndWait.
     */
    private static void tap(SearchAct a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the keyword and taps search, then waits for the list to change. */
    private static void search(SearchAct a, String keyword) {
        // The list object is captured before typing. The wait below then ends only once the
        // adapter holds a different list that is also non-empty.
        List<GoodsBean> before = goods(a);
        ((EditText) a.findViewById(R.id.f_search_ed)).setText(keyword);
        tap(a, R.id.f_search_btn);
        Ui.waitFor(() -> goods(a) != before && !goods(a).isEmpty());
    }

    /**
     * The cast assumes the adapter is a BaseQuickAdapter of GoodsBean. The list it returns is the
     * object that search and tapAndWait compare by reference.
     */
    @SuppressWarnings("unchecked")
    private static List<GoodsBean> goods(SearchAct a) {
        RecyclerView rv = a.findViewById(R.id.f_search_rv);
        return ((BaseQuickAdapter<GoodsBean, ?>) rv.getAdapter()).getData();
    }

    /**
     * Collects num_iid of every row in display order, for the order and uniqueness asserts.
     */
    private static List<String> ids(SearchAct a) {
        List<String> out = new ArrayList<>();
        for (GoodsBean g : goods(a)) out.add(g.getNum_iid());
        return out;
    }

    /** Lets the screen draw its next frames (layout, and the list's posted checks). */
    private static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Waits until a tap's reply has replaced the list. */
    private static void tapAndWait(SearchAct a, int id) {
        // Unlike search, this wait does not require a non-empty list, so a reply that empties the
        // list still ends it.
        List<GoodsBean> before = goods(a);
        tap(a, id);
        Ui.waitFor(() -> goods(a) != before);
    }

    @Test
    public void taobaoSearchLoadsMoreSortsAndOpensTheGoods() {
        SearchAct a = Ui.start(SearchAct.class, null);
        search(a, "精选");
        // A fresh search shows a first page of 20.
        assertEquals(20, goods(a).size());
        RecyclerView rv = a.findViewById(R.id.f_search_rv);
        frames();
        // frames() runs first so the rows are laid out, and again after the scroll so the list's
        // posted end-of-list check fires and asks for page two.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frames();
        assertTrue(Ui.waitFor(() -> goods(a).size() > 20));
        assertEquals(40, goods(a).size());
        // 40 distinct ids in 40 rows means page two added no duplicates of page one.
        assertEquals(40, new java.util.HashSet<>(ids(a)).size());
        // A sort tap reloads from page one: 20 rows again, led by t23.
        tapAndWait(a, R.id.f_search_yongjin);
        assertEquals(20, goods(a).size());
        assertEquals("t23", ids(a).get(0));
        ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getOnItemClickListener().onItemClick(null, rv, 0);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("type"));
        assertEquals("t23", goods.getStringExtra("goodid"));
    }

    @Test
    public void clipboardPlatformPriceFilterAndListView() {
        // With source "2" the screen opens on the PDD tab, whose label colour is checked next.
        SearchAct a = Ui.start(SearchAct.class, new Intent().putExtra("content", "男士").putExtra("source", "2"));
        // the screen asks PDD twice (the tab, then the search); both replies must be in
        Ui.waitFor(() -> Ui.requestsDone() && ids(a).contains("p7"));
        assertEquals(Color.parseColor("#FF4648"), ((TextView) a.findViewById(R.id.f_search_pdd_tv)).getCurrentTextColor());
        assertEquals(List.of("p7", "p11"), ids(a));
        // On JD, j8 comes before j6. The renqi sort reverses them, and yongjin puts j8 first
        // again.
        tapAndWait(a, R.id.f_search_jd);
        assertEquals(List.of("j8", "j6"), ids(a));
        tapAndWait(a, R.id.f_search_renqi);
        assertEquals(List.of("j6", "j8"), ids(a));
        tapAndWait(a, R.id.f_search_yongjin);
        assertEquals(List.of("j8", "j6"), ids(a));
        // The filter opens a PopupWindow, which is fetched from the application's shadow.
        tap(a, R.id.f_search_shaixuan);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_price_low)).setText("200");
        List<GoodsBean> before = goods(a);
        pop.getContentView().findViewById(R.id.pop_price_btn).performClick();
        Ui.waitFor(() -> goods(a) != before);
        // A low price of 200 leaves only j8.
        assertEquals(List.of("j8"), ids(a));
        // Switching to list view swaps in a GoodsListAdapter with a LinearLayoutManager, and the
        // filtered rows stay as they were.
        tap(a, R.id.f_search_change);
        RecyclerView rv = a.findViewById(R.id.f_search_rv);
        assertTrue(rv.getAdapter() instanceof GoodsListAdapter);
        assertEquals(LinearLayoutManager.class, rv.getLayoutManager().getClass());
        assertEquals(List.of("j8"), ids(a));
    }

    @Test
    public void filterHoldsOnNextPageListViewFollowsAndTappedSuggestionStaysShut() throws Exception {
        SearchAct a = Ui.start(SearchAct.class, null);
        search(a, "精选");
        tap(a, R.id.f_search_shaixuan);
        List<GoodsBean> before = goods(a);
        // The price range 5 to 200 is applied while the filter popup is open.
        Ui.priceRange("5", "200");
        Ui.waitFor(() -> goods(a) != before);
        RecyclerView rv = a.findViewById(R.id.f_search_rv);
        frames();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frames();
        assertTrue(Ui.waitFor(() -> goods(a).size() > 20));
        // More than 20 rows shows that page two arrived. Exactly 22 is what the price-filtered
        // query returns, so the filter was sent again with the next page.
        assertEquals(22, goods(a).size());
        tap(a, R.id.f_search_change);
        tapAndWait(a, R.id.f_search_yongjin);
        assertEquals("t23", ids(a).get(0));
        frames();
        // A tap on a row of the list-view adapter must also open the goods screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("t23", shadowOf(a).getNextStartedActivity().getStringExtra("goodid"));
        ((EditText) a.findViewById(R.id.f_search_ed)).setText("面膜");
        RecyclerView keys = a.findViewById(R.id.f_search_keyList);
        assertTrue(Ui.waitFor(() -> keys.getVisibility() == View.VISIBLE));
        frames();
        keys.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the replies under way (suggestions and search, in either order) are applied one at a time
        for (int i = 0; i < 500 && !Ui.requestsDone(); i++) Thread.sleep(20);
        // Runs the main looper one task at a time. After every task the suggestion list must still
        // be hidden, whichever reply lands first. The loop is capped at 1000 tasks.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
            assertNotEquals(View.VISIBLE, keys.getVisibility());
        }
    }

    @Test
    public void typingShowsSuggestionsAndTappingOneSearchesIt() {
        SearchAct a = Ui.start(SearchAct.class, null);
        ((EditText) a.findViewById(R.id.f_search_ed)).setText("面膜");
        RecyclerView keys = a.findViewById(R.id.f_search_keyList);
        assertTrue(Ui.waitFor(() -> keys.getAdapter().getItemCount() > 0));
        assertEquals(View.VISIBLE, keys.getVisibility());
        frames();
        // The suggestion text must be on screen so that Ui.tap can find it by its text.
        assertTrue(Ui.shows(a, "保湿补水面膜20片"));
        Ui.tap(a, "保湿补水面膜20片");
        // Tapping a suggestion runs the search for it, which here returns only t21.
        Ui.waitFor(() -> !goods(a).isEmpty());
        assertEquals(List.of("t21"), ids(a));
    }

    @Test
    public void aFailedRefreshStopsAndAFailedNextPageIsAskedForAgain() throws Exception {
        SearchAct a = Ui.start(SearchAct.class, null);
        search(a, "精选");
        // The swipe layout and the list are handed to Ui.failedNextPageRetried. It is expected to
        // end with page two loaded, giving 40 distinct rows.
        Ui.failedNextPageRetried(a.findViewById(R.id.f_search_sw), a.findViewById(R.id.f_search_rv));
        assertTrue(Ui.waitFor(() -> goods(a).size() == 40));
        assertEquals(40, new java.util.HashSet<>(ids(a)).size());
    }

    @Test
    public void historyIsKeptShownTappedAndCleared() {
        SearchAct a = Ui.start(SearchAct.class, null);
        // After searching 连衣裙, 面膜, 连衣裙, the labels read 面膜 then 连衣裙. The repeat is kept once, at
        // the place of its latest search.
        search(a, "连衣裙");
        search(a, "面膜");
        search(a, "连衣裙");
        // A second activity reads the history that the first one stored, so the history outlives
        // the screen.
        SearchAct b = Ui.start(SearchAct.class, null);
        LabelsView2 labels = b.findViewById(R.id.f_search_labels);
        assertEquals(List.of("面膜", "连衣裙"), Ui.texts(labels));
        // a sort tapped with a keyword typed shows its results under the history
        ((EditText) b.findViewById(R.id.f_search_ed)).setText("面膜");
        tapAndWait(b, R.id.f_search_zonghe);
        // Tapping a history label searches its keyword and replaces the sort results with t1.
        Ui.tap(b, "连衣裙");
        Ui.waitFor(() -> ids(b).contains("t1"));
        assertEquals(List.of("t1"), ids(b));
        tap(b, R.id.f_search_del);
        assertTrue(Ui.texts(labels).isEmpty());
        // A new activity also shows no labels, so the delete cleared the stored history and not
        // only the view.
        SearchAct c = Ui.start(SearchAct.class, null);
        assertTrue(Ui.texts(c.findViewById(R.id.f_search_labels)).isEmpty());
    }
}
