// Plain stand-in for the Alibaba Baichuan SDK (Alibaba's own repository, not served here); the
// Taobao sign-in and trade services are not rebuilt.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
