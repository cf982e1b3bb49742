/*
 * Handles taps on the posted notifications. If the intent carries a type extra, the notification
 * under that id is cancelled first. On notification_clicked it relaunches the app's launcher
 * activity with a bundle that holds the current minute of the day, unless c's call returns a
 * positive value. Any exception ends the handling silently, including one from a null intent, a
 * null action or a missing launch intent.
 */
package com.calratec.sdk.notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.m.t.s.c;

import java.util.Calendar;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            String action = intent.getAction();
            // -1 marks a missing type extra. The tap intents built by NotificationUtil add none,
            // so their notifications are removed by auto-cancel, not here.
            int type = intent.getIntExtra(TYPE, -1);
            if (type != -1) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(type);
            }
            if (action.equals("notification_clicked")) {
                //处理点击事件
                PackageManager manager = context.getPackageManager();
                String packageName = context.getPackageName();
                int foregroundPid = c.getInstance().isAAli(context, packageName);
                // A positive result from c's call ends the tap handling without starting any
                // activity.
                if (foregroundPid > 0) {
                    return;
                }
                Intent resultIntent = manager.getLaunchIntentForPackage(packageName);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                Calendar calendar = Calendar.getInstance();
                // Minutes since local midnight, for example 14:30 gives 14*60+30 = 870.
                long currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                bundle.putLong("time_m", currentTime);
                resultIntent.putExtra("params_notify", bundle);
                context.startActivity(resultIntent);
            }
            if (action.equals("notification_cancelled")) {
                // nothing to do when the notification is dismissed
            }
        } catch (Exception e) {
        }

    }
}
