/*
 * A centered popup for claiming a coupon red packet, driven by the firstordertag in the given
 * CouponDialogData. Tag "1" shows the first button and tag "2" the second, and tapping either
 * passes the tag to the OpenDListener. With any other tag neither button shows, leaving only the
 * close icon.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.CouponDialogData;

/**
 * 获取优惠券 红包弹框
 */
public class RedPackageDialog extends CenterPopupView {
    private OpenDListener openListener;

    /**
     * Read through getData() in onCreate without null checks, so both it and its data must be
     * present.
     */
    private CouponDialogData couponDialogData;
    public RedPackageDialog(Context context, CouponDialogData couponDialogData) {
        super(context);
        this.couponDialogData = couponDialogData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
      findViewById(R.id.dialog_red_package_x).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dismiss();
          }
      });

       if("1".equals(couponDialogData.getData().getFirstordertag())){
           findViewById(R.id.dialog_red_package_btn1).setVisibility(View.VISIBLE);
           findViewById(R.id.dialog_red_package_btn1).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   findViewById(R.id.dialog_red_package_btn1).setVisibility(View.VISIBLE);
                   // openListener is called without a null check, so setOpenDListener must be
                   // called before the user can tap. The dialog does not dismiss itself here.
                   openListener.open(couponDialogData.getData().getFirstordertag());
               }
           });
       }else if("2".equals(couponDialogData.getData().getFirstordertag())){
           findViewById(R.id.dialog_red_package_btn2).setVisibility(View.VISIBLE);
           findViewById(R.id.dialog_red_package_btn2).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // As with the first button, the listener must already be set, and the dialog
                   // stays open after the call.
                   openListener.open(couponDialogData.getData().getFirstordertag());
               }
           });
       }


    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    public interface OpenDListener{
        void open(String type);
    }

    public void setOpenDListener(OpenDListener openDListener) {
        this.openListener = openDListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_red_package;
    }


}
