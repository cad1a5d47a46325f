/*
 * Shows a category page of goods: a title from the BannerBean passed under "data", a search bar,
 * and a ViewPager of GoodsListFrg pages under a MagicIndicator tab strip. initData reads the
 * arguments, picks a type from the banner tag or the "YYUU" string, and prepares a one-page "精选"
 * list. initListener then asks the server for tabs for every type except "飞猪", "7" and "10".
 * loadPage turns the reply into parallel title and page lists, and initVP builds a fresh pager
 * adapter and navigator from them. mDataList, fragmentList and type are the shared state, and
 * titles and pages line up by index.
 */
package hz.wk.hntbk.f.index;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.android.material.textfield.TextInputEditText;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.SearchAct;
import hz.wk.hntbk.adapter.ExamplePagerAdapter;
import hz.wk.hntbk.adapter.TabFragmentPagerAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsListData;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.data.bean.GoodsListBean;
import hz.wk.hntbk.f.Baf;

import java.util.ArrayList;
import java.util.Arrays;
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

public class ShopCateFrg extends Baf {

    private TextView title;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager viewPager;
    private TabFragmentPagerAdapter adapter;
    private LinearLayout searchLayout;
    private TextInputEditText textInputEditText;


    // content panel data
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Default single tab title; index 0 matches the one "精选" page that initData prepares.
     */
    private final static String[] CHANNELS = new String[]{"精选"};
    /**
     * Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size, and the
     * clear() calls in initData and loadPage would throw on it.
     */
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private ExamplePagerAdapter mExamplePagerAdapter = new ExamplePagerAdapter(mDataList);
    /**
     * Filter passed to every page as "type". It starts empty, takes the banner tag in initData,
     * and is overridden by "飞猪", "9", "7" or "10"; initListener reads it to decide which list to
     * load.
     */
    private String type = "";
    /**
     * Only looks up views; the pager stays empty here because its content depends on the arguments
     * read in initData.
     */
    @Override
    public void initView()  {

        searchLayout = (LinearLayout) view.findViewById(R.id.f_shop_cate_search);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator3);
        viewPager = (ViewPager) view.findViewById(R.id.f_shop_cate_vp);
        title = (TextView) view.findViewById(R.id.f_shop_cate_title);

    }

    @Override
    public void initData() {
        // Precondition: the bundle carries a BannerBean under "data", because its title and tag
        // are read without a null check.
        Bundle bundle = getArguments();
        if(bundle!=null){
            BannerBean bannerBean = (BannerBean)bundle.getSerializable("data");

            title.setText(bannerBean.getTitle());
            type = bannerBean.getTag();
            // YYUU selects a special list, and each branch writes its own value into type so that
            // initListener can tell the cases apart.
            if(!TextUtils.isEmpty(bundle.getString("YYUU"))){
                // "飞猪" gets one fixed page and no tab strip; the navigator and adapter are built
                // at once because no server request follows for this type.
                if("飞猪".equals(bundle.getString("YYUU"))){
                    type="飞猪";
                    magicIndicator.setVisibility(View.GONE);
                    fragmentList = new ArrayList<>();
                    GoodsListFrg fragment = new GoodsListFrg();
                    Bundle pageArgs = new Bundle();
                    pageArgs.putString("categoryname","精选");
                    pageArgs.putString("type",type);
                    fragment.setArguments(pageArgs);
                    fragmentList.add(fragment);
                    initVP();
                    // initVP has just created the navigator and adapter, so these calls refresh
                    // those new instances against the current lists.
                    commonNavigator.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }else if("9".equals(bundle.getString("YYUU"))){
                    type="9";
                    // The titles are emptied here, and the else branch below still adds one page.
                    // loadRankTypeList later replaces both lists when the rank types arrive.
                    mDataList.clear();
                }

                // "7" and "10" work like "飞猪": a single page without a tab strip, built
                // immediately, and initListener makes no network load for them.
                if("7".equals(bundle.getString("YYUU")) || "10".equals(bundle.getString("YYUU"))){
                    type = bundle.getString("YYUU");
                    magicIndicator.setVisibility(View.GONE);
                    fragmentList = new ArrayList<>();
                    GoodsListFrg fragment = new GoodsListFrg();
                    Bundle pageArgs = new Bundle();
                    pageArgs.putString("categoryname","精选");
                    pageArgs.putString("type",type);
                    fragment.setArguments(pageArgs);
                    fragmentList.add(fragment);
                    initVP();
                    commonNavigator.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }else{
                    fragmentList = new ArrayList<>();
                    GoodsListFrg fragment = new GoodsListFrg();
                    Bundle pageArgs = new Bundle();
                    pageArgs.putString("categoryname","精选");
                    pageArgs.putString("type",type);
                    fragment.setArguments(pageArgs);
                    fragmentList.add(fragment);
                }

            }
            else {
                // With no YYUU there is one "精选" page filtered by the banner tag. The real tabs
                // come from loadBrandList.
                fragmentList = new ArrayList<>();
                GoodsListFrg fragment = new GoodsListFrg();
                Bundle pageArgs = new Bundle();
                pageArgs.putString("categoryname","精选");
                pageArgs.putString("type",type);
                fragment.setArguments(pageArgs);
                fragmentList.add(fragment);
            }


        }else {
            // With no arguments there is nothing to show, so the host activity is closed.
            getActivity().finish();
        }

    }


    /**
     * Branches on the type chosen in initData, so it needs initData to have run first. Type "9"
     * loads rank types, whose pages also get an id; all other types outside "飞猪", "7" and "10"
     * load brand tabs.
     */
    @Override
    public void initListener() {
        searchLayout.setOnClickListener(this);
        if(!"飞猪".equals(type) && !"7".equals(type) && !"10".equals(type)) {
            if("9".equals(type)){
                loadRankTypeList();
            }else{
                loadBrandList();
            }

        }

    }

    /**
     * Returns no Animation, so this fragment's transactions play no custom enter or exit
     * animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * The base class sees the click first; only the search bar is handled here, opening SearchAct
     * with no extras.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == searchLayout){
            jump(SearchAct.class,null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }
    /**
     * Replaces both lists with one tab per entry, keeping titles and pages aligned by index, then
     * rebuilds the pager. For example, entries named A, B and C give titles [A, B, C] and three
     * pages at indices 0 to 2 with categoryname A, B and C. An empty list leaves zero tabs.
     */
    private void loadPage(List<GoodsListBean> goodsListBeans) {
        mDataList.clear();
        fragmentList.clear();

        for (int i = 0; i < goodsListBeans.size(); i++) {
            mDataList.add(goodsListBeans.get(i).getName());
            GoodsListFrg fragment = new GoodsListFrg();
            Bundle bundle = new Bundle();
            bundle.putString("categoryname",goodsListBeans.get(i).getName());
            // Both branches pass the same type; only rank-type pages ("9") also receive the
            // entry's id.
            if("9".equals(type)){
                bundle.putString("type",type);
                bundle.putString("id",goodsListBeans.get(i).getId());
            }else{
                bundle.putString("type",type);
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);

        }
        // initVP makes a new adapter and navigator on each call, so the notify calls below act on
        // those new instances.
        initVP();

        commonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * 商品分类列表
     */
    private void loadBrandList() {
        // Server code 0 replaces the tabs. Any other code or a network failure shows the page
        // built in initData.
        RestClient.builder()
                .url("https://api.shop.example/api/v1/taobao/gettaobaosecondbrandlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The reply is parsed twice: first as BaseData to read the code, then
                            // as GoodsListData for the entries.
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);

                            // Code 0 builds tabs from the reply; any other code lets initVP show
                            // the single page prepared in initData.
                            if (baseData.getCode() == 0) {
                                GoodsListData goodsListData = JSON.toJavaObject(jsonObject, GoodsListData.class);
                                loadPage(goodsListData.getData());
                            } else {
                                initVP();
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("", "");
                        initVP();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("", "");
                        initVP();
                    }
                })
                .build()
                .post();
    }

    /**
     * 商品分类列表
     */
    private void loadRankTypeList() {
        // Same flow as loadBrandList, but for type "9". Code 0 builds one tab per rank type
        // through loadPage, which also passes each id. Any other code, an error or a failure falls
        // back to initVP.
        RestClient.builder()
                .url("https://api.shop.example/api/v1/taobao/getranktypelist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);

                            if (baseData.getCode() == 0) {
                                GoodsListData goodsListData = JSON.toJavaObject(jsonObject, GoodsListData.class);
                                loadPage(goodsListData.getData());
                            } else {
                                initVP();
                            }
                        } catch (Exception e) {
                            Log.e("","");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("", "");
                        initVP();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("", "");
                        initVP();
                    }
                })
                .build()
                .post();
    }

    private void initVP() {

        // The adapter wraps whatever fragmentList holds at this moment and uses the activity's
        // fragment manager, so callers fill fragmentList before calling.
        adapter = new TabFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);


        // The navigator reads mDataList on every getCount and getTitleView call, so the titles
        // follow the list's current contents.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between gray and red as the pager scrolls, and a tap selects
                // the page at the same index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setBackgroundColor(Color.WHITE);

                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // A white underline sized to the width of the title text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip's selection and scroll position in step with the pager's
        // page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Layout inflated for this fragment; it must contain every id looked up in initView.
     */
    @Override
    public int getContentViewID() {
        return R.layout.f_shop_cate;
    }



}
