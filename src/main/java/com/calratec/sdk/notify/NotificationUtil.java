/*
 * Schedules, restores and posts reminder notifications. saveToAlarmFile stores each definition as
 * JSON in the alarm_local preferences under "id"+id. startAlarmFromFile reads them all back, moves
 * past start times forward and hands the rebuilt map to notifyByAlarm, which arms TIMER_ACTION
 * alarms through AlarmTimerUtil with the serialized object as an extra. When an alarm fires,
 * AlarmReceiver passes that object to notifyByAlarmByReceiver, which posts it through
 * showNotification, and a tap then reaches NotificationBroadcastReceiver. clearAlarmTimerById
 * removes both the alarm and the saved entry for one id.
 */
package com.calratec.sdk.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calratec.sdk.base.MJSDK;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationUtil {

    /**
     * Posts one notification under id. A null myNM makes it fetch the system service. A
     * triggerAtTime of zero or less posts nothing.
     */
    public static void showNotification(Context context, NotifyObject notifyObject,
                                        int id, long triggerAtTime, NotificationManager myNM) {
        if (context == null || notifyObject == null) {
            return;
        }
        NotificationManager manager = myNM;
        if (myNM == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (triggerAtTime <= 0) {
            return;
        }
        Intent intent = new Intent(context, notifyObject.activityClass);
        if (notifyObject.param != null && notifyObject.param.trim().length() > 0) {
            intent.putExtra("param", notifyObject.param);
        }
        String content = notifyObject.content;
        // aryContent must be non-null and non-empty, because nextInt rejects a bound of zero. The
        // index is always below aryContent.length, so content always comes from the array. The
        // title falls back to the single title when aryTitle is shorter: with 3 contents, 1 title
        // and index 2, the plain title is kept.
        int random = new Random(System.currentTimeMillis()).nextInt(notifyObject.aryContent.length);
        if (random < notifyObject.aryContent.length) {
            content = notifyObject.aryContent[random];
        }
        String title = notifyObject.title;
        if (random < notifyObject.aryTitle.length) {
            title = notifyObject.aryTitle[random];
        }
        // setClass retargets the intent built for activityClass, so a tap reaches
        // NotificationBroadcastReceiver as notification_clicked and still carries the param extra.
        intent.setClass(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent. Posting the same id again updates its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = null;
        // The three branches cover API 26 and up, 23 to 25, and 16 to 22. Below 16 the
        // notification stays null and nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, the sound and vibration come from the channel. The system keeps
            // the settings of a channel that already exists under this id, so later changes here
            // do not reach it.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "GameTips", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setDescription("It's time to play games");
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //设置通知出现时声音
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + MJSDK.notifyAudio), null);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, "my_channel_01");
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            Icon icon = Icon.createWithResource(context, notifyObject.icon);
            // decodeResource returns null for a resource it cannot decode as a bitmap, such as a
            // vector drawable, and then nothing is posted.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), notifyObject.icon);
            if (bitmap == null) {
                Log.d("==notify==", "icon--fail---");
                return;
            }
            // A smallicon of -1 means the icon resource serves as the small icon too.
            if (-1 != notifyObject.smallicon) {
                builder.setSmallIcon(Icon.createWithResource(context, notifyObject.smallicon));
            } else {
                builder.setSmallIcon(icon);
            }
            builder.setLargeIcon(bitmap);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before API 26 there is no channel, so the sound is set on the builder itself.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + MJSDK.notifyAudio));
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), notifyObject.icon);
            if (bitmap == null) {
                Log.d("==notify==", "icon--fail---");
                return;
            }
            if (-1 != notifyObject.smallicon) {
                builder.setSmallIcon(notifyObject.smallicon);
            } else {
                builder.setSmallIcon(notifyObject.icon);
            }
            builder.setLargeIcon(bitmap);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + MJSDK.notifyAudio));
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), notifyObject.icon);
            if (bitmap == null) {
                Log.d("==notify==", "icon--fail---");
                return;
            }
            if (-1 != notifyObject.smallicon) {
                builder.setSmallIcon(notifyObject.smallicon);
            } else {
                builder.setSmallIcon(notifyObject.icon);
            }
            builder.setLargeIcon(bitmap);
            notification = builder.build();
        }
        if (notification != null) {
            // Posting again under an id that is still shown replaces that notification.
            manager.notify(id, notification);
        }
    }

    /**
     * Cancels the TIMER_ACTION alarm for id first, then deletes its saved entry so that a later
     * startAlarmFromFile does not re-arm it. Any failure is swallowed.
     */
    public static void clearAlarmTimerById(int id, Context context) {
       try {
           AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", id);
           SharedPreferences preferences = context.getSharedPreferences("alarm_local", Context.MODE_PRIVATE);
           SharedPreferences.Editor editor = preferences.edit();
           editor.remove("id" + id);
           editor.apply();
       } catch (Exception e){
       }
    }

    /**
     * Removes every notification the app has posted. Scheduled alarms and saved entries stay, so
     * reminders keep firing.
     */
    public static void clearAllNotifyMsg(Context context) {
        if (context == null) {
            return;
        }
        try{
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e){
            Log.e("NotificationUtil","clear notify failed",e);
        }
    }

    /**
     * Arms alarms for each map entry under the object's type. An object with entries in times gets
     * one alarm per positive time. Otherwise a positive firstTime gets a single alarm. ifRepreat
     * picks the repeating form. The object travels as the serialized KEY_NOTIFY extra that
     * AlarmReceiver decodes. times must be non-null.
     */
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyHashMap) {
        if (context == null) {
            return;
        }
        try {
            NotificationManager myNM = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Iterator<Integer> sets = notifyHashMap.keySet().iterator();
            while (sets.hasNext()) {
                Integer key = sets.next();
                if (!notifyHashMap.containsKey(key)) {
                    return;
                }
                NotifyObject notifyObject = notifyHashMap.get(key);
                // A null value returns from the whole method, so the entries after it are not
                // armed.
                if (notifyObject == null) {
                    return;
                }
                if (notifyObject.times.size() > 0) {
                    for (long time : notifyObject.times) {
                        if (time > 0) {
                            // If NotifyObject.to throws IOException, only this time is skipped and
                            // the loop goes on.
                            try {
                                Map<String, java.io.Serializable> params = new HashMap<String, java.io.Serializable>();
                                params.put("KEY_NOTIFY_ID", notifyObject.type);
                                params.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                                if (notifyObject.ifRepreat) {
                                    AlarmTimerUtil.setAlarmTimerRepeat(context, notifyObject.type, time, "TIMER_ACTION", params);
                                } else {
                                    AlarmTimerUtil.setAlarmTimer(context, notifyObject.type, time, "TIMER_ACTION", params);
                                }
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // firstTime is used only when times is empty.
                    if (notifyObject.firstTime > 0) {
                        try {
                            Map<String, java.io.Serializable> params = new HashMap<String, java.io.Serializable>();
                            params.put("KEY_NOTIFY_ID", notifyObject.type);
                            params.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                            if (notifyObject.ifRepreat) {
                                AlarmTimerUtil.setAlarmTimerRepeat(context, notifyObject.type, notifyObject.firstTime, "TIMER_ACTION", params);

                            } else {
                                AlarmTimerUtil.setAlarmTimer(context, notifyObject.type, notifyObject.firstTime, "TIMER_ACTION", params);

                            }
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Posts at once under the object's type as id. The current time passes showNotification's
     * check for a positive trigger.
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject) {
        if (context == null || notifyObject == null) {
            return;
        }
        try {
            NotificationManager myNM = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            showNotification(context, notifyObject, notifyObject.type, System.currentTimeMillis(), myNM);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Stores one reminder definition without arming it; startAlarmFromFile schedules it later.
     * Nothing is saved when icon is 0, when either array is null or empty, or when the lengths
     * differ, for example 3 titles and 2 contents. Saving the same id again overwrites its entry.
     */
    public static void saveToAlarmFile(Activity activity,int id,long firstTime,int icon,int smallicon,String[] title, String[] content, boolean week) {
        if (activity == null) {
            return;
        }
        if (icon == 0 || title == null || content == null
                || title.length <= 0 || content.length <= 0 || title.length != content.length) {
            return;
        }
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("id",id);
            contentObject.put("firstTime", firstTime);
            contentObject.put("icon", icon);
            contentObject.put("smallicon", smallicon);
            // The first pair is also stored on its own, for entries read without the lists.
            contentObject.put("title", title[0]);
            contentObject.put("content", content[0]);
            contentObject.put("titleList", new JSONArray(Arrays.asList(title)));
            contentObject.put("contentList", new JSONArray(Arrays.asList(content)));
            contentObject.put("isweek", week);

            String className = activity.getLocalClassName();
            // getClass() never returns null, so the stored name is always the fully qualified
            // class name that Class.forName needs when the entry is restored.
            if (activity.getClass() != null) {
                className = activity.getClass().getName();
            }
            contentObject.put("className", className);
            SharedPreferences preferences = activity.getSharedPreferences("alarm_local",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("id"+id,contentObject.toString());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in the same process already sees the entry.
            editor.apply();
        } catch (Exception e){
        }
    }

    /**
     * Rebuilds and re-arms every saved definition, moving past start times forward first. One
     * malformed entry aborts the whole pass through the outer catch, which logs it.
     */
    public static void startAlarmFromFile(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences("alarm_local",Context.MODE_PRIVATE);
            // Every value in alarm_local is cast to String. A non-string value there throws and
            // stops the whole pass.
            Collection<?> notifyInfo =  preferences.getAll().values();
            Map<Integer,NotifyObject> notifyHashMap = new HashMap<Integer, NotifyObject>();
            for(Object savedJson :notifyInfo) {
                JSONObject notifyJson = new JSONObject((String) savedJson);
                NotifyObject notifyObject = new NotifyObject();
                long now = System.currentTimeMillis();
                // Restored reminders always repeat, whatever the saved entry held.
                notifyObject.ifRepreat = true;
                notifyObject.type = notifyJson.getInt("id");
                if (notifyJson.has("titleList") && notifyJson.has("contentList")) {
                    JSONArray titleList = notifyJson.getJSONArray("titleList");
                    JSONArray contentList = notifyJson.getJSONArray("contentList");
                    // nextInt throws on an empty contentList. If the list lengths differ, index 0
                    // is used so that the title and content come from the same position.
                    int index = new Random(now).nextInt(contentList.length());
                    if (titleList.length() != contentList.length() || index >= contentList.length()) {
                        index = 0;
                    }
                    notifyObject.title = titleList.getString(index);
                    notifyObject.content = contentList.getString(index);
                    notifyObject.aryTitle = new String[titleList.length()];
                    for (int i = 0; i < titleList.length(); i++) {
                        notifyObject.aryTitle[i] = titleList.get(i).toString();
                    }
                    notifyObject.aryContent = new String[contentList.length()];
                    for (int i = 0; i < contentList.length(); i++) {
                        notifyObject.aryContent[i] = contentList.get(i).toString();
                    }
                } else {
                    notifyObject.title = notifyJson.getString("title");
                    notifyObject.content = notifyJson.getString("content");
                }
                // showNotification attaches this param to the tap intent.
                notifyObject.param = "intent_param_" + notifyObject.type;
                long firstTime = notifyJson.getLong("firstTime");
                // move a past start time forward to its next weekly or daily occurrence
                if (firstTime < now) {
                    boolean isWeek = false;
                    if (notifyJson.has("isweek")) {
                       isWeek = notifyJson.getBoolean("isweek");
                    }
                    if (isWeek) {
                        // The loop steps one week at a time, e.g. a time 10 days back takes two
                        // steps and lands 4 days ahead.
                        while (firstTime < now){
                          firstTime = firstTime + DateUtils.WEEK_IN_MILLIS;
                        }
                    } else {
                        // The daily case jumps in one step. A time 2.5 days back gives 2 whole
                        // days, plus 1, so it moves 3 days and lands 0.5 days ahead. A time
                        // exactly 1 day back moves 2 days and lands one day ahead.
                        long multiple = (now - firstTime) / DateUtils.DAY_IN_MILLIS;
                        multiple = multiple + 1;
                        firstTime = firstTime + (multiple * DateUtils.DAY_IN_MILLIS);
                    }
                }
                notifyObject.firstTime = firstTime;
                // The stored class must still load under that name. Otherwise Class.forName throws
                // and no entry is re-armed; the outer catch logs it.
                notifyObject.activityClass = (Class<? extends Activity>) Class.forName(notifyJson.getString("className"));
                notifyObject.icon = notifyJson.getInt("icon");
                notifyObject.smallicon = notifyJson.getInt("smallicon");
                // Entries with the same stored id replace each other here, so only the last one
                // read is armed.
                notifyHashMap.put(notifyObject.type,notifyObject);
            }
            if (notifyHashMap.size() > 0) {
                notifyByAlarm(context,notifyHashMap);
            }
        } catch (Exception e) {
            Log.e("NotificationUtil", "start alarm from file failed", e);
        }
    }
}
