/*
 * Drives the home screen and the screens it opens under Robolectric, checking three kinds of
 * result: the intent each tap records (read in order through
 * shadowOf(...).getNextStartedActivity()), the rows a list's BaseQuickAdapter holds, and account
 * state read from StandInServer.state. Ui.server() runs before every test and Ui.settle() after
 * it. Most tests start MainActivity through home(), then tap rows with tapRow, grow lists with
 * loadMore and reach tab titles and category pages by walking the view and fragment trees. These
 * helpers scroll and then idle the main looper, so RecyclerView lays out a row before the test
 * touches it.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.orhanobut.hawk.Hawk;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.HomeCateAct;
import hz.wk.hntbk.a.LoginActivity;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.SearchAct;
import hz.wk.hntbk.a.SettingAct;
import hz.wk.hntbk.a.ShopCateAct;
import hz.wk.hntbk.a.TbDesAct;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.adapter.HotGoodsListAdapter;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.f.index.home.CateFrg;
import hz.wk.hntbk.server.StandInServer;

/**
 * Clipboard detection, home, hot goods, category goods, themed channels, platform pages, Meituan and
 * Ele.me, the new-user red packet, the update check and customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() {
        Ui.server();
    }

    @Test
    public void customerServiceCopiesWeChatOpensQqAndDials() {
        MainActivity main = home();
        main.findViewById(R.id.f_home_count_us).performClick();
        // The home tap is only checked for the activity it asks for; the contact screen is then
        // started on its own with no extras.
        assertEquals(ContactUsActivity.class.getName(), Ui.next(main));
        ContactUsActivity c = Ui.start(ContactUsActivity.class, null);
        Ui.waitFor(() -> Ui.shows(c, "shop_service_wx"));
        Ui.tap(c, "复制");
        assertEquals("复制成功", Ui.lastToast());
        // The first item of the primary clip must hold exactly the text the screen showed before
        // the copy tap.
        assertEquals("shop_service_wx", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        Ui.tap(c, "联系QQ");
        // Each tap records one started intent and getNextStartedActivity consumes them in order,
        // so the QQ intent must be read before the dial tap adds another.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(c).getNextStartedActivity().getDataString());
        Ui.tap(c, "拨打电话");
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void homeShowsCategoryTabsBannerAndGridsRoutedByTag() {
        MainActivity main = home();
        assertEquals(Arrays.asList("精选", "女装", "男装", "美食", "数码", "家居", "美妆"), titles(main.findViewById(R.id.magic_indicator1)));
        // The banner's first child is its pager, and the pager's first child is the first slide,
        // which is clicked directly rather than through the indicator.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner1)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.shop-service.example/summer.html", web.getStringExtra("url"));
        RecyclerView grid = main.findViewById(R.id.f_featyred_cate);
        // Grid position 0 must open ShopCateAct carrying a BannerBean under "data"; position 9
        // must open HomeCateAct with the tag "11" as a string extra.
        tapRow(grid, 0);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopCateAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("淘宝", ((BannerBean) shop.getSerializableExtra("data")).getTitle());
        // tapRow scrolls first, because position 9 may lie outside the laid-out rows.
        tapRow(grid, 9);
        Intent cate = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeCateAct.class.getName(), cate.getComponent().getClassName());
        assertEquals("11", cate.getStringExtra("tag"));
        tapRow(main.findViewById(R.id.f_featyred_third_cate), 1);
        assertEquals(WHShopAct.class.getName(), Ui.next(main));
    }

    @Test
    public void clipboardGoodsOpensDetailAndKeywordOpensSearch() {
        clipboard().setPrimaryClip(ClipData.newPlainText("", "好物分享 https://item.shop-service.example/t16"));
        ContactUsActivity c = Ui.start(ContactUsActivity.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(c, "为您找到以下商品")));
        assertTrue(Ui.shows(c, "淘宝|外设天堂"));
        // After the link is found, the clipboard must hold empty text rather than the copied link.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        Ui.tap(c, "查看详情");
        Intent goods = shadowOf(c).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), goods.getComponent().getClassName());
        assertEquals("t16", goods.getStringExtra("goodid"));
        // The goods id is the last path segment of the copied link ("t16"), and the detail opens
        // with type "1".
        assertEquals("1", goods.getStringExtra("type"));

        clipboard().setPrimaryClip(ClipData.newPlainText("", "蓝牙耳机"));
        // Plain text that is not a goods link must lead to a search prompt instead, with the text
        // passed on unchanged as "content".
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "是否搜索以下内容")));
        Ui.tap(main, "立即搜索");
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", search.getStringExtra("content"));
        assertEquals("1", search.getStringExtra("source"));
    }

    @Test
    public void hotGoodsLoadMoreRefreshAndOpen() {
        MainActivity main = home();
        RecyclerView hot = main.findViewById(R.id.f_featyred_hot_goods);
        // The first page holds 20 rows without any scrolling.
        assertEquals(20, rows(hot));
        loadMore(hot, 41);
        Ui.pull(main.findViewById(R.id.f_featyred_hot_sw));
        // Pulling to refresh must bring the list back to 20 rows, which means the refresh replaces
        // the rows instead of appending to them; paging again must then reach the same 41.
        assertTrue(Ui.waitFor(() -> rows(hot) == 20));
        loadMore(hot, 41);
        GoodsBean first = (GoodsBean) data(hot).get(0);
        // Adapter position 1 is matched against data index 0, so the list's first adapter position
        // is not a goods row.
        tapRow(hot, 1);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), goods.getComponent().getClassName());
        assertEquals(first.getNum_iid(), goods.getStringExtra("goodid"));
        assertEquals("1", goods.getStringExtra("type"));
    }

    @Test
    public void categoryGoodsSortSwitchRefreshAndOpen() {
        MainActivity main = home();
        tapTitle(main.findViewById(R.id.magic_indicator1), "女装");
        View page = page(main, "女装");
        RecyclerView rv = page.findViewById(R.id.f_cate_goods);
        assertTrue(Ui.waitFor(() -> rows(rv) == 4));
        // The order before any tap is kept so the popularity sort can be checked as its exact
        // reverse.
        List<String> desc = ids(rv);
        page.findViewById(R.id.f_cate_people).performClick();
        List<String> asc = new ArrayList<>(desc);
        Collections.reverse(asc);
        assertTrue(Ui.waitFor(() -> ids(rv).equals(asc)));
        page.findViewById(R.id.f_cate_list_typpe).performClick();
        // Switching the layout swaps in a GoodsListAdapter but must keep the sorted order.
        assertTrue(rv.getAdapter() instanceof GoodsListAdapter);
        assertEquals(asc, ids(rv));
        page.findViewById(R.id.f_cate_price).performClick();
        // Sorting by price only has to give some other order than the popularity one.
        assertTrue(Ui.waitFor(() -> !ids(rv).equals(asc)));
        Ui.pull(page.findViewById(R.id.f_cate_goods_sw));
        assertTrue(Ui.waitFor(() -> rows(rv) == 4));
        String top = ids(rv).get(0);
        tapRow(rv, 0);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(top, goods.getStringExtra("goodid"));
        assertEquals("1", goods.getStringExtra("type"));
    }

    @Test
    public void categoryPageLoadsEachGoodsOnceAfterSortSwitchAndRefresh() throws Exception {
        MainActivity main = home();
        tapTitle(main.findViewById(R.id.magic_indicator1), "家居");
        View page = page(main, "家居");
        RecyclerView rv = page.findViewById(R.id.f_cate_goods);
        // rows returns -1 until the page's view exists, so the condition stays false while the
        // pager builds the page.
        assertTrue(Ui.waitFor(() -> rows(rv) == 20));
        List<String> sales = ids(rv);
        page.findViewById(R.id.f_cate_price).performClick();
        assertTrue(Ui.waitFor(() -> !ids(rv).equals(sales)));
        // a next page that fails is asked for again from the list's footer
        Ui.failedNextPageRetried(null, rv);
        // loadMore accepts no more than 21 rows, so a page that is appended twice after the retry
        // fails here.
        loadMore(rv, 21);
        // the user sees the end of the list (its last, empty page) before switching
        assertTrue(Ui.waitFor(Ui::requestsDone));
        // The layout switch and refresh come after the list has ended; the refresh must start
        // again at 20 rows and paging must again stop at exactly 21.
        page.findViewById(R.id.f_cate_list_typpe).performClick();
        Ui.pull(page.findViewById(R.id.f_cate_goods_sw));
        assertTrue(Ui.waitFor(() -> rows(rv) == 20));
        loadMore(rv, 21);
    }

    @Test
    public void themedChannelsShowTheirListsByTag() {
        // Each tag starts a different channel: "11" has three tabs and 3 rows, "9" starts with the
        // first category tab and 4 rows, "10" has 20 rows, and "7" has 3 rows.
        HomeCateAct baoyou = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "11"));
        assertTrue(Ui.waitFor(() -> rows(baoyou.findViewById(R.id.f_cate2_goods)) == 3));
        assertEquals(Arrays.asList("9.9包邮", "19.9包邮", "29.9包邮"), titles(baoyou.findViewById(R.id.a_home_magic_indicator3)));
        assertTitlesReadable(baoyou);
        tapFirstGoods(baoyou);
        HomeCateAct rank = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "9"));
        assertTrue(Ui.waitFor(() -> rows(rank.findViewById(R.id.f_cate2_goods)) == 4));
        assertEquals("女装", titles(rank.findViewById(R.id.a_home_magic_indicator3)).get(0));
        assertTitlesReadable(rank);
        tapFirstGoods(rank);
        HomeCateAct ddk = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "10"));
        assertTrue(Ui.waitFor(() -> rows(ddk.findViewById(R.id.f_cate2_goods)) == 20));
        HomeCateAct dy = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "7"));
        assertTrue(Ui.waitFor(() -> rows(dy.findViewById(R.id.f_cate2_goods)) == 3));
        GoodsBean first = (GoodsBean) data(dy.findViewById(R.id.f_cate2_goods)).get(0);
        // For tag "7" the goods intent also carries showtype "2" and the first bean's video_url,
        // besides the extras tapFirstGoods checks.
        Intent goods = tapFirstGoods(dy);
        assertEquals(first.getNum_iid(), goods.getStringExtra("goodid"));
        assertEquals("2", goods.getStringExtra("showtype"));
        assertEquals(first.getVideo_url(), goods.getStringExtra("video_url"));
    }

    /** Taps the first row of the channel's list, which must show, and checks that it opens a goods. */
    private static Intent tapFirstGoods(HomeCateAct a) {
        tapRow(a.findViewById(R.id.f_cate2_goods), 0);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), goods.getComponent().getClassName());
        assertNotNull(goods.getStringExtra("goodid"));
        assertEquals("1", goods.getStringExtra("type"));
        return goods;
    }

    /** The white tab titles stand on the strip's coloured bar. */
    private static void assertTitlesReadable(HomeCateAct a) {
        View strip = a.findViewById(R.id.a_home_mack_layout);
        TextView title = (TextView) titleViews(strip).get(0);
        assertTrue(strip.getBackground() instanceof ColorDrawable);
        // Only the first title is checked, and only that its text colour differs from the bar
        // colour; a background that is not a ColorDrawable fails the check before it.
        assertNotEquals(title.getCurrentTextColor(), ((ColorDrawable) strip.getBackground()).getColor());
    }

    @Test
    public void themedChannelsPageEachGoodsOnceAndKeepTheLastPage() {
        HomeCateAct ddk = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "10"));
        RecyclerView ddkGoods = ddk.findViewById(R.id.f_cate2_goods);
        assertTrue(Ui.waitFor(() -> rows(ddkGoods) == 20));
        // Tag "10" must page from 20 rows to exactly 41.
        loadMore(ddkGoods, 41);
        HomeCateAct rank = Ui.start(HomeCateAct.class, new Intent().putExtra("tag", "9"));
        RecyclerView rv = rank.findViewById(R.id.f_cate2_goods);
        assertTrue(Ui.waitFor(() -> rows(rv) == 4));
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The message string is built once, before the wait, so a failure reports the row count at
        // the start of the wait.
        assertTrue("rows " + rows(rv), Ui.waitFor(() -> {
            // Each try scrolls to the last adapter item so the load-more module keeps asking until
            // it reports End.
            rv.scrollToPosition(ad.getItemCount() - 1);
            layout();
            return ad.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        }));
        // Reaching the end must neither append nor drop rows: the list stays at its 4 rows.
        assertEquals(4, rows(rv));
    }

    @Test
    public void meituanOpensWebAndElemeNeedsTaobaoBinding() {
        Ui.signIn("13900000101");
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.f_featyred_cate);
        // Grid position 3 must open MyWeb with its page URL, whether or not a platform account is
        // linked.
        tapRow(grid, 3);
        Ui.waitFor(() -> Ui.next(main) != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.shop-service.example/meituan.html", web.getStringExtra("url"));
        tapRow(grid, 4);
        // With no linked account, position 4 only shows the failure toast and starts nothing.
        assertTrue(Ui.waitFor(() -> "淘宝授权失败".equals(Ui.lastToast())));
        AlibcLogin.setSignedInAccountForTest("tb-open-1", "买家");
        try {
            tapRow(grid, 4);
            Ui.waitFor(() -> Ui.next(main) != null);
            // Once an account is signed in but the "isbindrelation" flag is not yet set, the tap
            // goes to the authorisation page.
            assertEquals(AuthWebAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing the account in finally keeps later tests from starting with it signed in,
            // even when the assertion above fails.
            AlibcLogin.setSignedInAccountForTest(null, null);
        }
        // With the Hawk flag set to "1", the same tile skips authorisation and opens TbDesAct with
        // its URL.
        Hawk.put("isbindrelation", "1");
        tapRow(grid, 4);
        Ui.waitFor(() -> Ui.next(main) != null);
        Intent tb = shadowOf(main).getNextStartedActivity();
        assertEquals(TbDesAct.class.getName(), tb.getComponent().getClassName());
        assertEquals("https://h5.shop-service.example/eleme.html", tb.getStringExtra("url"));
    }

    @Test
    public void newUserRedPacketAfterFirstOrderOnce() throws Exception {
        MainActivity main = home();
        RecyclerView two = main.findViewById(R.id.f_featyred_two_cate);
        tapRow(two, 0);
        // Signed out, the red-packet tile goes to login first.
        assertEquals(LoginActivity.class.getName(), Ui.next(main));
        Ui.login("13900000811");
        tapRow(two, 0);
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "领取新人红包")));
        Ui.tap(main, "领取新人红包");
        // Before any order exists, the packet can only be viewed, not opened.
        assertTrue(Ui.shows(main, "完成首单后即可拆开新人红包"));
        Ui.tap(main, "我知道了");
        // Posting the order lookup is the step that makes the account eligible; the balance is
        // read only after it.
        Ui.post("onlineorder/findorder", "{\"orderno\":\"880000063352\"}");
        String before = StandInServer.state("13900000811").getString("balance");
        tapRow(two, 0);
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "拆红包")));
        Ui.tap(main, "拆红包");
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "8.88")));
        // BigDecimal.equals compares scale too: for example, a before of "10.00" must become
        // exactly "18.88", and "18.880" would fail.
        assertEquals(new BigDecimal(before).add(new BigDecimal("8.88")), new BigDecimal(StandInServer.state("13900000811").getString("balance")));
        tapRow(two, 0);
        // A fourth tap must only show the already-received toast.
        assertTrue(Ui.waitFor(() -> "您已领取过新人红包".equals(Ui.lastToast())));
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() {
        // This first check runs with the package's unchanged version name and must report that it
        // is the latest.
        SettingAct set = Ui.start(SettingAct.class, new Intent().putExtra("type", "1"));
        Ui.tap(set, "检查更新");
        assertTrue(Ui.waitFor(() -> "当前是最新版本".equals(Ui.lastToast())));
        // The version name is lowered only after the settings check, so home() sees an older
        // install and offers the update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("hz.wk.hntbk").versionName = "0.9.0";
        MainActivity main = home();
        assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        // Confirming the dialog must start ACTION_VIEW on the download URL.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> Ui.next(main) != null);
        Intent apk = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https://download.shop-service.example/app-latest.apk", apk.getDataString());
    }

    @Test
    public void taobaoPageLoadMoreFilterSortAndSwitch() throws Exception {
        MainActivity main = home();
        tapRow(main.findViewById(R.id.f_featyred_cate), 0);
        // The intent that home recorded is passed to Ui.start, so the BannerBean extra reaches the
        // platform page.
        ShopCateAct shop = Ui.start(ShopCateAct.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Ui.waitFor(() -> rows(shop.findViewById(R.id.f_goods_list_rv)) == 20));
        RecyclerView rv = shop.findViewById(R.id.f_goods_list_rv);
        assertEquals(Arrays.asList("精选", "女装", "男装", "美食", "数码", "家居", "美妆"), titles(shop.findViewById(R.id.magic_indicator3)));
        Ui.failedNextPageRetried(null, rv);
        // After the retried page, the list must hold exactly 40 rows.
        loadMore(rv, 40);
        filter(shop, "10", "30");
        assertTrue(Ui.waitFor(() -> rows(rv) == 7));
        for (Object g : data(rv)) {
            BigDecimal p = new BigDecimal(((GoodsBean) g).getDisprice());
            // compareTo ignores scale, so both ends are inclusive and a price of "10.0" is
            // accepted; 7 rows must fall in the range.
            assertTrue(p.compareTo(BigDecimal.TEN) >= 0 && p.compareTo(new BigDecimal(30)) <= 0);
        }
        List<String> asc = ids(rv);
        // The reference order comes from the filtered list, so the popularity sort must reverse
        // whatever the filter returned.
        Collections.reverse(asc);
        Ui.tap(shop, "人气");
        assertTrue(Ui.waitFor(() -> ids(rv).equals(asc)));
        Ui.tap(shop, "切换");
        // Here the switch installs HotGoodsListAdapter, while the category page switches to
        // GoodsListAdapter; either way the order must not change.
        assertTrue(rv.getAdapter() instanceof HotGoodsListAdapter);
        assertEquals(asc, ids(rv));
        tapRow(rv, 0);
        Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsAct.class.getName(), goods.getComponent().getClassName());
        // Position 0 is the first id here, unlike the hot list on the home page.
        assertEquals(asc.get(0), goods.getStringExtra("goodid"));
        assertEquals("1", goods.getStringExtra("type"));
    }

    @Test
    public void goodsPagesStopSpinningOnceLoadedOrFailed() throws Exception {
        MainActivity main = home();
        tapRow(main.findViewById(R.id.f_featyred_cate), 2);
        Intent jd = shadowOf(main).getNextStartedActivity();
        tapRow(main.findViewById(R.id.f_featyred_cate), 0);
        Intent taobao = shadowOf(main).getNextStartedActivity();
        // A copy of the first tile's intent is given the extra "YYUU"; with "9" it must load rows
        // and then leave the spinner off.
        ShopCateAct rank = Ui.start(ShopCateAct.class, new Intent(taobao).putExtra("YYUU", "9"));
        assertTrue(Ui.waitFor(() -> rows(rank.findViewById(R.id.f_goods_list_rv)) > 0));
        assertFalse(((SwipeRefreshLayout) rank.findViewById(R.id.f_goods_list_sw)).isRefreshing());
        Ui.offline();
        // While offline, each of the four starts must also end with the spinner off.
        for (Intent i : new Intent[]{taobao, jd, new Intent(taobao).putExtra("YYUU", "7"), new Intent(taobao).putExtra("YYUU", "9")}) {
            ShopCateAct shop = Ui.start(ShopCateAct.class, i);
            // The layout may not be built when the condition is first tested, so the view is
            // checked for null before the cast.
            assertTrue(Ui.waitFor(() -> shop.findViewById(R.id.f_goods_list_sw) != null
                    && !((SwipeRefreshLayout) shop.findViewById(R.id.f_goods_list_sw)).isRefreshing()));
        }
    }

    @Test
    public void fliggyPddAndJdPagesOpenTheirGoods() {
        MainActivity main = home();
        // Each case is a grid position, the row count the page must show, and the "type" extra its
        // goods intent must carry; for example, {"6", "2", "1"} means tile 6 shows 2 rows and
        // opens goods with type "1".
        String[][] cases = {{"6", "2", "1"}, {"1", "12", "2"}, {"2", "12", "3"}};
        for (String[] c : cases) {
            tapRow(main.findViewById(R.id.f_featyred_cate), Integer.parseInt(c[0]));
            ShopCateAct shop = Ui.start(ShopCateAct.class, shadowOf(main).getNextStartedActivity());
            // The grid position is the assertion message, so a failure names the case.
            assertTrue(c[0], Ui.waitFor(() -> rows(shop.findViewById(R.id.f_goods_list_rv)) == Integer.parseInt(c[1])));
            RecyclerView rv = shop.findViewById(R.id.f_goods_list_rv);
            String first = ids(rv).get(0);
            tapRow(rv, 0);
            Intent goods = shadowOf(shop).getNextStartedActivity();
            assertEquals(first, goods.getStringExtra("goodid"));
            assertEquals(c[2], goods.getStringExtra("type"));
        }
    }

    @Test
    public void pddPageGridShowsWhatAFilterFindsOrNothing() {
        MainActivity main = home();
        tapRow(main.findViewById(R.id.f_featyred_cate), 1);
        ShopCateAct shop = Ui.start(ShopCateAct.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = shop.findViewById(R.id.f_goods_list_rv);
        assertTrue(Ui.waitFor(() -> rows(rv) == 12));
        // The filter is applied after the layout switch, so the grid adapter must show the
        // filtered result.
        Ui.tap(shop, "切换");
        filter(shop, "30", "40");
        // The range 30 to 40 must give exactly "p6" then "p11", in that order.
        assertTrue(Ui.waitFor(() -> ids(rv).equals(Arrays.asList("p6", "p11"))));
        tapRow(rv, 0);
        assertEquals("p6", shadowOf(shop).getNextStartedActivity().getStringExtra("goodid"));
        filter(shop, "300", "500");
        // A range that matches nothing must leave no rows and show the empty text.
        assertTrue(Ui.waitFor(() -> rows(rv) == 0));
        assertTrue(Ui.shows(shop, "暂无数据"));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity home() {
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        // The result of the wait is not asserted, so home() returns even when a grid stays empty,
        // and the test's own checks fail later.
        Ui.waitFor(() -> rows(main.findViewById(R.id.f_featyred_hot_goods)) > 0
                && rows(main.findViewById(R.id.f_featyred_cate)) > 0 && rows(main.findViewById(R.id.f_featyred_third_cate)) > 0);
        return main;
    }

    private static int rows(View rv) {
        if (rv == null) {
            return -1; // the page that holds it is not built yet
        }
        RecyclerView.Adapter<?> a = ((RecyclerView) rv).getAdapter();
        // Any other adapter, or no adapter at all, counts as 0 rows, because instanceof is false
        // on null.
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : 0;
    }

    private static List<?> data(View rv) {
        // Unlike rows, this casts without checking, so a list whose adapter is not a
        // BaseQuickAdapter throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) rv).getAdapter()).getData();
    }

    /** Scrolls the list to the row (an adapter position) and taps it. */
    private static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // findViewHolderForAdapterPosition only finds laid-out holders, so the scroll needs a
        // layout pass before the lookup.
        layout();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        h.itemView.performClick();
        // Idling runs the work the click posted, so the started activity is recorded before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout() {
        // Advancing the main looper's clock by 100 ms also runs delayed posts, such as layout and
        // scroll callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the end of the list, which asks for the next page, until the list holds the rows. */
    static void loadMore(RecyclerView rv, int expected) {
        rv.setItemViewCacheSize(0); // rows scrolled back into view are bound again, as after a long scroll
        assertTrue("rows " + rows(rv), Ui.waitFor(() -> {
            // Going back to the top each try makes the last row enter view again, so the load-more
            // trigger can fire on the next pass.
            rv.scrollToPosition(0);
            layout();
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout();
            // The wait accepts "at least", and the check below demands "exactly": with expected
            // 41, a list that jumps to 61 passes here but fails below.
            return rows(rv) >= expected;
        }));
        // One more layout pass lets a late or duplicate page land before the exact count is taken.
        layout();
        assertEquals(expected, rows(rv));
    }

    /** Sets the price range in the platform page's filter and confirms it. */
    private static void filter(Activity shop, String low, String high) {
        Ui.tap(shop, "筛选");
        Ui.priceRange(low, high);
    }

    static List<String> titles(View indicator) {
        List<String> out = new ArrayList<>();
        for (View t : titleViews(indicator)) {
            // ClipPagerTitleView returns a String from getText; every other title is cast to
            // TextView, and a title of another kind throws.
            out.add(t instanceof ClipPagerTitleView ? ((ClipPagerTitleView) t).getText() : ((TextView) t).getText().toString());
        }
        return out;
    }

    static void tapTitle(View indicator, String title) {
        // The first title with that text is used; a missing title gives index -1, and get(-1)
        // throws.
        titleViews(indicator).get(titles(indicator).indexOf(title)).performClick();
        // The layout pass lets the pager switch to the page and build it before the caller looks
        // for it.
        layout();
    }

    private static List<View> titleViews(View v) {
        List<View> out = new ArrayList<>();
        // The search stops at a title view and does not descend into it; titles are collected
        // depth-first in child-index order, which matches the tab order.
        if (v instanceof IPagerTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titleViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The view of the home page (a CateFrg) for the category. */
    private static View page(MainActivity main, String category) {
        View page = page(main.getSupportFragmentManager().getFragments(), category);
        if (page == null) throw new AssertionError("no page " + category);
        return page;
    }

    /** Looks among the fragments and the fragments they hold (the home tab holds its pages). */
    private static View page(List<Fragment> fragments, String category) {
        for (Fragment f : fragments) {
            // A CateFrg must have arguments, or getString throws; the first fragment whose
            // "categoryname" matches wins.
            if (f instanceof CateFrg && category.equals(f.getArguments().getString("categoryname"))) {
                // getView is null until the fragment's view exists, and page(MainActivity, String)
                // then fails with "no page".
                return f.getView();
            }
            // Only added fragments are searched for children; a fragment that is not attached
            // would throw from getChildFragmentManager.
            View v = f.isAdded() ? page(f.getChildFragmentManager().getFragments(), category) : null;
            if (v != null) return v;
        }
        return null;
    }

    static List<String> ids(View rv) {
        List<String> out = new ArrayList<>();
        // Each row is cast to GoodsBean, so a list holding any other row type throws here.
        for (Object o : data(rv)) out.add(((GoodsBean) o).getNum_iid());
        return out;
    }

    private static ClipboardManager clipboard() {
        // The manager comes from the application context, so the clip set in one activity is the
        // clip another activity reads.
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
