// Replacement for the app maker's own network module (com.example.tc, not served anywhere).
package com.example.tc.net.callback;

/** No reply at all (network failure), on the main thread. */
public interface IFailure {
    void onFailure();
}
