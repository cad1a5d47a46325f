/*
 * Mirrors the activity lifecycle into the ActivityManager singleton once passed to
 * ActivityManager.register; only the create and destroy callbacks act, and the other five are left
 * empty.
 */
package hz.wk.hntbk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Adds each page to ActivityManager when it is created and takes it out when it is destroyed.
 */
public class ActivityManagerLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs once per created activity; addActivity skips one it already holds, so a repeat adds
        // no duplicate.
        ActivityManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without this removal the stack would keep holding destroyed pages.
        ActivityManager.getInstance().removeActivity(activity);
    }
}
