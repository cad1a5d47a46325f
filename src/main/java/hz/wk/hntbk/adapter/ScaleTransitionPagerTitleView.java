/*
 * Pager tab title that scales its text between mMinScale and full size as a tab is entered or
 * left, on top of the colour fade from its parent class.
 */
package hz.wk.hntbk.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a title that has been fully left; 1.0 is its size when fully entered.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   //enterPercent  0->1
        super.onEnter(index, totalCount, enterPercent, leftToRight);      // 实现颜色渐变
        // Scale rises linearly from mMinScale at 0 to 1.0 at 1. With 0.75, an enterPercent of 0.5
        // gives 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: scale falls from 1.0 at leavePercent 0 to mMinScale at 1, for example
        // 0.875 halfway.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * The new value is used from the next onEnter or onLeave call; the current scale is not
     * changed here.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
