package hz.wk.hntbk.utils;

import android.content.Context;
import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into the app's picture folder. Blocks, so callers run it off the main thread.
 */
public class SaveImageToSdCard {

    /** The saved file, or null when the download fails. The same url always maps to the same file. */
    public static File saveImageToSdCard(Context context, String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        File file = new File(dir, "img_" + Integer.toHexString(url.hashCode()) + ".jpg");
        // Through the app's one HTTP client, like every other request of the app.
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
