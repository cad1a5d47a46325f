/*
 * Builds a route URI for the Gaode or Baidu map app and starts it through open, which limits the
 * intent to that app and shows a toast when it is not installed.
 */
package hz.wk.hntbk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Starts navigation to a place in an installed map app. Coordinates are GCJ-02, as the shop data
 * gives them.
 */
public class OpenMapUtils {

    //    高德地图导航
    public void openGaoDeMap(Activity activity, String longitude, String latitude, String name) {
        // Longitude comes first in the arguments but the URI takes dlat before dlon; Uri.encode
        // keeps a name with spaces or & from breaking the query.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
        open(activity, uri, "com.autonavi.minimap", "请先安装高德地图");
    }

    //    百度地图导航
    public void openBaiduMap(Activity activity, String longitude, String latitude, String name) {
        // Baidu takes latitude then longitude after latlng:, e.g. latitude 30.2 and longitude
        // 120.1 give latlng:30.2,120.1.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName());
        open(activity, uri, "com.baidu.BaiduMap", "请先安装百度地图");
    }

    private void open(Activity activity, Uri uri, String packageName, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without setPackage another app handling the scheme could open; with it, a missing app
        // raises ActivityNotFoundException and the toast shows.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, missing, Toast.LENGTH_SHORT).show();
        }
    }
}
