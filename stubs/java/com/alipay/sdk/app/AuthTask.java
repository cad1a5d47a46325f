// Plain stand-in for the Alipay SDK's AuthTask (the served SDK is left out, see pom.xml): the real
// one needs the Alipay app or Alipay's servers, which cannot be reached here; Alipay sign-in is not
// rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * authV2 answers "not signed in" (resultStatus 6001, as when the user leaves Alipay without
 * granting), unless a test has given an account with setSignedInAccountForTest: then it grants the
 * auth with result_code 200, an auth_code and that account's alipay_open_id.
 */
public class AuthTask {
    private static String accountOpenId;
    private static int lastCode;

    public AuthTask(Activity activity) {
    }

    /** For tests only: the Alipay account that grants the auth when asked; null for none. */
    public static void setSignedInAccountForTest(String alipayOpenId) {
        accountOpenId = alipayOpenId;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (accountOpenId == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + (++lastCode)
                + "&alipay_open_id=" + accountOpenId);
        result.put("memo", "");
        return result;
    }
}
