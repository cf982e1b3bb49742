package com.mopub.nativeads;

import android.view.View;

/**
 * Stand-in for MoPub's native ad base (MoPub is a host not served here). MoPub hears of an
 * impression through its NativeEventListener, which notifyAdImpressed() tells.
 */
public abstract class StaticNativeAd implements ImpressionInterface {

    public interface NativeEventListener {
        void onAdImpressed();
    }

    private NativeEventListener nativeEventListener;

    public void setNativeEventListener(NativeEventListener nativeEventListener) {
        this.nativeEventListener = nativeEventListener;
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    /** reports the impression to MoPub */
    protected void notifyAdImpressed() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdImpressed();
        }
    }
}
