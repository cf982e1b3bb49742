/*
 * Handles broadcasts for the app's notifications. It first dismisses the notification whose id is
 * in the intent. Then, for one action, it opens the app's launch activity with a bundle holding
 * the current minute of the day. Another action is matched but does nothing. Every exception is
 * swallowed, so a failure never reaches the broadcast dispatcher.
 */
package com.calvonia.adplugin;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.m.t.s.c;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import java.util.Calendar;

/**
 * 广播接收器
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // The default of -1 means "no id extra", and in that case no notification is
            // cancelled.
            int id = intent.getIntExtra(DragMergeStrings.decode(""), -1);
            if (id != -1) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        DragMergeStrings.decode(""));
                notificationManager.cancel(id);
            }

            // If the intent has no action, getAction returns null and equals throws a
            // NullPointerException. The catch below absorbs it.
            if (action.equals(DragMergeStrings.decode(""))) {
                String packageName = context.getPackageName();
                {
                    // The app is started only when isAAli returns zero or less. Any positive
                    // result skips the launch.
                    if (c.getInstance().isAAli(context, packageName) <= 0) {
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        // NEW_TASK is required because a receiver's Context is not an Activity.
                        // RESET_TASK_IF_NEEDED brings an existing task to the front rather than
                        // stacking a new copy.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        Calendar calendar = Calendar.getInstance();
                        // Gives the minutes since midnight, from 0 to 1439. For example, 14:35
                        // gives 14 * 60 + 35 = 875.
                        long minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                                calendar.get(Calendar.MINUTE);
                        bundle.putLong(DragMergeStrings.decode(""), minute);
                        launchIntent.putExtra(DragMergeStrings.decode(""),
                                bundle);
                        context.startActivity(launchIntent);
                    }
                }
            } else if (action.equals(DragMergeStrings.decode(""))) {
            }

        } catch (Exception e)
        {
        }
    }
}
