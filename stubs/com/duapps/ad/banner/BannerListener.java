package com.duapps.ad.banner;

/** Stand-in for the DAP ad network's banner listener (DAP is not served here). */
public interface BannerListener {
    void onAdLoaded();
}
