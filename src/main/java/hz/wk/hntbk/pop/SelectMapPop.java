/*
 * Popup offering two map buttons for one place. The open_gaode and open_baidu buttons each pass
 * the stored longitude, latitude and shop name, with the Activity, to a new OpenMapUtils, then
 * close the popup. A separate close button only dismisses it. The class extends BasePopupView
 * directly, so its layout comes from getPopupLayoutId.
 */
package hz.wk.hntbk.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.utils.OpenMapUtils;

public class SelectMapPop extends BasePopupView {
    private Activity activity;
    private String longitude;
    private String latitude;
    private String shopName;

    /**
     * context builds the popup, while activity is what OpenMapUtils receives. The coordinates stay
     * strings and are passed on unchanged.
     */
    public SelectMapPop(Context context, Activity activity, String longitude, String latitude, String shopName) {
        super(context);
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
        this.shopName = shopName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.pop_spen_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView gaode = findViewById(R.id.open_gaode);
        TextView baidu = findViewById(R.id.open_baidu);
        gaode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new OpenMapUtils is made per click; dismiss follows once the open call
                // returns.
                new OpenMapUtils().openGaoDeMap(activity, longitude, latitude, shopName);
                dismiss();
            }
        });
        baidu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the other map button, calling the Baidu method instead.
                new OpenMapUtils().openBaiduMap(activity, longitude, latitude, shopName);
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.pop_open_map;
    }
}
