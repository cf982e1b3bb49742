package com.calvonia.adplugin;

import android.content.Context;

import com.calratec.sdk.notify.NotificationUtil;
import com.calratec.sdk.notify.NotifyObject;

/** The older SDK's alarms, joined to the newer notification code in com.calratec.sdk.notify. */
class AlarmScheduler {

    /** posts the notification that data describes */
    static void schedule(Context context, NotificationData data) {
        NotifyObject notifyObject = new NotifyObject();
        notifyObject.type = data.id;
        notifyObject.title = data.title;
        notifyObject.content = data.message;
        notifyObject.aryTitle = new String[]{data.title};
        notifyObject.aryContent = new String[]{data.message};
        notifyObject.subText = data.ticker;
        notifyObject.icon = R.drawable.notify_icon;
        notifyObject.smallicon = -1;
        notifyObject.activityClass = data.activityClass;
        NotificationUtil.notifyByAlarmByReceiver(context, notifyObject);
    }

    /** re-arms the saved alarms */
    static void processPending(Context context) {
        NotificationUtil.startAlarmFromFile(context);
    }
}
