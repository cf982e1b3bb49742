package com.duapps.ad;

/** Stand-in for the DAP ad network's interstitial listener (DAP is not served here). */
public interface InterstitialListener {
    void onAdReceived();

    void onAdPresent();
}
