/*
 * Robolectric tests for the adplugin package: the first-start loading screen, the spinner view,
 * alarm rearming, notification taps, direct scheduling, the process probe and log filtering. Steps
 * that call System.exit run under a temporary SecurityManager that turns the exit into an
 * exception the test can observe. Work on background threads is awaited by polling shared
 * preferences or the alarm list every 20 ms for up to about two seconds. LogUtil's level is
 * static, so the log test restores it before asserting.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.calratec.sdk.notify.NotificationUtil;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OlderPluginTest {
    /**
     * The application Robolectric created for the test. Its startup has already queued the loading
     * screen, which the first test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** runs the step with System.exit refused, and answers whether it tried to exit */
    @SuppressWarnings("removal")
    private static boolean triesToExit(Runnable step) {
        SecurityManager previous = System.getSecurityManager();
        // Allowing every permission leaves exit as the only refused check; the default
        // SecurityManager would otherwise deny other checks that policy does not grant.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException from the step counts as an exit attempt.
            return true;
        } finally {
            // Restores the earlier manager even when the step throws something else.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void firstStartShowsTheLoadingScreenWhichRecordsTheInstallAndExits() throws Exception {
        // The loading screen is the first activity the application started.
        assertEquals(LoadResActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ActivityController<LoadResActivity> controller = Robolectric.buildActivity(LoadResActivity.class);
        // Setup may already exit, so the result is kept and combined with the later idle.
        boolean exited = triesToExit(controller::setup);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The content root's first child holds WfLoadingView as its own first child.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof WfLoadingView);
        // Marking the install happens off the test thread, so the test polls the wf_app
        // preferences for dex_installed.
        for (int i = 0; i < 100 && !app.getSharedPreferences("wf_app", Context.MODE_PRIVATE).getBoolean("dex_installed", false); i++) {
            Thread.sleep(20);
        }
        assertTrue(app.getSharedPreferences("wf_app", Context.MODE_PRIVATE).getBoolean("dex_installed", false));
        // Idling the main looper runs the posted work that ends in exit; |= keeps an exit seen at
        // either point.
        exited |= triesToExit(() -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(exited);
        assertTrue(controller.get().isFinishing());
        // With dex_installed already set, running onCreate again starts no activity.
        app.onCreate(); // a later start skips the loading screen
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void spinnerRunsOneAnimatorUntilDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WfLoadingView spinner = new WfLoadingView(activity);
        activity.setContentView(spinner);
        // AnimationHandler counts running animators across the process, so the test compares
        // against the count taken before.
        int before = AnimationHandler.getAnimationCount();
        spinner.measure(0, 0);
        // Measuring twice has to leave only one animator running.
        spinner.measure(0, 0);
        assertEquals(before + 1, AnimationHandler.getAnimationCount());
        ((ViewGroup) spinner.getParent()).removeView(spinner);
        // Removing the view from its parent detaches it, which stops the animator.
        assertEquals(before, AnimationHandler.getAnimationCount());
    }

    @Test
    public void alarmRearmsTheSavedAlarms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationUtil.saveToAlarmFile(activity, 6, System.currentTimeMillis() + 3600000L, R.drawable.notify_icon, -1,
                new String[]{"t"}, new String[]{"c"}, false);
        // Fired with the application context while the alarm was saved with the activity; both see
        // the same saved alarms.
        new AlarmReceiver().onReceive(app, new Intent("TIMER_ACTION"));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < 100 && shadowOf(alarmManager).getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Request code 6 matches the saved id, showing that the saved alarm was rearmed.
        assertEquals(6, shadowOf(shadowOf(alarmManager).getScheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void tapLaunchesTheAppUnlessItIsInFront() {
        shadowOf(app).clearNextStartedActivities();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 42, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // The same intent serves both taps; only the process importance changes between them.
        Intent tap = new Intent(DragMergeStrings.decode(""));
        new NotificationBroadcastReceiver().onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        new NotificationBroadcastReceiver().onReceive(app, tap);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.unity3d.player.UnityPlayerActivity", launch.getComponent().getClassName());
        assertTrue(launch.hasExtra(DragMergeStrings.decode("")));
    }

    @Test
    public void schedulePostsTheNotificationData() {
        NotificationData data = new NotificationData();
        data.id = 11;
        data.title = "Daily bonus";
        data.message = "Collect it now";
        data.ticker = "Bonus";
        data.activityClass = Activity.class;
        // schedule posts right away: the notification comes back under data.id, with ticker as its
        // sub text.
        AlarmScheduler.schedule(app, data);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11);
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Collect it now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
    }

    @Test
    public void processProbeAnswersTheFirstLineOrNull() {
        ProcessProbe probe = new ProcessProbe();
        // printf prints two lines and only the first comes back. true prints nothing and a missing
        // binary fails to start; both give null.
        assertEquals("first", probe.execute(new String[]{"printf", "first\\nsecond\\n"}));
        assertNull(probe.execute(new String[]{"true"}));
        assertNull(probe.execute(new String[]{"/no/such/tool"}));
    }

    @Test
    public void logLevelFiltersLowerLevels() {
        // At warning level, info and debug messages are dropped.
        LogUtil.setLogLevel(Config.LOG_LEVEL_WARNING);
        LogUtil.logInfo("info");
        LogUtil.logDebug("debug");
        LogUtil.logWarn("warn");
        LogUtil.logError("error");
        // The level is static, so it is restored before the asserts, keeping a failure from
        // leaving other tests at warning.
        LogUtil.setLogLevel(Config.LOG_LEVEL_INFO);
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Collects every log message at INFO or above; the checks below then look for the four
            // test messages by text.
            if (item.type >= Log.INFO) {
                logged.add(item.msg);
            }
        }
        assertTrue(logged.containsAll(List.of("warn", "error")));
        assertTrue(!logged.contains("info") && !logged.contains("debug"));
    }
}
