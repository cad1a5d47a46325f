package hz.wk.hntbk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens other shopping apps at a page given by their own scheme URL.
 */
public class OpenAppUtils {
    private static final OpenAppUtils INSTANCE = new OpenAppUtils();

    public static OpenAppUtils getInstance() {
        return INSTANCE;
    }

    /** Opens the Pinduoduo app at schemaUrl; without the app installed the user is told so. */
    public void openPdd(Activity activity, String schemaUrl) {
        if (TextUtils.isEmpty(schemaUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装拼多多", Toast.LENGTH_SHORT).show();
        }
    }
}
