// Replacement for com.ms.banner's click listener (wenchaosong banner, not served here).
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}
