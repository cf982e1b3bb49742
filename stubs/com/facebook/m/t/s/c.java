package com.facebook.m.t.s;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for outside code that can't be had here: isAAli tells whether a package's app already
 * runs in the foreground, so that a notification tap doesn't relaunch a visible app.
 */
public class c {
    private static final c instance = new c();

    public static c getInstance() {
        return instance;
    }

    /** @return the pid of the package's foreground process, or 0 when it has none */
    public int isAAli(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return Math.max(process.pid, 1);
                }
            }
        }
        return 0;
    }
}
