package hz.wk.hntbk.utils;

import android.app.Activity;
import android.view.Window;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar look of a page.
 */
public class StatusBarUtils {

    /** Dark status bar text, for pages with a light top. The window must be an activity's. */
    public static void setStatusBarTextColor(Window window) {
        if (window.getContext() instanceof Activity) {
            ImmersionBar.with((Activity) window.getContext()).statusBarDarkFont(true).init();
        }
    }
}
