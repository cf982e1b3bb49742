package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** Stand-in for MoPub's banner custom event, the type MoPub loads an ad network's adapter as. */
public abstract class CustomEventBanner {

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);
    }

    protected abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();
}
