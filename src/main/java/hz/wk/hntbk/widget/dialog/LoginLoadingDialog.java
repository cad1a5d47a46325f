/*
 * A plain platform Dialog that shows the login loading layout. The constructors pass straight to
 * Dialog, and the content is set in onCreate, so it applies when the dialog is first created.
 */
package hz.wk.hntbk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import hz.wk.hntbk.R;

public class LoginLoadingDialog extends Dialog {
    public LoginLoadingDialog(Context context) {
        super(context);
    }

    public LoginLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected as in Dialog, so only subclasses or classes in this package can pass cancel
     * settings.
     */
    protected LoginLoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_loading);
    }
}
