/*
 * Builds a tabbed pager of Cate2Frg pages whose header images and tab source depend on the tag
 * string passed in the launching Intent. For tags 11 and 9 the tab entries are fetched from the
 * server, and loadPage turns each one into a title and a fragment. For tags 10 and 7 a single
 * untitled page is built at once and the tab strip container is hidden. mDataList and fragmentList
 * grow in step, so title i belongs to page i, and initVP wires both into a ViewPager and a
 * MagicIndicator navigator. Any other tag leaves the pager without an adapter.
 */
package hz.wk.hntbk.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.TabFragmentPagerAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsListData;
import hz.wk.hntbk.data.bean.GoodsListBean;
import hz.wk.hntbk.f.index.home.Cate2Frg;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

public class HomeCateAct extends BaseActivity {
    /**
     * Read in initData and branched on in initListener, so initData must run first.
     */
    private String tag;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private TabFragmentPagerAdapter adapter;
    private ImageView title;
    private RelativeLayout bg;
    /**
     * Tab titles, index-aligned with fragmentList; the navigator adapter takes its count and text
     * from here.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Pages given to TabFragmentPagerAdapter; each carries the tag as type, plus the entry's id
     * when the tab came from the server.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout layout;

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.a_home_magic_indicator3);
        viewPager = (ViewPager) findViewById(R.id.a_home__vp);
        title = (ImageView) findViewById(R.id.a_home_title);
        bg = (RelativeLayout) findViewById(R.id.a_home_bg);
        layout = (RelativeLayout) findViewById(R.id.a_home_mack_layout);
    }

    @Override
    public void initData() {
        tag = getIntent().getStringExtra("tag");
        ImmersionBar.with(HomeCateAct.this).init();
    }

    @Override
    public void initListener() {
        // The literal comes first in each comparison, so a missing tag extra matches no branch
        // instead of throwing.
        if ("11".equals(tag)) {
            loadTabs("https://shop.example/api/v1/taobao/getbytypelist");
            title.setBackgroundResource(R.mipmap.title_baoyou);
            bg.setBackgroundResource(R.mipmap.baoyou_bg);
        }else if ("10".equals(tag)){
            title.setBackgroundResource(R.mipmap.ddq_title);
            bg.setBackgroundResource(R.mipmap.ddq_bg);
            layout.setVisibility(View.GONE);
            mDataList.add("");
            Cate2Frg cate2Frg = new Cate2Frg();
            Bundle cateBundle = new Bundle();
            cateBundle.putString("type", tag);
            cate2Frg.setArguments(cateBundle);
            fragmentList.add(cate2Frg);
            // initVP must run before the two notify calls because it creates the navigator and
            // adapter they use.
            initVP();
            commonNavigator.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        } else if ("9".equals(tag)) {
            title.setBackgroundResource(R.mipmap.fqb);
            // Tag 9 sets only the title image; the background stays as the layout defines it.
            loadTabs("https://shop.example/api/v1/taobao/getranktypelist");
        } else if ("7".equals(tag)) {
            title.setBackgroundResource(R.mipmap.dy);
            bg.setBackgroundResource(R.mipmap.dy_bg);
            layout.setVisibility(View.GONE);
            mDataList.add("");
            Cate2Frg cate2Frg = new Cate2Frg();
            Bundle cateBundle = new Bundle();
            cateBundle.putString("type", tag);
            cate2Frg.setArguments(cateBundle);
            fragmentList.add(cate2Frg);
            initVP();
            commonNavigator.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the tab list with a GET; a network error or a non-zero code does nothing, so in that
     * case the pager is never set up.
     */
    private void loadTabs(String url) {
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (data.getCode() == 0) {
                            GoodsListData goodsListData = JSON.toJavaObject(jsonObject, GoodsListData.class);
                            List<GoodsListBean> list = goodsListData.getData();
                            loadPage(list);
                        }
                    }
                });
    }

    String url;

    /**
     * Appends one title and one fragment per entry in list order, then builds the pager; for
     * example, two entries give tabs 0 and 1, and each fragment receives type as the tag and id as
     * its entry's id.
     */
    private void loadPage(List<GoodsListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            mDataList.add(list.get(i).getName());
            Cate2Frg cate2Frg = new Cate2Frg();
            Bundle cateBundle = new Bundle();
            cateBundle.putString("type", tag);
            cateBundle.putString("id", list.get(i).getId());
            cate2Frg.setArguments(cateBundle);
            fragmentList.add(cate2Frg);
        }
        initVP();
        commonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a new pager adapter and navigator on each call, and binds the indicator to the pager
     * so that swipes and tab taps stay in sync.
     */
    private void initVP() {
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are both white, so the text does not change on
                // selection; only the underline marks the current tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.WHITE);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setBackgroundColor(Color.TRANSPARENT);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping title i shows page i.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the title text's width rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_home_cate;
    }
}
