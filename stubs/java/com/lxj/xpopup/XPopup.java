// Replacement for XPopup's builder (com.lxj:xpopup, not served here), written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
        }

        /** Focus the popup's first EditText and open the keyboard when it shows. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Popups here never move with the keyboard, so only false is honoured exactly. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.autoOpenSoftInput = autoOpenSoftInput;
            return popupView;
        }
    }
}
