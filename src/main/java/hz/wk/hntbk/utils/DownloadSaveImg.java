package hz.wk.hntbk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

/**
 * Saves one shared image to the phone's pictures, then posts its index on "saveImg" so the
 * caller can go on with the next selected image.
 */
public class DownloadSaveImg {

    public static void downloadImg(final Activity activity, final String url, final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = SaveImageToSdCard.saveImageToSdCard(activity, url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            // Lets the gallery list the new picture.
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        } else {
                            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                        // Posted after a failure too, so the remaining images are still saved.
                        LiveEventBus.get().with("saveImg").post(index);
                    }
                });
            }
        }).start();
    }
}
