package com.duapps.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the DAP ad network's native ad (DAP is not served here). There is no ad server:
 * load() fills the request with an ad that has no content and tells the listener.
 */
public class DuNativeAd {
    private DuAdListener listener;

    public DuNativeAd(Context context, int pid) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** no ad server: there are no clicks to track on the view */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destory() {
        unregisterView();
        listener = null;
    }
}
