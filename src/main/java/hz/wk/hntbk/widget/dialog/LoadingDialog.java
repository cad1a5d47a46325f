package hz.wk.hntbk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import hz.wk.hntbk.R;

/**
 * Loading spinner shown while another app's page opens. Back cancels it, which the caller hears
 * through its OnCancelListener; a tap outside does not.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_loading);
    }
}
