package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's impression tracker (MoPub is a host not served here): once a view it was
 * given is shown on screen, it calls recordImpression for that view, once.
 */
public class ImpressionTracker {
    private final Map<View, ViewTreeObserver.OnPreDrawListener> listeners = new HashMap<View, ViewTreeObserver.OnPreDrawListener>();

    public ImpressionTracker(Context context) {
    }

    public void addView(final View view, final ImpressionInterface impression) {
        removeView(view);
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown()) {
                    removeView(view);
                    impression.recordImpression(view);
                }
                return true;
            }
        };
        listeners.put(view, listener);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public void removeView(View view) {
        ViewTreeObserver.OnPreDrawListener listener = listeners.remove(view);
        if (listener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
    }

    public void destroy() {
        for (View view : new ArrayList<View>(listeners.keySet())) {
            removeView(view);
        }
    }
}
