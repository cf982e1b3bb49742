package com.mopub.nativeads;

import android.view.View;

/** Stand-in for MoPub's impression callback (MoPub is a host not served here). */
public interface ImpressionInterface {
    void recordImpression(View view);
}
