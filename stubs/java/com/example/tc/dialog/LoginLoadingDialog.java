// Replacement for the app maker's own module (com.example.tc, not served anywhere): its loading
// dialog, a plain Dialog showing a spinner.
package com.example.tc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

public class LoginLoadingDialog extends Dialog {

    public LoginLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
