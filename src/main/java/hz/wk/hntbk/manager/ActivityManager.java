package hz.wk.hntbk.manager;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open pages in the order they were created, so a page can check what is open and
 * everything can be closed at once.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** The callback keeps the stack in step with the pages' lifecycles. */
    public void register(Application application, ActivityManagerLifecycleCallbackImpl callback) {
        application.registerActivityLifecycleCallbacks(callback);
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
