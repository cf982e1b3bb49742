package com.duapps.ad;

import android.content.Context;

/**
 * Stand-in for the DAP ad network's interstitial (DAP is not served here). There is no ad server:
 * load() fills the request with an ad that has no content; show() shows a loaded ad.
 */
public class InterstitialAd {
    public enum Type { SCREEN, NORMAL }

    private InterstitialListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, int pid, Type type) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
        if (listener != null) {
            listener.onAdReceived();
        }
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onAdPresent();
        }
    }

    public void destory() {
        loaded = false;
        listener = null;
    }
}
