// Plain stand-in for the Alibaba Baichuan SDK (Alibaba's own repository, not served here); the
// Taobao sign-in and trade services are not rebuilt.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType openType = OpenType.Auto;
    private String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
