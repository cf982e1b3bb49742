/*
 * Robolectric tests for the notify package's alarm cycle. Notifications are saved with
 * saveToAlarmFile, armed by startAlarmFromFile, fired through AlarmReceiver, posted by
 * notifyByAlarmByReceiver and tapped through NotificationBroadcastReceiver. Each test reads the
 * scheduled alarms from the shadow AlarmManager and the posted notifications from the shadow
 * NotificationManager. setUp drops the activity start the application queued, so the tap tests see
 * only the launch they cause themselves. Rearming after an alarm finishes on another thread, so
 * the tests that check it first poll for the log entry it writes.
 */
package com.calratec.sdk.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calvonia.adplugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private Activity activity;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        shadowOf(activity.getApplication()).clearNextStartedActivities(); // WfApp started the loading screen
    }

    /**
     * The id serves as both the saved key and the alarm's request code, and the titles T<id> and
     * C<id> let tests tell the saved entries apart.
     */
    private void save(int id, long firstTime, boolean week) {
        NotificationUtil.saveToAlarmFile(activity, id, firstTime, R.drawable.notify_icon, -1,
                new String[]{"T" + id}, new String[]{"C" + id}, week);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    private void waitForRearm() throws InterruptedException {
        // Polls up to 100 times at 20 ms each, about two seconds. On timeout it returns quietly,
        // so the assertion that follows reports the failure.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("fiTPEC").isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    private static NotifyObject notifyObject(int type) {
        NotifyObject notifyObject = new NotifyObject();
        notifyObject.type = type;
        notifyObject.title = "plain";
        notifyObject.aryTitle = new String[]{"Gift"};
        notifyObject.aryContent = new String[]{"Come back"};
        notifyObject.icon = R.drawable.notify_icon;
        notifyObject.smallicon = -1;
        notifyObject.activityClass = Activity.class;
        // A param unique to each type lets the tap tests tell whose intent they hold.
        notifyObject.param = "intent_param_" + type;
        return notifyObject;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void appProcess(int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 42, null);
        process.importance = importance;
        // Makes this package the only running process, so the receiver's foreground check sees the
        // importance given here.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    @Test
    public void savedNotificationIsArmedDailyWithItsDefinition() {
        // Half a day ahead, so the start is already in the future and is armed unchanged.
        long firstTime = System.currentTimeMillis() + DAY / 2;
        save(5, firstTime, false);
        NotificationUtil.startAlarmFromFile(activity);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(1, alarms().size());
        assertEquals(firstTime, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("TIMER_ACTION", intent.getAction());
        NotifyObject notifyObject = NotifyObject.from(intent.getStringExtra("KEY_NOTIFY"));
        assertEquals("T5", notifyObject.title);
        assertEquals("intent_param_5", notifyObject.param);
        // The saved definition carries the class of the activity that saved it, which is what a
        // tap opens.
        assertEquals(activity.getClass(), notifyObject.activityClass);
    }

    @Test
    public void pastStartMovesToTheNextDayOrWeek() {
        long now = System.currentTimeMillis();
        // A daily start 2.5 days ago steps through -1.5 and -0.5 days to now + 0.5 day. A weekly
        // start 10 days ago steps -10 + 7 = -3, then +7, to now + 4 days.
        save(1, now - 2 * DAY - DAY / 2, false);
        save(2, now - 10 * DAY, true);
        NotificationUtil.startAlarmFromFile(activity);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            long expected = shadowOf(alarm.operation).getRequestCode() == 1 ? now + DAY / 2 : now + 4 * DAY;
            // The 5 s tolerance absorbs the time that passes between reading now and arming the
            // alarms.
            assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 5000);
        }
        assertEquals(2, alarms().size());
    }

    @Test
    public void saveRefusesUnequalListsAndZeroIcon() {
        long time = System.currentTimeMillis() + DAY;
        // Two titles against one content is refused, and so is icon 0 on the next line, so neither
        // gets armed.
        NotificationUtil.saveToAlarmFile(activity, 1, time, R.drawable.notify_icon, -1,
                new String[]{"a", "b"}, new String[]{"c"}, false);
        NotificationUtil.saveToAlarmFile(activity, 2, time, 0, -1, new String[]{"a"}, new String[]{"c"}, false);
        NotificationUtil.startAlarmFromFile(activity);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void oneShotTimesAreArmedWithoutRepeat() throws Exception {
        NotifyObject notifyObject = new NotifyObject();
        notifyObject.type = 9;
        long time = System.currentTimeMillis() + DAY;
        notifyObject.times.add(time);
        NotificationUtil.notifyByAlarm(activity, java.util.Map.of(9, notifyObject));
        assertEquals(time, alarms().get(0).getTriggerAtMs());
        // An interval of 0 is how the shadow reports a one-shot alarm.
        assertEquals(0, alarms().get(0).getIntervalMs());
    }

    @Test
    public void alarmPostsItsNotificationAndRearmsSavedAlarms() throws Exception {
        save(3, System.currentTimeMillis() + DAY, false);
        // The NotifyObject travels serialized under KEY_NOTIFY, the same extra the armed alarm in
        // the first test carries.
        Intent intent = new Intent("TIMER_ACTION").putExtra("KEY_NOTIFY", NotifyObject.to(notifyObject(7)));
        new AlarmReceiver().onReceive(activity, intent);
        // The notification id is the object's type, 7. Title and text come from the first entries
        // of aryTitle and aryContent, not from title.
        Notification notification = shadowOf(notificationManager()).getNotification(7);
        assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        waitForRearm();
        // Only the saved id 3 ends up armed; the fired object adds no alarm of its own.
        assertEquals(1, alarms().size());
    }

    @Test
    public void eachNotificationTapCarriesItsOwnParam() {
        NotificationUtil.notifyByAlarmByReceiver(activity, notifyObject(1));
        NotificationUtil.notifyByAlarmByReceiver(activity, notifyObject(2));
        // Notification 1 is read after 2 was posted, so a PendingIntent shared between the two
        // would show param 2 here.
        PendingIntent tap = shadowOf(notificationManager()).getNotification(1).contentIntent;
        assertEquals("intent_param_1", shadowOf(tap).getSavedIntent().getStringExtra("param"));
        // Android 12 and later require a PendingIntent to state its mutability.
        assertTrue(tap.isImmutable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a vector drawable gives no bitmap
    public void vectorSmallIconIsPosted() {
        NotifyObject notifyObject = notifyObject(8);
        notifyObject.smallicon = android.R.drawable.ic_info;
        NotificationUtil.notifyByAlarmByReceiver(activity, notifyObject);
        assertNotNull(shadowOf(notificationManager()).getNotification(8));
    }

    @Test
    public void alarmWithAnotherActionStillRearms() throws Exception {
        save(3, System.currentTimeMillis() + DAY, false);
        // An unknown action posts nothing but still rearms the saved alarm.
        new AlarmReceiver().onReceive(activity, new Intent("OTHER"));
        waitForRearm();
        assertEquals(1, alarms().size());
        assertEquals(0, shadowOf(notificationManager()).size());
    }

    @Test
    public void tapCancelsAndLaunchesTheAppWithTheTime() {
        // A cached process counts as not in front, so the tap has to launch the app.
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        notificationManager().notify(4, new Notification());
        new NotificationBroadcastReceiver().onReceive(activity,
                new Intent("notification_clicked").putExtra(NotificationBroadcastReceiver.TYPE, 4));
        assertNull(shadowOf(notificationManager()).getNotification(4));
        Intent launch = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The launch names the Unity player activity by class name, whatever activity saved the
        // notification.
        assertEquals("com.unity3d.player.UnityPlayerActivity", launch.getComponent().getClassName());
        long timeM = launch.getBundleExtra("params_notify").getLong("time_m");
        // The bound 24 × 60 keeps time_m within the minutes of one day.
        assertTrue(timeM >= 0 && timeM < 24 * 60);
    }

    @Test
    public void tapWhileTheAppIsInFrontDoesNotRelaunch() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // There is no TYPE extra here, yet nothing launches because the app is in front.
        new NotificationBroadcastReceiver().onReceive(activity, new Intent("notification_clicked"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void clearByIdCancelsTheAlarmAndForgetsItAndClearAllRemovesPosted() {
        long time = System.currentTimeMillis() + DAY;
        save(1, time, false);
        save(2, time, false);
        NotificationUtil.startAlarmFromFile(activity);
        // Clearing id 1 cancels its alarm and removes key id1 from the alarm_local preferences,
        // while id 2 stays armed.
        NotificationUtil.clearAlarmTimerById(1, activity);
        assertEquals(1, alarms().size());
        assertEquals(2, shadowOf(alarms().get(0).operation).getRequestCode());
        assertFalse(activity.getSharedPreferences("alarm_local", Context.MODE_PRIVATE).contains("id1"));
        notificationManager().notify(3, new Notification());
        // Also cancels a notification that was posted directly, outside NotificationUtil.
        NotificationUtil.clearAllNotifyMsg(activity);
        assertEquals(0, shadowOf(notificationManager()).size());
    }
}
