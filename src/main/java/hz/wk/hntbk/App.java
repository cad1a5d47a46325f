package hz.wk.hntbk;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * The application: sets up Hawk, where the pages keep the token, the profile and the flags.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
