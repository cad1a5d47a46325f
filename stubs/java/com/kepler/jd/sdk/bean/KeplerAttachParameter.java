// Plain stand-in for the JD Kepler SDK (JD ships it as a local aar, not served here); the JD app
// is never opened: this machine has no JD app installed.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
