/*
 * Shows the server's update offer as an AlertDialog. The shared INSTANCE holds no state, so
 * checkApp can be called from any screen. The dialog takes its text from the check result, a "1"
 * forceupdate makes it non-cancellable and drops the later button, and the update button hands
 * apkurl to whatever app handles ACTION_VIEW.
 */
package hz.wk.hntbk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import hz.wk.hntbk.data.CheckneedupdateData;
import hz.wk.hntbk.data.bean.CheckneedupdateBean;

/**
 * Asks the user to update when the server reports a newer version. Updating opens the apk link in
 * the browser, which downloads it. A forced update cannot be put off.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public void checkApp(final Activity activity, CheckneedupdateData data) {
        // Returns quietly when the activity cannot host a dialog or there is nothing to offer.
        if (activity == null || activity.isFinishing() || data == null || data.getData() == null) {
            return;
        }
        final CheckneedupdateBean bean = data.getData();
        // Only the exact string "1" forces; null or any other value leaves the update optional.
        boolean force = "1".equals(bean.getForceupdate());
        // AlertDialog buttons close the dialog after their listener runs, so even a forced dialog
        // goes away once the update button is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(bean.getUpdatedescription())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkurl())));
                        } catch (ActivityNotFoundException e) {
                            // Only a missing handler app is caught here, and it gets a toast
                            // instead of a crash.
                            Toast.makeText(activity, "下载地址无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        if (!force) {
            // A null listener makes this button just close the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
