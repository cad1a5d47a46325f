// Replacement for XRichText's RichTextView (com.sendtion.xrichtext, not served here): the app only looks it up
// from its layout and calls nothing on it, so this is the scrolling container alone.
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RichTextView extends ScrollView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
