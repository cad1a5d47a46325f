/*
 * Robolectric tests drive the social feed tab of MainActivity, the post screen TopFileDesActivity
 * and the school screen SchoolAct the way a user would, through the Ui helpers. Before each test a
 * user is logged in, and after each test Ui.settle ends the requests and pages it left behind.
 * Each test starts a screen and waits with until(), which idles the main looper, until replies
 * reach adapters or views. It then taps, types and checks texts, toasts, started intents and
 * fragment swaps. titles, rows and top read list data and the current fragment from the adapters
 * and the fragment manager, not from drawn rows.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.Jzvd;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.SchoolAct;
import hz.wk.hntbk.a.TopFileDesActivity;
import hz.wk.hntbk.data.bean.TopLifeBean;
import hz.wk.hntbk.f.index.user.SchoolDesFrg;
import hz.wk.hntbk.f.index.user.SchoolListFrg;
import hz.wk.hntbk.f.school.SchoolFrg;
import hz.wk.hntbk.widget.ScaleImageView;

/** Social posts, business school. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @After
    public void settle() {
        // Runs after every test, so that a reply still under way cannot post into the next test's
        // screens.
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Login puts a token in Hawk before any screen opens; without one, the social tab starts
        // LoginActivity instead of showing the feed (see StartTest).
        Ui.login("13900005701");
    }

    @Test
    public void socialTabLoadsMoreRefreshesSearchesAndOpensAPost() throws Exception {
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        main.findViewById(R.id.f_main_top_life).performClick();
        // The first page holds 10 posts, newest first.
        until(() -> titles(main).size() == 10);
        assertEquals("好物分享第12期：省钱攻略", titles(main).get(0));
        RecyclerView rv = main.findViewById(R.id.f_top_rv);
        // Lets the RecyclerView lay out its rows, so that the helper below can scroll to the
        // load-more footer.
        layout();
        // Passing null means no pull comes first; the helper goes offline until the next page
        // fails, comes back online and taps the failed footer to retry.
        Ui.failedNextPageRetried(null, rv);
        // The retried page brings the last 2 posts: 10 + 2 = 12, with the oldest issue at index
        // 11.
        until(() -> titles(main).size() == 12);
        assertEquals("好物分享第1期：夏日穿搭", titles(main).get(11));
        // A pull reloads from the first page, so the list drops back to 10.
        Ui.pull(main.findViewById(R.id.f_top_sw));
        until(() -> titles(main).size() == 10);
        // rows that showed video posts show no player icon for articles
        ((EditText) main.findViewById(R.id.f_top_life_search)).setText("省钱");
        until(() -> titles(main).size() == 3);
        // Binds the reused rows, so a video label left over from an earlier post would be found
        // below.
        layout();
        assertNull(Ui.find(rv, "视频"));
        ((EditText) main.findViewById(R.id.f_top_life_search)).setText("数码");
        // Waits for the oldest match, so the reply is known to have replaced the previous search's
        // rows.
        until(() -> titles(main).contains("好物分享第3期：数码推荐"));
        assertEquals("好物分享第11期：数码推荐", titles(main).get(0));
        // Position 0 must be laid out, or Ui.tap cannot find its text.
        rv.scrollToPosition(0);
        layout();
        Ui.tap(main, "好物分享第11期：数码推荐");
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(TopFileDesActivity.class.getName(), post.getComponent().getClassName());
        // The post screen gets the post's id and type as string extras, the same pair the next
        // tests pass directly.
        assertEquals("11", post.getStringExtra("id"));
        assertEquals("3", post.getStringExtra("type"));
    }

    @Test
    public void postShowsArticleTakesCommentsOneLikeAndShares() {
        // Opens the post screen directly with type "1", which the checks below show as an article
        // with title, author and body.
        TopFileDesActivity post = Ui.start(TopFileDesActivity.class, new Intent().putExtra("id", "4").putExtra("type", "1"));
        until(() -> Ui.shows(post, "这是第4期的分享内容"));
        assertTrue(Ui.shows(post, "好物分享第4期：省钱攻略"));
        assertTrue(Ui.shows(post, "小编2"));
        // Sending an empty comment only shows a toast.
        Ui.tap(post, "发送");
        assertEquals("请输入评论的内容", Ui.lastToast());
        ((EditText) post.findViewById(R.id.a_top_life_content)).setText("写得好");
        Ui.tap(post, "发送");
        until(() -> "评论成功".equals(Ui.lastToast()) && Ui.shows(post, "写得好"));
        // The popup's input and submit button are found through the activity, so they sit in its
        // view hierarchy.
        Ui.tap(post, "写评论...");
        ((EditText) post.findViewById(R.id.pop_input_name_comment)).setText("再来一条");
        post.findViewById(R.id.pop_input_name_sub).performClick();
        until(() -> Ui.shows(post, "再来一条"));
        TextView zan = post.findViewById(R.id.a_life_top_zan);
        // The expected count is read before the click, for example "7" gives "8".
        String liked = String.valueOf(Integer.parseInt(zan.getText().toString()) + 1);
        zan.performClick();
        until(() -> "点赞成功".equals(Ui.lastToast()));
        assertEquals(liked, zan.getText().toString());
        // A second like on the same post must leave the count as it was.
        zan.performClick();
        // A plain idle is enough here, since nothing is expected to change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(liked, zan.getText().toString());
        Ui.tap(post, "朋友圈");
        // The share starts an activity in the com.tencent.mm package, with the page link and scene
        // in the WeChat SDK's extras.
        Intent wx = shadowOf(post).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals("https://h5.shop-service.example/post.html?id=4", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // a picture's ratio from its layout: the height from the width, or the width from the height
        ScaleImageView tall = new ScaleImageView(post, Robolectric.buildAttributeSet().addAttribute(R.attr.heightScale, "0.5").build());
        // A height spec of 0 is UNSPECIFIED, so the height comes only from heightScale: 200 × 0.5
        // = 100.
        tall.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        assertEquals(100, tall.getMeasuredHeight());
        ScaleImageView wide = new ScaleImageView(post, Robolectric.buildAttributeSet().addAttribute(R.attr.widthScale, "2").build());
        // Here the width comes from widthScale and the exact height: 50 × 2 = 100.
        wide.measure(0, View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, wide.getMeasuredWidth());
    }

    @Test
    public void videoPostPlaysTheVideo() {
        // Type "2" opens the post as a video.
        TopFileDesActivity post = Ui.start(TopFileDesActivity.class, new Intent().putExtra("id", "1").putExtra("type", "2"));
        Jzvd video = post.findViewById(R.id.jz_video);
        // The data source stays null until the reply gives the player its URL.
        until(() -> video.jzDataSource != null);
        assertEquals("https://video.shop-service.example/post1.mp4", video.jzDataSource.getCurrentUrl().toString());
        // A video post hides the article header.
        assertEquals(View.GONE, post.findViewById(R.id.a_top_life_head).getVisibility());
    }

    @Test
    public void schoolShowsBannerCategoryArticleVideoAndShares() {
        // SchoolAct swaps fragments in a_school_fl, starting with SchoolFrg.
        SchoolAct school = Ui.start(SchoolAct.class, null);
        RecyclerView cates = school.findViewById(R.id.f_school_cate);
        // Expects 8 articles, 4 categories and the video article's title.
        until(() -> rows(school.findViewById(R.id.f_school_rv)) == 8 && rows(cates) == 4 && Ui.shows(school, "优秀推广员访谈"));
        // The banner's first child is its pager, whose pages only appear after layout passes; that
        // is why the loop below runs layout() before each check.
        ViewGroup pager = (ViewGroup) ((ViewGroup) school.findViewById(R.id.head_school_banner)).getChildAt(0);
        until(() -> {
            layout();
            return pager.getChildCount() > 0;
        });
        pager.getChildAt(0).performClick();
        assertEquals("https://h5.shop-service.example/school.html", shadowOf(school).getNextStartedActivity().getStringExtra("url"));
        layout();
        // The first category opens SchoolListFrg with 2 lessons.
        cates.getChildAt(0).performClick();
        until(() -> top(school) instanceof SchoolListFrg && Ui.shows(school, "如何开始第一单"));
        assertEquals(2, rows(top(school).getView().findViewById(R.id.f_school_list_rv)));
        Ui.tap(school, "如何开始第一单");
        until(() -> top(school) instanceof SchoolDesFrg && Ui.shows(school, "第1课的图文内容。"));
        View article = top(school).getView();
        // A text lesson hides the video layout.
        assertEquals(View.GONE, article.findViewById(R.id.f_school_de__video_layout).getVisibility());
        Ui.tap(school, "微信好友");
        Intent wx = shadowOf(school).getNextStartedActivity();
        assertEquals("https://h5.shop-service.example/school.html?id=1", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Two back presses pop the lesson and then the list, leaving SchoolFrg.
        school.onBackPressed();
        school.onBackPressed();
        until(() -> top(school) instanceof SchoolFrg);
        Ui.tap(school, "优秀推广员访谈");
        until(() -> top(school) instanceof SchoolDesFrg);
        Jzvd video = top(school).getView().findViewById(R.id.f_school_des_video);
        until(() -> video.jzDataSource != null);
        assertEquals("https://video.shop-service.example/school8.mp4", video.jzDataSource.getCurrentUrl().toString());
        // A video lesson hides the rich text and gives the player its URL.
        assertEquals(View.GONE, top(school).getView().findViewById(R.id.f_school_des_richtext).getVisibility());
        // The on-screen back control pops one fragment, like the back key above.
        Ui.tap(school, "返回");
        until(() -> top(school) instanceof SchoolFrg);
    }

    // ------------------------------------------------------------------ helpers

    private static void until(BooleanSupplier condition) {
        // Ui.waitFor idles and polls up to 500 times, 20 ms apart, and returns false when time
        // runs out; the assert turns a timeout into a test failure.
        assertTrue(Ui.waitFor(condition));
    }

    private static void layout() {
        // Moves the looper clock 100 ms forward, so layout passes and short delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> titles(Activity main) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = main.findViewById(R.id.f_top_rv);
        // The feed's list is null until its fragment is shown; the empty result keeps until()
        // polling.
        if (rv != null) {
            // Reads adapter data, so rows scrolled off screen still count; each item must be a
            // TopLifeBean.
            for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((TopLifeBean) o).getTitle());
        }
        return out;
    }

    private static int rows(View rv) {
        // Counts adapter items, not laid-out children.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) rv).getAdapter()).getData().size();
    }

    private static Fragment top(SchoolAct school) {
        // Whichever fragment fills a_school_fl at this moment.
        return school.getSupportFragmentManager().findFragmentById(R.id.a_school_fl);
    }
}
