/*
 * A consent popup for the user agreement and privacy policy. onCreate sends all four views' clicks
 * to the one onClick, which tells them apart by id. The two document links open TcMallWeb with url
 * and title extras and leave the popup open, so the user returns to it. Agree and disagree close
 * the popup and then call the listener if one was set; without one the answer only closes the
 * popup.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.TcMallWeb;

/**
 * First-run consent to the user agreement and privacy policy, both readable from here. Agreeing
 * or declining closes it and tells the listener.
 */
public class WarningDialog extends CenterPopupView implements View.OnClickListener {
    private AgreementListener listener;

    public WarningDialog(Context context) {
        super(context);
    }

    /** Sets the listener for the two answers. */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All four ids must exist in dialog_warring, or findViewById returns null here.
        findViewById(R.id.dialog_warring_user).setOnClickListener(this);
        findViewById(R.id.dialog_warring_privacy).setOnClickListener(this);
        findViewById(R.id.dialog_warring_agree).setOnClickListener(this);
        findViewById(R.id.dialog_warring_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_warring_user) {
            openWeb("http://h5.shop.example/yhxy.html", "用户协议");
        } else if (v.getId() == R.id.dialog_warring_privacy) {
            openWeb("http://h5.shop.example/yszc.html", "隐私政策");
        } else if (v.getId() == R.id.dialog_warring_agree) {
            // The popup is dismissed before the listener runs, so whatever the listener does
            // follows the closing.
            dismiss();
            if (listener != null) listener.agree();
        } else if (v.getId() == R.id.dialog_warring_disagree) {
            dismiss();
            if (listener != null) listener.disagree();
        }
    }

    private void openWeb(String url, String title) {
        // The page reads its address from the "url" extra and its heading from "title".
        Intent intent = new Intent(getContext(), TcMallWeb.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_warring;
    }

    public interface AgreementListener {
        /** Declined: the app closes. */
        void disagree();

        /** Agreed: the app goes on. */
        void agree();
    }
}
