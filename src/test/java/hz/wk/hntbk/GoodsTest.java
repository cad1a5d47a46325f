/*
 * Exercises GoodsAct, the goods detail screen, against StandInServer for Taobao, PDD and JD goods
 * (type extras "1", "2" and "3" with ids t1, p1 and j1). It covers prices and gallery, the
 * recommended list, collect and uncollect, the routes the buy button takes, and the share panel.
 * The private helpers open the screen with the extras a goods list would pass, read text by view
 * id, and click a view then drain the main looper, so each click's effects land before the next
 * assertion. Server state is read back per phone number through StandInServer.state.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONArray;
import com.kepler.jd.login.KeplerApiManager;
import com.ms.banner.Banner;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.LoginActivity;
import hz.wk.hntbk.a.TbDesAct;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.server.StandInServer;
import hz.wk.hntbk.widget.CWV;

/** Goods detail, recommended goods, collect, buy, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() {
        Ui.server();
    }

    /** GoodsAct as a goods list opens it, once its detail has arrived. */
    private static GoodsAct open(String type, String id) {
        GoodsAct a = Ui.start(GoodsAct.class, new Intent().putExtra("type", type).putExtra("goodid", id)
                .putExtra("item_url", "https://item.shop-service.example/" + id).putExtra("goodflag", type)
                .putExtra("sign", "sign-" + id));
        // The wait's result is ignored, so a detail that never arrives still returns the screen;
        // callers that need the detail check the title themselves.
        Ui.waitFor(() -> text(a, R.id.goods_describe).length() > 0);
        return a;
    }

    private static String text(GoodsAct a, int id) {
        // A missing view reads as empty text, so text() can be polled inside waits before the
        // fragment holding the view exists.
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private static void tap(GoodsAct a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as toasts and fragment
        // transactions, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out big enough to hold every row, then taps the row at the adapter position. */
    private static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // A 20000 px EXACTLY spec in both directions lets RecyclerView create a holder for every
        // row, so findViewHolderForAdapterPosition has a view even for a row that was off screen.
        int big = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        rv.measure(big, big);
        rv.layout(0, 0, 20000, 20000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the primary clip's first item; it throws if nothing has been copied
        // yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static int icon(GoodsAct a) {
        // Collect state is read from the mipmap the icon drawable was created from:
        // taobao_collection when not collected, taobao_collection2 when collected.
        return shadowOf(((ImageView) a.findViewById(R.id.goods_detail_collect_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void taobaoDetailShowsPricesCouponShopGalleryAndDescription() {
        GoodsAct a = open("1", "t1");
        assertEquals("夏季碎花雪纺连衣裙", text(a, R.id.goods_describe));
        // t1 sells at 69.00, which is 89.00 less the 20 coupon.
        assertEquals("￥69.00", text(a, R.id.price_real));
        assertEquals("￥89.00", text(a, R.id.price_ago));
        assertEquals("￥20", text(a, R.id.price_coupon));
        assertEquals("花语女装店", text(a, R.id.goods_info_item_shop_name));
        assertEquals("宝贝描述4.8", text(a, R.id.goods_info_item_shop_miaoshu));
        assertEquals("自购省\n省26.9元", text(a, R.id.sel_sheng));
        Banner banner = a.findViewById(R.id.banner);
        // The banner's ViewPager holds four gallery pages, the same four pictures the share tests
        // select.
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // This goods has no video, so the video view is not shown.
        assertFalse(a.findViewById(R.id.f_goods_video).isShown());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.f_goods_cwv)).getLastLoadedUrl().startsWith("夏季碎花雪纺连衣裙"));
    }

    @Test
    public void aDetailThatComesAfterTheScreenClosedIsDropped() {
        // The activity is built by hand so it can be destroyed before its detail request returns.
        ActivityController<GoodsAct> c = Robolectric.buildActivity(GoodsAct.class, new Intent()
                .putExtra("type", "1").putExtra("goodid", "t1")).create().start();
        // The title view is taken from the first fragment before destruction, so it can still be
        // read afterwards.
        TextView title = ReflectionHelpers.getField(c.get().getSupportFragmentManager().getFragments().get(0), "goodTitle");
        c.resume().pause().stop().destroy();
        assertTrue(Ui.waitFor(Ui::requestsDone));
        ShadowLooper.idleMainLooper();
        // The late reply must not be written into the destroyed screen's title.
        assertEquals("", title.getText().toString());
    }

    @Test
    public void tappingARecommendedGoodsReloadsTheDetail() {
        GoodsAct a = open("1", "t1");
        RecyclerView rv = a.findViewById(R.id.f_goods_rv);
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // Row 1 is another goods; tapping it reloads this same screen with that goods' detail.
        tapRow(rv, 1);
        Ui.waitFor(() -> text(a, R.id.goods_describe).equals("纯棉短袖T恤女宽松"));
        assertEquals("￥24.90", text(a, R.id.price_real));
    }

    @Test
    public void collectThenUncollect() throws IOException {
        Ui.login("13800000161");
        GoodsAct a = open("1", "t1");
        assertEquals(R.mipmap.taobao_collection, icon(a));
        // Collect reacts to both the text and the icon: the text is tapped here and the icon
        // below.
        tap(a, R.id.goods_detail_collect_txt);
        Ui.waitFor(() -> "收藏成功".equals(Ui.lastToast()));
        JSONArray fav = StandInServer.state("13800000161").getJSONArray("favorites");
        assertEquals("t1", fav.getJSONObject(0).getString("goodid"));
        // A second screen for t1 gets the collected state from the server and shows
        // taobao_collection2.
        GoodsAct b = open("1", "t1");
        assertTrue(Ui.waitFor(() -> icon(b) == R.mipmap.taobao_collection2));
        tap(b, R.id.goods_detail_collect_icon);
        Ui.waitFor(() -> "已取消".equals(Ui.lastToast()));
        assertEquals(R.mipmap.taobao_collection, icon(b));
        assertTrue(StandInServer.state("13800000161").getJSONArray("favorites").isEmpty());
    }

    @Test
    public void aTappedRecommendedGoodsIsTheOneRecommendedCollectedAndUncollected() throws IOException {
        Ui.login("13800000191");
        GoodsAct a = open("1", "t1");
        tap(a, R.id.goods_detail_collect_txt);
        assertTrue(Ui.waitFor(() -> "收藏成功".equals(Ui.lastToast())));
        RecyclerView rv = a.findViewById(R.id.f_goods_rv);
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        tapRow(rv, 1);
        Ui.waitFor(() -> text(a, R.id.goods_describe).equals("纯棉短袖T恤女宽松") && Ui.requestsDone());
        // Row 0 of the recommended list still shows t1's title after the reload.
        assertEquals("夏季碎花雪纺连衣裙", ((GoodsBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getTitle());
        // The tapped goods starts uncollected even though t1 is collected, so the icon follows the
        // goods on screen.
        assertEquals(R.mipmap.taobao_collection, icon(a));
        // Collect, wait for that request to finish, then uncollect the tapped goods.
        tap(a, R.id.goods_detail_collect_txt);
        Ui.waitFor(() -> Ui.requestsDone());
        tap(a, R.id.goods_detail_collect_txt);
        assertTrue(Ui.waitFor(() -> "已取消".equals(Ui.lastToast())));
        // Only t1 is left, so both taps acted on the tapped goods and neither touched t1.
        JSONArray fav = StandInServer.state("13800000191").getJSONArray("favorites");
        assertEquals(1, fav.size());
        assertEquals("t1", fav.getJSONObject(0).getString("goodid"));
    }

    @Test
    public void selectAllSharesEveryPicture() {
        GoodsAct a = open("1", "t1");
        // share_zheng opens the share panel, whose text holds a price once the detail is in.
        tap(a, R.id.share_zheng);
        Ui.waitFor(() -> text(a, R.id.f_share_etid).contains("￥"));
        tap(a, R.id.f_share_goods_all);
        assertEquals("已选择4张图片", text(a, R.id.selectCount));
        tap(a, R.id.share_wx);
        assertTrue(Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The started share intent carries one stream per selected picture, four after select-all.
        assertEquals(4, ((ArrayList<?>) shadowOf(a).getNextStartedActivity().getSerializableExtra(Intent.EXTRA_STREAM)).size());
    }

    @Test
    public void shareAndCollectWaitForTheDetail() throws IOException {
        // The screen starts offline, so its detail never arrives.
        Ui.offline();
        GoodsAct a = Ui.start(GoodsAct.class, new Intent().putExtra("type", "1").putExtra("goodid", "t1"));
        Ui.server();
        tap(a, R.id.share_zheng);
        tap(a, R.id.goods_detail_collect_txt);
        // Neither share nor collect opened a fragment while there was no detail.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void momentsWithoutTheStoragePermissionSaveNothingAndOpenNoWeChat() {
        GoodsAct a = open("1", "t1");
        tap(a, R.id.share_zheng);
        Ui.waitFor(() -> text(a, R.id.f_share_etid).contains("￥"));
        tap(a, R.id.f_share_goods_all);
        tap(a, R.id.share_wx_f);
        tap(a, R.id.share_picture_ok);
        // Allows a second for any save to finish before checking the toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse("保存成功".equals(Ui.lastToast()));
        // Without WRITE_EXTERNAL_STORAGE the only started activity is the permission request, and
        // nothing follows it, so no WeChat intent goes out.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void buyingAsksForLoginFirst() {
        GoodsAct a = open("1", "t1");
        // This test never logs in, so the buy button opens LoginActivity.
        tap(a, R.id.sel_sheng);
        assertEquals(LoginActivity.class.getName(), Ui.next(a));
        // A PDD screen goes to LoginActivity on open, without any tap, and finishes itself.
        GoodsAct pdd = Ui.start(GoodsAct.class, new Intent().putExtra("type", "2").putExtra("goodid", "p1"));
        assertEquals(LoginActivity.class.getName(), Ui.next(pdd));
        assertTrue(pdd.isFinishing());
    }

    @Test
    public void taobaoBuyAuthorisesOnceThenOpensTheGoods() throws IOException {
        Ui.login("13800000171");
        GoodsAct a = open("1", "t1");
        tap(a, R.id.sel_sheng);
        // No Taobao account is signed in yet, so authorisation fails with a toast.
        assertEquals("淘宝授权失败", Ui.lastToast());
        AlibcLogin.setSignedInAccountForTest("tb-171", "淘宝买家");
        try {
            tap(a, R.id.sel_sheng);
            // With an account signed in, the first buy opens AuthWebAct.
            Intent auth = shadowOf(a).getNextStartedActivity();
            assertEquals(AuthWebAct.class.getName(), auth.getComponent().getClassName());
            AuthWebAct web = Ui.start(AuthWebAct.class, auth);
            CWV cwv = web.findViewById(R.id.a_auth_web_cwv);
            // Handing the web view client a callback URL with an access token in its fragment
            // completes the binding: isbindrelation becomes "1" in Hawk and AuthWebAct finishes.
            shadowOf(cwv).getWebViewClient().shouldOverrideUrlLoading(cwv,
                    "https://oauth.taobao.example/callback#access_token=tok171&token_type=Bearer");
            assertTrue(Ui.waitFor(() -> "1".equals(Hawk.get("isbindrelation"))));
            assertTrue(web.isFinishing());
            // Once bound, buy skips authorisation and opens TbDesAct with the item_url extra that
            // open() passed.
            tap(a, R.id.sel_sheng);
            Intent shop = shadowOf(a).getNextStartedActivity();
            assertEquals(TbDesAct.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://item.shop-service.example/t1", shop.getStringExtra("url"));
            assertFalse(Ui.start(TbDesAct.class, shop).isFinishing());
        } finally {
            // Reset in finally, so that a failed assertion does not leave the account signed in
            // for other tests.
            AlibcLogin.setSignedInAccountForTest(null, null);
        }
    }

    @Test
    public void pddBuyOpensThePddAppAndJdBuyOpensTheJdLink() throws IOException {
        Ui.login("13800000172");
        GoodsAct pdd = open("2", "p1");
        assertEquals("农家土鸡蛋30枚", text(pdd, R.id.goods_describe));
        assertEquals(4, ((android.view.ViewGroup) pdd.findViewById(R.id.ooosss)).getChildCount());
        // Waits until the latest dialog is no longer showing before buy is tapped.
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(pdd, R.id.sel_sheng);
        // The pinduoduo deep link carries the sign extra that open() set, sign-p1.
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_sign=sign-p1",
                shadowOf(pdd).getNextStartedActivity().getDataString());
        GoodsAct jd = open("3", "j1");
        assertEquals("京东自营电饭煲4L", text(jd, R.id.goods_describe));
        // Buy is tapped on every poll until a URL is recorded, so a tap made before the JD side
        // answers is simply repeated.
        Ui.waitFor(() -> {
            tap(jd, R.id.sel_sheng);
            return KeplerApiManager.lastUrlForTest() != null;
        });
        // The recorded JD link carries goodid j1.
        assertEquals("https://union-click.jd.example/jump?goodid=j1", KeplerApiManager.lastUrlForTest());
    }

    @Test
    public void shareTaobaoGoodsTextCodeAndPicturesToWeChat() {
        GoodsAct a = open("1", "t1");
        tap(a, R.id.share_zheng);
        Ui.waitFor(() -> text(a, R.id.f_share_etid).contains("￥"));
        String wenan = text(a, R.id.f_share_etid);
        // The share text lists title, list price, price after coupon and coupon amount, one per
        // line, using the detail's numbers 89.00, 69.00 and 20.
        assertTrue(wenan, wenan.startsWith("夏季碎花雪纺连衣裙\n【在售价】89.00元\n【券后价】69.00元\n【优惠券】20元\n"));
        assertEquals("预估佣金￥6.90，分享后不要忘记粘贴分享文案！", text(a, R.id.yongjin_des));
        // The panel starts with picture 0 selected, as the save test shows by deselecting it, so
        // tapping row 2 makes two.
        tapRow(a.findViewById(R.id.share_recycle), 2);
        assertEquals("已选择2张图片", text(a, R.id.selectCount));
        tap(a, R.id.share_link);
        assertEquals("淘口令已复制", Ui.lastToast());
        // The copied Taobao code is the last line of the share text.
        assertTrue(wenan.endsWith("\n" + clip()));
        tap(a, R.id.share_wx);
        assertEquals("文案已复制到剪切板", Ui.lastToast());
        // Sharing to WeChat copies the whole share text.
        assertEquals(wenan, clip());
        assertTrue(Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        // The WeChat image-share screen gets one stream per selected picture.
        assertEquals(2, ((ArrayList<?>) wx.getSerializableExtra(Intent.EXTRA_STREAM)).size());
    }

    @Test
    public void savePicturesAndMomentsNeedAPicture() {
        // With storage permission granted, saving can go ahead, unlike in the moments test above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsAct a = open("1", "t1");
        tap(a, R.id.share_zheng);
        Ui.waitFor(() -> text(a, R.id.selectCount).length() > 0 && text(a, R.id.f_share_etid).contains("￥"));
        tap(a, R.id.saveImg);
        // Saving sends a broadcast; the test waits for it, then allows 1.5 s for the success
        // toast.
        assertTrue(Ui.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("保存成功", Ui.lastToast());
        // Deselecting picture 0, the only one selected, leaves none, so moments sharing asks for a
        // picture.
        tapRow(a.findViewById(R.id.share_recycle), 0);
        tap(a, R.id.share_wx_f);
        assertTrue(Ui.waitFor(() -> "请选择图片".equals(Ui.lastToast())));
    }

    @Test
    public void pddShareGoesThroughTheSharePop() throws IOException {
        Ui.login("13800000181");
        GoodsAct a = open("2", "p1");
        tap(a, R.id.share_zheng);
        // For PDD goods share_zheng opens a share pop. Its copy button puts the title, the 24.90
        // price after coupon and the H5 link on the clipboard.
        tap(a, R.id.pop_share_copy);
        assertEquals("链接已复制", Ui.lastToast());
        assertEquals("农家土鸡蛋30枚 券后仅24.90元\nhttps://h5.shop-service.example/goods.html?id=p1", clip());
        tap(a, R.id.share_zheng);
        tap(a, R.id.pop_share_wx);
        // WeChat is not installed here: the served SDK's request is all that goes out
        Ui.waitFor(() -> Ui.next(a) != null);
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", Ui.next(a));
    }
}
