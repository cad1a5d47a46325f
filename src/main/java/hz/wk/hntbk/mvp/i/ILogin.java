/*
 * Login contract in which M and VP declare the same two calls, each taking a context, phone and
 * password; VP has no result callback.
 */
package hz.wk.hntbk.mvp.i;

import android.content.Context;

public interface ILogin {

    interface M {
        void getIdentify(Context context, String phone, String password);
        void login(Context context, String phone, String password);
    }

    interface VP {
        void getIdentify(Context context, String phone, String password);
        void login(Context context, String phone, String password);
    }
}
