package com.mopub.mobileads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's own part as the host (not rebuilt here): it creates a banner or
 * interstitial custom event by class name and calls its load, show and invalidate methods.
 */
public class CustomEventHost {

    /** creates a custom event of the given type by class name, as MoPub does for each ad format */
    public static <T> T create(String className, Class<T> type) throws ReflectiveOperationException {
        return Class.forName(className).asSubclass(type).getDeclaredConstructor().newInstance();
    }

    public static CustomEventBanner loadBanner(String className, Context context, Map<String, String> serverExtras,
                                               CustomEventBanner.CustomEventBannerListener listener) throws ReflectiveOperationException {
        CustomEventBanner banner = create(className, CustomEventBanner.class);
        banner.loadBanner(context, listener, new HashMap<String, Object>(), serverExtras);
        return banner;
    }

    public static CustomEventInterstitial loadInterstitial(String className, Context context, Map<String, String> serverExtras,
                                                           CustomEventInterstitial.CustomEventInterstitialListener listener) throws ReflectiveOperationException {
        CustomEventInterstitial interstitial = create(className, CustomEventInterstitial.class);
        interstitial.loadInterstitial(context, listener, new HashMap<String, Object>(), serverExtras);
        return interstitial;
    }

    public static void show(CustomEventInterstitial interstitial) {
        interstitial.showInterstitial();
    }

    public static void invalidate(CustomEventBanner banner) {
        banner.onInvalidate();
    }

    public static void invalidate(CustomEventInterstitial interstitial) {
        interstitial.onInvalidate();
    }
}
