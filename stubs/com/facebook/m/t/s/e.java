package com.facebook.m.t.s;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for outside timing code that can't be had here: fiTPEC records how long the tagged
 * step took since startMillis, as a log line under the tag "fiTPEC".
 */
public class e {
    public static void fiTPEC(Context context, long startMillis, String tag) {
        Log.i("fiTPEC", tag + " took " + (System.currentTimeMillis() - startMillis) + " ms");
    }
}
