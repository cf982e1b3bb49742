/*
 * Builds one broadcast PendingIntent per id and hands it to AlarmManager, to fire once or daily;
 * cancelling rebuilds the same intent to find it.
 */
package com.calratec.sdk.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Arms and cancels the alarms that reach AlarmReceiver. The id is the request code, so arming an
 * id again replaces its alarm and cancelAlarmTimer finds it.
 */
public class AlarmTimerUtil {

    /**
     * PendingIntents match on request code plus Intent.filterEquals, which compares action and
     * component but not extras, so cancelling needs the action used when arming, while params
     * never affect matching.
     */
    private static PendingIntent pendingIntent(Context context, int id, String action, Map<String, Serializable> params, int flags) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        if (params != null) {
            for (Map.Entry<String, Serializable> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }
        // FLAG_IMMUTABLE is added to every flag set because apps targeting Android 12 must state
        // mutability; FLAG_UPDATE_CURRENT swaps the new extras into a matching intent.
        return PendingIntent.getBroadcast(context, id, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setAlarmTimer(Context context, int id, long time, String action, Map<String, Serializable> params) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, id, action, params, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void setAlarmTimerRepeat(Context context, int id, long time, String action, Map<String, Serializable> params) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The repeat interval is fixed at INTERVAL_DAY (86400000 ms); time sets only the first
        // trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY,
                pendingIntent(context, id, action, params, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void cancelAlarmTimer(Context context, String action, int id) {
        // FLAG_NO_CREATE yields null when no matching PendingIntent exists, so cancelling an id
        // that was never armed does nothing.
        PendingIntent pendingIntent = pendingIntent(context, id, action, null, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
