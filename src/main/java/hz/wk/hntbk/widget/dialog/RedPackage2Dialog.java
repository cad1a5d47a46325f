package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.CouponDialogData;

/**
 * 新人红包 for a user with no first order yet (firstordertag "1"): the packet opens once the
 * first order is placed, so this only tells the user so.
 */
public class RedPackage2Dialog extends CenterPopupView {
    private CouponDialogData couponDialogData;

    public RedPackage2Dialog(Context context, CouponDialogData couponDialogData) {
        super(context);
        this.couponDialogData = couponDialogData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dialog_red_package2_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_red_package2;
    }
}
