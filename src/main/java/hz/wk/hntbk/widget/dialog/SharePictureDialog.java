/*
 * A centered popup offering to share a picture. The close control dismisses it, and the confirm
 * control calls openPYQ on the registered listener. Confirming does not dismiss the dialog, and
 * with no listener set it does nothing.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;

//分享图片 弹框
public class SharePictureDialog extends CenterPopupView {
    public SharePictureDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.share_picture_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.share_picture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(openListener!=null){
                    openListener.openPYQ();
                }
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }



    public interface openPYQListener{
        void openPYQ();

    }

    /**
     * Null until setOpenPYQListener is called; the confirm tap checks for null before using it.
     */
    private openPYQListener openListener ;
    public void setOpenPYQListener(openPYQListener openListener){
        this.openListener = openListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_picture;
    }


}
