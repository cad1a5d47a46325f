// Plain stand-in for the JD Kepler SDK (JD ships it as a local aar, not served here); the JD app
// is never opened: this machine has no JD app installed.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** 1 means loading; 3 means the JD app is not installed. */
    void onStatus(int status, String msg);
}
