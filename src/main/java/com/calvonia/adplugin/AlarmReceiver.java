package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

/**
 * 定时任务广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String alarmAction = DragMergeStrings.getString("");

        try {

            String action = intent.getAction();

            if (alarmAction.equals(action)) {
                String serializeData = intent.getStringExtra(
                        DragMergeStrings.getString(""));
                if (serializeData == null) {
                    return;
                }
                // 将intent中的信息转化为NotificationData模型
                NotificationData data = NotificationData.deserialize(serializeData);
                if (data != null) {
                    AlarmScheduler.schedule(context, data);
                }
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlarmScheduler.processPending(context);
                }
            }).start();
        } catch (Exception e) {

        }
    }
}
