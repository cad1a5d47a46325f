/*
 * Builds the home tab: a title strip over a ViewPager whose first page is a fixed featured page,
 * with one category page added per entry that the presenter returns. initData creates the pager,
 * its adapter and the navigator over mDataList. onActivityCreated asks the presenter for the
 * category list, and returnSuperbrandlist appends titles and pages. It then notifies every adapter
 * so the strip and the pager redraw. Header buttons open the contact, search and scan screens.
 */
package hz.wk.hntbk.f.index.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.R;
import hz.wk.hntbk.ZxingActivity;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.a.SearchAct;
import hz.wk.hntbk.adapter.ExamplePagerAdapter;
import hz.wk.hntbk.adapter.TabFragmentPagerAdapter;
import hz.wk.hntbk.data.TbCateOneData;
import hz.wk.hntbk.data.bean.TbCateOneBean;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IHomeFrgInfo;
import hz.wk.hntbk.mvp.p.HomeFrgPresenter;
import hz.wk.hntbk.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class HomeFrg extends BaseFragment<HomeFrgPresenter> implements IHomeFrgInfo.VP{
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private   TabFragmentPagerAdapter adapter;
    private ImageView iv_countUs,zxing;
    /**
     * mDataList starts as a copy of these titles and must stay aligned with fragmentList by index.
     * Here index 0 is the single fixed title, matched to the FeaturedFrg page.
     */
    private static final String[] CHANNELS = new String[]{"精选"};
    private List<String> mDataList = new ArrayList<String>(Arrays.asList(CHANNELS));
    /**
     * Shares the same mDataList, so titles appended later are visible to it and to the navigator.
     */
    private ExamplePagerAdapter mExamplePagerAdapter = new ExamplePagerAdapter(mDataList);
    public static Fragment newInstance(){
        return new HomeFrg();
    }
    private RelativeLayout search;

    @Override
    public void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        iv_countUs = view.findViewById(R.id.f_home_count_us);
        search = view.findViewById(R.id.f_home_search);
        zxing = view.findViewById(R.id.f_home_zxing);
    }

    @Override
    public void initData() {
        // The scan button is made visible only when the stored "type" is non-empty and equals "3".
        // Otherwise it keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(Hawk.get("type"))){
            if (Hawk.get("type").equals("3")){
               zxing.setVisibility(View.VISIBLE);
            }
        }
        // fragmentList, adapter and mCommonNavigator are created here, and returnSuperbrandlist
        // appends to and notifies them. They must exist before that callback runs.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FeaturedFrg());
        adapter = new TabFragmentPagerAdapter(mFragmentManager, fragmentList);
        mViewPager.setAdapter(adapter);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator1);
        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from mDataList, so notifyDataSetChanged after an append
                // makes the strip pick up the new titles.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#f2c4c4"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the pager page at the same index, which relies
                        // on titles and fragments staying index-aligned.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied. Selection is shown only by the clip colour of the
                // title views.
                return null;
            }

        });
        magicIndicator.setNavigator(mCommonNavigator);
        // Links the strip to the pager so swiping pages and selecting titles stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void initListener() {
        iv_countUs.setOnClickListener(this);
        search.setOnClickListener(this);
        zxing.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. Each button is then matched by identity against the fields
        // found in initView.
        super.onClick(view);
        if (view == iv_countUs){
            jump(ContactUsActivity.class,null);
        }else if (view == search){
            jump(SearchAct.class,null);
        }else if (view == zxing){
            jump(ZxingActivity.class,null);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_home;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transitions.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTextColor(getActivity().getWindow());
    }

    // -----------mvp--------

    @Override
    public HomeFrgPresenter getmPresenterInstance() {
        return new HomeFrgPresenter();
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the category request. The presenter answers through returnSuperbrandlist.
        getsuperbrandlist(getContext());

    }

    @Override
    public void getsuperbrandlist(Context c) {
        mPresenter.getsuperbrandlist(c);
    }

    @Override
    public void returnSuperbrandlist(TbCateOneData data) {
        // Each category adds one title and one CateFrg carrying its name under "categoryname",
        // both at the same position. For example, three categories turn one title and one page
        // into four titles and four pages, with category i at index i+1. Calling this twice
        // appends duplicates.
        for (int i=0;i<data.getData().size();i++){
            mDataList.add(data.getData().get(i).getName());
            CateFrg cateFrg=new CateFrg();
            Bundle args=new Bundle();
            args.putString("categoryname",data.getData().get(i).getName());
            cateFrg.setArguments(args);
            fragmentList.add(cateFrg);
        }
        // All three are notified after the loop, so one refresh covers every appended entry.
        mCommonNavigator.notifyDataSetChanged();
        mExamplePagerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

    }

    //-----------mvp--------
}
