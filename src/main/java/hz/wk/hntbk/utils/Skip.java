package hz.wk.hntbk.utils;

import android.app.Activity;
import android.content.Intent;

import hz.wk.hntbk.a.LoginActivity;

/**
 * Page jumps shared by several screens.
 */
public class Skip {

    //    跳转登录
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
