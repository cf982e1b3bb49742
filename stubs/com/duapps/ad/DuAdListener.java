package com.duapps.ad;

/** Stand-in for the DAP ad network's native ad listener (DAP is not served here). */
public interface DuAdListener {
    void onAdLoaded(DuNativeAd nativeAd);
}
