/*
 * Decides at application start whether the loading screen must run first: each process's onCreate
 * checks a saved flag and the name of its own process.
 */
package com.calvonia.adplugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * The app's Application. Until LoadResActivity has recorded the dex install (installFinish), a
 * start shows that loading screen, which runs in a process of its own.
 */
public class WfApp extends Application {
    private static final String PREFS = "wf_app";
    private static final String KEY_INSTALLED = "dex_installed";

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process of the app runs onCreate, the ":loadres" one included; skipping the start
        // there keeps the loading screen from starting itself again.
        if (!getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_INSTALLED, false) && !inLoadProcess()) {
            Intent intent = new Intent(this, LoadResActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void installFinish(Context context) {
        // commit() writes synchronously, so the flag is on disk even if the process ends right
        // after.
        context.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_INSTALLED, true).commit();
    }

    private boolean inLoadProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                // Only the entry for the current pid counts; if that entry is absent, the answer
                // is false.
                return process.processName.endsWith(":loadres");
            }
        }
        return false;
    }
}
