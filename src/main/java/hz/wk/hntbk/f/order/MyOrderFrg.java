/*
 * Hosts five order-list pages in a ViewPager under a row of five tab labels, each with an
 * underline view. The tab index, the position in tvList and lineList, and the page index in list
 * all line up, so index 0 is the page with an empty status and index n carries status "n". A tab
 * tap and a swipe both end in selectTile, which recolors the labels, shows one underline and moves
 * the pager.
 */
package hz.wk.hntbk.f.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.TabFragmentPagerAdapter;
import hz.wk.hntbk.f.Baf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderFrg extends Baf {
    private RelativeLayout rlBack;
    private ViewPager viewPager;
    //top数据源
    private static final String[] CHANNELS = new String[]{"全部", "代付款", "代发货", "待收货", "待评价"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private List<Fragment> list = new ArrayList<>();
    private TextView tv1,tv2,tv3,tv4,tv5;
    private View line1,line2,line3,line4,line5;
    /**
     * Filled in initView in tab order; selectTile reads it by index 0 to 4 together with lineList,
     * so both lists must hold exactly five views.
     */
    private List<TextView> tvList = new ArrayList<>();
    private List<View> lineList = new ArrayList<>();

    @Override
    public void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.f_order_vp);
        rlBack = (RelativeLayout) view.findViewById(R.id.ic_back_rl);
        tv1 = (TextView) view.findViewById(R.id.f_my_order_tv1);
        tv2 = (TextView) view.findViewById(R.id.f_my_order_tv2);
        tv3 = (TextView) view.findViewById(R.id.f_my_order_tv3);
        tv4 = (TextView) view.findViewById(R.id.f_my_order_tv4);
        tv5 = (TextView) view.findViewById(R.id.f_my_order_tv5);
        tvList.add(tv1);
        tvList.add(tv2);
        tvList.add(tv3);
        tvList.add(tv4);
        tvList.add(tv5);
        line1 = (View) view.findViewById(R.id.f_my_order_line1);
        line2 = (View) view.findViewById(R.id.f_my_order_line2);
        line3 = (View) view.findViewById(R.id.f_my_order_line3);
        line4 = (View) view.findViewById(R.id.f_my_order_line4);
        line5 = (View) view.findViewById(R.id.f_my_order_line5);
        lineList.add(line1);
        lineList.add(line2);
        lineList.add(line3);
        lineList.add(line4);
        lineList.add(line5);

    }

    @Override
    public void initData() {
        OrderListFrg f1 = new OrderListFrg();
        Bundle b1 = new Bundle();
        // An empty status goes to the first page and "1" through "4" go to the next four, matching
        // the tab order; the add order below must stay the same or a tab shows the wrong page.
        b1.putString("status", "");
        f1.setArguments(b1);

        OrderListFrg f2 = new OrderListFrg();
        Bundle b2 = new Bundle();
        b2.putString("status", "1");
        f2.setArguments(b2);

        OrderListFrg f3 = new OrderListFrg();
        Bundle b3 = new Bundle();
        b3.putString("status", "2");
        f3.setArguments(b3);

        OrderListFrg f4 = new OrderListFrg();
        Bundle b4 = new Bundle();
        b4.putString("status", "3");
        f4.setArguments(b4);

        OrderListFrg f5 = new OrderListFrg();
        Bundle b5 = new Bundle();
        b5.putString("status", "4");
        f5.setArguments(b5);


        list.add(f1);
        list.add(f2);
        list.add(f3);
        list.add(f4);
        list.add(f5);

        try {
            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
            viewPager.setAdapter(adapter);
            // With four offscreen pages and five pages in total, every page is kept once built, so
            // switching tabs does not destroy the other lists.
            viewPager.setOffscreenPageLimit(4);
        } catch (Exception ex) {
        }


    }

    @Override
    public void initListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);


        rlBack.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here; when selectTile then calls setCurrentItem for the page
                // already shown, the pager does not fire this callback again, so the two calls do
                // not loop.
                selectTile(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv1) {
            selectTile(0);
        } else if (v == tv2) {
            selectTile(1);
        } else if (v == tv3) {
            selectTile(2);
        } else if (v == tv4) {
            selectTile(3);
        } else if (v == tv5) {
            selectTile(4);
        } else if (v == rlBack) {
            fragmentBack();
        }
    }

    /**
     * Resets all five tabs to gray with hidden underlines, then turns only position red and shows
     * its line. For example, tapping tv3 gives position 2, so only tvList.get(2) turns red and the
     * pager moves to the third page. Position must be 0 to 4, since the lists hold five entries.
     */
    private void selectTile(int position) {
        for (int i = 0; i < 5; i++) {
            tvList.get(i).setTextColor(Color.parseColor("#666666"));
            lineList.get(i).setVisibility(View.GONE);
        }

        tvList.get(position).setTextColor(Color.parseColor("#FF4648"));
        lineList.get(position).setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(position);
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_my_order;
    }

}
