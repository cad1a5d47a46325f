// Plain stand-in for the JD Kepler SDK (JD ships it as a local aar, not served here); the JD app
// is never opened: this machine has no JD app installed.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager SERVICE = new KeplerApiManager();
    public static final int NO_JD_APP = 3;

    public static KeplerApiManager getWebViewService() {
        return SERVICE;
    }

    private static String lastUrl;

    /** For tests only: the page the app last asked JD to open, or null. */
    public static String lastUrlForTest() {
        return lastUrl;
    }

    /** Opens nothing and tells the action that the JD app is not installed. */
    public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                         OpenAppAction action, OpenSchemeCallback schemeCallback) {
        lastUrl = url;
        action.onStatus(NO_JD_APP, "JD app is not installed");
        return new KelperTask();
    }
}
