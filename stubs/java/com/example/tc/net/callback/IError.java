// Replacement for the app maker's own network module (com.example.tc, not served anywhere).
package com.example.tc.net.callback;

/** A reply with a status other than 2xx, on the main thread. */
public interface IError {
    void onError(int code, String msg);
}
