/*
 * A pager tab title that blends its text color between the normal and selected colors as the pages
 * scroll. It uses the percentages MagicIndicator passes to onLeave and onEnter; onSelected and
 * onDeselected do nothing.
 */
package hz.wk.hntbk.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class MyColorTransitionPagerTitleView extends MySimplePagerTitleView {

    public MyColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is the selected color and at 1 the normal color; onEnter
        // blends the same way in reverse.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
