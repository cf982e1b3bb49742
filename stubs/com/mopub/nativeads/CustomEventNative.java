package com.mopub.nativeads;

import android.content.Context;

import com.mopub.mobileads.CustomEventHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's native custom event, the type MoPub loads an ad network's adapter as;
 * load() is MoPub's own part as the host, creating the adapter by class name.
 */
public abstract class CustomEventNative {

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(StaticNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    protected abstract void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener,
                                         Map<String, Object> localExtras, Map<String, String> serverExtras);

    public static void load(String className, Context context, Map<String, String> serverExtras,
                            CustomEventNativeListener listener) throws ReflectiveOperationException {
        CustomEventNative customEvent = CustomEventHost.create(className, CustomEventNative.class);
        customEvent.loadNativeAd(context, listener, new HashMap<String, Object>(), serverExtras);
    }
}
