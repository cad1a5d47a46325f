// Replacement for com.jankin PopupWindowCompat (not served here): the app uses it as a plain PopupWindow with
// WRAP_CONTENT height, where the original's height fix for MATCH_PARENT drop-downs does not apply.
package com.jankin.popupwindowcompat.lib;

import android.content.Context;
import android.widget.PopupWindow;

public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(Context context) {
        super(context);
    }
}
