// Replacement for MagicIndicator's CommonNavigator (hackware1993, not served here), written from the app's calls:
// the adapter's titles in a horizontally scrolling row with the indicator drawn beneath them, following
// the page events that MagicIndicator passes on.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private final List<View> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean skimOver;
    private int current, previous;
    private int state = ViewPager.SCROLL_STATE_IDLE;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout inner = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        inner.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inner.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** When true, titles passed over while the pager settles on a far page also animate. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (current >= count) current = Math.max(0, count - 1);
        previous = current;
        onPageSelected(current);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) indicator.onPageScrolled(titles, position, positionOffset);
        dispatchTitles(position, positionOffset, state == ViewPager.SCROLL_STATE_SETTLING);
    }

    private void dispatchTitles(int position, float positionOffset, boolean settling) {
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= lastScroll;
        lastScroll = scroll;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            // while settling, the newly selected title already shows its final state (see onPageSelected)
            if (settling && (!skimOver || i == current || i == previous)) continue;
            IPagerTitleView t = (IPagerTitleView) titles.get(i);
            if (i == position && positionOffset == 0) t.onEnter(i, n, 1f, leftToRight);
            else if (i == position) t.onLeave(i, n, positionOffset, leftToRight);
            else if (i == position + 1) t.onEnter(i, n, positionOffset, leftToRight);
            else t.onLeave(i, n, 1f, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        previous = current;
        current = position;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = (IPagerTitleView) titles.get(i);
            if (i == position) t.onSelected(i, n);
            else t.onDeselected(i, n);
        }
        dispatchTitles(position, 0, false);
        if (state == ViewPager.SCROLL_STATE_IDLE && indicator != null) indicator.onPageScrolled(titles, position, 0);
        if (position < n) {
            View t = titles.get(position);
            scrollView.smoothScrollTo(t.getLeft() + t.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        this.state = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) onPageScrolled(current, 0);
    }
}
