/*
 * LabelsView with selection turned off: the constructor clears the inherited selectable flag, so
 * taps only reach the listener. It has its own listener interface with the same method, and
 * setOnLabelClickListener wraps one in the parent's type.
 */
package hz.wk.hntbk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * LabelsView for the search history: taps are only reported, no label stays selected.
 */
public class LabelsView2 extends LabelsView {

    public LabelsView2(Context context) {
        this(context, null);
    }

    public LabelsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectable = false;
    }

    /**
     * The parameter type differs from the parent's, so this overloads rather than overrides;
     * passing a LabelsView.OnLabelClickListener reaches the parent method directly.
     */
    public void setOnLabelClickListener(final OnLabelClickListener listener) {
        super.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                listener.onLabelClick(label, data, position);
            }
        });
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
