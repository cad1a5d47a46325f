// Replacement for SplitEditTextView (com.al.open, not served here), written from the app's calls: a numeric
// password field drawn as six boxes, a dot in each filled one, that reports every change and the full input.
package com.al.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class SplitEditTextView extends EditText {
    private static final int COUNT = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputListener listener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        setBackground(null);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener == null) return;
        String s = text.toString();
        listener.onInputChanged(s);
        if (s.length() == COUNT) listener.onInputFinished(s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COUNT, h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawRect(i * w + 1, 1, (i + 1) * w - 1, h - 1, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getCurrentTextColor());
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, paint);
        }
    }
}
