/*
 * Bottom popup that shares one goods item, whose title, link, text and picture URL are fixed at
 * construction. onClick dispatches on the pressed view. The two WeChat buttons go to shareWx,
 * which loads the picture with Glide and then calls send to build and send the request. The copy
 * button writes to the clipboard. Every button closes the popup.
 */
package hz.wk.hntbk.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hz.wk.hntbk.R;

/**
 * Shares a goods page: as a WeChat web page to a chat or to Moments (title, share text, the goods
 * picture as thumbnail), or by copying the text and link.
 */
public class SharePop extends BottomPopupView implements View.OnClickListener {
    /**
     * Set once in the constructor; url is both the shared web page and the copied link, text both
     * the WeChat description and the copied text.
     */
    private String title;
    private String url;
    private String text;
    private String imageUrl;

    public SharePop(Context context, String title, String url, String text, String imageUrl) {
        super(context);
        this.title = title;
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All four buttons go to onClick, which tells them apart by id.
        findViewById(R.id.pop_share_wx).setOnClickListener(this);
        findViewById(R.id.pop_share_pyq).setOnClickListener(this);
        findViewById(R.id.pop_share_copy).setOnClickListener(this);
        findViewById(R.id.pop_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both WeChat buttons share shareWx; only the scene differs, a chat for pop_share_wx and
        // Moments for pop_share_pyq.
        if (v.getId() == R.id.pop_share_wx) {
            shareWx(SendMessageToWX.Req.WXSceneSession);
        } else if (v.getId() == R.id.pop_share_pyq) {
            shareWx(SendMessageToWX.Req.WXSceneTimeline);
        } else if (v.getId() == R.id.pop_share_copy) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text puts the share text and the link on two lines, e.g. text "abc" and
            // url "u" give "abc\nu".
            cmb.setPrimaryClip(ClipData.newPlainText("", text + "\n" + url));
            Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        }
        // Every button, cancel included, closes the popup; a WeChat send still goes on afterwards,
        // since it captures only the Context.
        dismiss();
    }

    /** The thumbnail is loaded first; without it the app logo is used. */
    private void shareWx(final int scene) {
        final Context context = getContext();
        // Glide loads asynchronously and asks for a 150 by 150 bitmap, so send runs later from one
        // of these callbacks.
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                send(context, scene, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(context, scene, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo, null));
            }

            // Nothing to release: the bitmap is used at once in send and not kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void send(Context context, int scene, Bitmap thumb) {
        // The API is created and registered with the app id on each send, before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // decodeResource can return null, and the message then goes without a thumbnail.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction labels the request; WeChat hands it back in its response.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
