// Replacement for the app maker's own network module (com.example.tc, not served anywhere).
package com.example.tc.net.callback;

/** The body of a 2xx reply, on the main thread. */
public interface ISuccess {
    void onSuccess(String response);
}
