// Replacement for SplitEditTextView's listener (com.al.open, not served here).
package com.al.open;

public abstract class OnInputListener {

    /** Called when every box is filled, with the whole input. */
    public abstract void onInputFinished(String content);

    /** Called on every change of the input. */
    public void onInputChanged(String text) {
    }
}
