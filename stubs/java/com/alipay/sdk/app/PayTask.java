// Plain stand-in for the Alipay SDK's PayTask (the served SDK is left out, see pom.xml): the real
// one calls Alipay's servers and app, which cannot be reached here; Alipay payment is not rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers unpaid (resultStatus 6001, as when the user leaves Alipay without paying), unless
 * a test has called payNextForTest: then that one next payment answers paid (9000).
 */
public class PayTask {
    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers paid. */
    public static synchronized void payNextForTest() {
        payNext = true;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = payNext;
            payNext = false;
        }
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        result.put("memo", "");
        return result;
    }
}
