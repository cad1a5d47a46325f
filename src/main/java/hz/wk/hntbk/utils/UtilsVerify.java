package hz.wk.hntbk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class UtilsVerify {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** True for an 11-digit mainland mobile number, which starts with 1. */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
