// Replacement for RichText's link callback (com.zzhoujay.richtext, not served here).
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /** Return true when the click is handled; false lets the link open as usual. */
    boolean urlClicked(String url);
}
