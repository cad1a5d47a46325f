package hz.wk.hntbk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;

import hz.wk.hntbk.alipay.AuthResult;

import java.util.Map;

/**
 * Alipay sign-in through the Alipay SDK. A successful auth hands its result (with the user's
 * alipay_open_id) to the listener on the main thread; anything else shows a toast.
 */
public class ALiLoginUtils {
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String PID = "YOUR_ALIPAY_PID";

    private final Activity activity;
    private SetIdListener idListener;

    public ALiLoginUtils(Activity activity) {
        this.activity = activity;
    }

    public void setIdListener(SetIdListener idListener) {
        this.idListener = idListener;
    }

    public void authV2() {
        // The merchant's RSA2 signature belongs at the end of this string; the app holds no key here.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + APP_ID + "&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=" + PID + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + System.currentTimeMillis()
                + "&sign_type=RSA2";
        // The SDK call blocks until the user finishes, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                final AuthResult authResult = new AuthResult(result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 with result_code 200 is a granted auth.
                        if ("9000".equals(authResult.getResultStatus()) && "200".equals(authResult.getResultCode())) {
                            if (idListener != null) {
                                idListener.getId(authResult);
                            }
                        } else {
                            Toast.makeText(activity, "支付宝授权失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    public interface SetIdListener {
        void getId(AuthResult authResult);
    }
}
