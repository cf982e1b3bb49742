package com.duapps.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the DAP ad network's native ad (DAP is not served here). There is no ad server:
 * load() fills the request with an ad that has no content and tells the listener.
 */
public class DuNativeAd {
    private DuAdListener listener;
    private View registeredView;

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

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public void destory() {
        unregisterView();
        listener = null;
    }
}
