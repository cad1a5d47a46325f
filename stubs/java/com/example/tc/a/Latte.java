// Replacement for the app maker's own network module (com.example.tc, not served anywhere),
// written from the app's calls: it keeps the sign-in token that RestClient sends.
package com.example.tc.a;

import android.content.Context;

public final class Latte {
    private static final Latte LATTE = new Latte();
    /** Held in memory only: the app hands it over again on every start of its main screen. */
    private static volatile String token;

    private Latte() {
    }

    public static Latte init(Context context) {
        return LATTE;
    }

    /** Null signs out. */
    public Latte putToken(String token) {
        Latte.token = token;
        return this;
    }

    public static String getToken() {
        return token;
    }
}
