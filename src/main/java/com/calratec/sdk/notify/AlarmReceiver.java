/*
 * Turns a fired TIMER_ACTION alarm back into a notification and keeps the saved reminders armed.
 * The KEY_NOTIFY extra is decoded into a NotifyObject and posted at once. Then a background thread
 * re-arms every saved alarm through NotificationUtil.startAlarmFromFile. Any exception ends the
 * handling silently.
 */
package com.calratec.sdk.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.m.t.s.e;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                if ("TIMER_ACTION".equals(action)) {
                    String notifyStr = intent.getStringExtra("KEY_NOTIFY");
                    // A timer broadcast with no KEY_NOTIFY returns here, so the re-arm thread
                    // below is not started either.
                    if (notifyStr == null) {
                        return;
                    }
                    NotifyObject notifyObject = NotifyObject.from(notifyStr);
                    if (notifyObject != null) {
                        NotificationUtil.notifyByAlarmByReceiver(context, notifyObject);
                    }
                }
                // re-schedule all saved alarms in the background
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        NotificationUtil.startAlarmFromFile(context);
                        e.fiTPEC(context, startTime, "startAlarm");
                    }
                }).start();
            } catch (Exception e){
            }
    }
}
