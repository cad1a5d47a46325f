// Replacement for com.ms.banner's page holder (wenchaosong banner, not served here), in the form the app implements.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    /** The page view for data, the position-th item of the banner's list. */
    View createView(Context context, int position, T data);
}
