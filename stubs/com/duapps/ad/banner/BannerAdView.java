package com.duapps.ad.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the DAP ad network's banner view (DAP is not served here). There is no ad server:
 * load() fills the request with an ad that has no content and tells the listener.
 */
public class BannerAdView extends View {
    private BannerListener listener;

    public BannerAdView(Context context, int pid, int mode, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void onDestory() {
        listener = null;
    }
}
