/*
 * A ViewGroup that lays out text labels in wrapping rows and keeps at most one of them selected.
 * setLabels builds one TextView per string, with colours and background chosen by the selected
 * state, so setSelected alone changes a label's look. A label's click handler first updates
 * selection when selectable is set and then reports the tap to the listener. onMeasure and
 * onLayout apply the same wrap test, so the measured height matches where the children are
 * actually placed.
 */
package hz.wk.hntbk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels laid out left to right, wrapping to new lines. Tapping a label selects it (and clears the
 * others); tapping the selected one clears it. Every tap is reported to the listener.
 */
public class LabelsView extends ViewGroup {
    /**
     * Space in pixels both between labels in a row and between rows, fixed at 8dp when the view is
     * created.
     */
    private final int gap;
    private OnLabelClickListener listener;
    /** Whether a tap toggles selection; LabelsView2 only reports taps. */
    boolean selectable = true;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    /** Replaces the labels; data passed to the listener is the label's text. */
    public void setLabels(List<String> labels) {
        // Old labels go first, so a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            final String data = labels.get(i);
            // The index in the list, copied into a final local so the click handler can report it.
            final int position = i;
            label.setText(data);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            // State lists take the first matching entry; the empty state set matches everything,
            // so the selected entry must come before it.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFF4648, 0xFF333333}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, round(0xFFFFEEEE, 0xFFFF4648));
            background.addState(new int[]{}, round(0xFFF5F5F5, 0xFFF5F5F5));
            label.setBackground(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectable) {
                        // The new state is read before clearing; after clearAllSelect the label
                        // would always read unselected, and tapping the selected label could never
                        // clear it.
                        boolean select = !label.isSelected();
                        clearAllSelect();
                        label.setSelected(select);
                    }
                    if (listener != null) {
                        listener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every child, which are all labels built by setLabels.
     */
    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every label fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = getPaddingLeft(), lineHeight = 0, height = getPaddingTop(), widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the row already holds a label, so a label wider than the view still
            // gets a row of its own instead of an empty row. Example with no padding, maxWidth
            // 300, gap 8 and labels 120 wide: after two labels lineWidth is 256, and 256 + 120 >
            // 300, so the third starts a new row.
            if (lineWidth > getPaddingLeft() && lineWidth + child.getMeasuredWidth() + getPaddingRight() > maxWidth) {
                height += lineHeight + gap;
                lineWidth = getPaddingLeft();
                lineHeight = 0;
            }
            // Each label adds its width plus a trailing gap; the widest calculation below
            // subtracts that last gap again.
            lineWidth += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth - gap + getPaddingRight());
        }
        // The last row is added here because the loop adds a row's height only when it wraps.
        height += lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width, using the same test as onMeasure.
        int maxWidth = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() + getPaddingRight() > maxWidth) {
                y += lineHeight + gap;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private GradientDrawable round(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(dp(1), stroke);
        drawable.setCornerRadius(dp(14));
        return drawable;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 5dp at density 2.75 is 13.75 + 0.5, which truncates to 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnLabelClickListener {
        /**
         * data is the label's string from setLabels, and position is its index in that list.
         */
        void onLabelClick(TextView label, Object data, int position);
    }
}
