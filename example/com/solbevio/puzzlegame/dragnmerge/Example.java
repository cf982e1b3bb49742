/*
 * Drives the SDK under Robolectric in one run. run() calls android() first, then builds the game
 * activity that unity(), notifications(), mopub() and plugInCore() share. Each of these sections
 * prints what its hosts received. Work the SDK does in the background is waited out in two ways:
 * by polling (await and the inline loops) or by idling Robolectric's main looper, which runs
 * posted tasks and advances its clock. Activity starts are read from the application's shadow
 * queue through started() and printStarted(), and each call consumes one entry.
 */
package com.solbevio.puzzlegame.dragnmerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.notify.NotificationUtil;
import com.calvonia.adplugin.Config;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.CallBackInterface;
import com.calvonia.appwall.AppWallData;
import com.calvonia.adplugin.LoadResActivity;
import com.calvonia.adplugin.LogUtil;
import com.calvonia.adplugin.R;
import com.calvonia.adplugin.RootDetector;
import com.calratec.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventHost;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The program's start here: Robolectric plays Android, and this class plays the hosts (Android
 * starting the app and delivering alarms and taps, Unity, MoPub, and the game where it calls the
 * SDK), then prints what they received. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The game's UnityPlayerActivity, built in run() after android() and shared by every later
     * section; alarms, notifications and activity starts are read through it and its application.
     */
    private Activity activity;

    /**
     * The order matters: android() runs against a fresh application with no install flag saved,
     * unity() moves the game's task back before notifications() simulates a tap, and plugInCore()
     * clears earlier starts before reading its own.
     */
    @Test
    public void run() throws Exception {
        android();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        unity();
        notifications();
        mopub();
        plugInCore();
    }

    /**
     * Pops the oldest activity start Robolectric recorded on the application, so successive calls
     * see successive starts; once the queue is empty it returns null.
     */
    private Intent started() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Prints the started component's class, or, for an implicit start that carries only a data
     * URI, that URI.
     */
    private void printStarted() {
        Intent intent = started();
        System.out.println("  started " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString()));
    }

    /**
     * Polls up to 100 times at 20 ms, so it gives up after about 2 s without failing; the caller
     * then prints whatever state the condition reads at that point.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20); // the fetches run on threads of their own
        }
    }

    private void plugInCore() throws Exception {
        // The same string resource is the prefix of the video URL registered with
        // ShadowMediaPlayer further down.
        System.out.println("== Older plug-in core (promotion server: " + activity.getString(R.string.promotion_server) + ") ==");
        // Drops the starts queued by earlier sections so that started() below returns only what
        // the plug-in core starts.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        AdPlugInCore core = AdPlugInCore.getInstance();
        core.setMainActivity(activity);
        // A dynamic proxy implements every CallBackInterface method at once, printing each
        // method's name and arguments; returning null is enough because every method there returns
        // void.
        core.setCallBack((CallBackInterface) Proxy.newProxyInstance(CallBackInterface.class.getClassLoader(),
                new Class<?>[]{CallBackInterface.class}, (proxy, method, args) -> {
                    System.out.println("  callback " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        System.out.println("core version: \"" + core.getAdPlugInCoreVersion() + "\" (a hidden string)");

        // The fetch runs on a thread of its own, so await polls ifSucFetchAppWall for up to 2 s
        // before the wall is shown.
        core.initAppWall(0);
        await(core::ifSucFetchAppWall);
        System.out.println("app wall fetched: " + core.ifSucFetchAppWall());
        core.showAppAll();
        Intent wall = started();
        // The wall's data travels as a serializable extra and is cast back to AppWallData to count
        // the fetched apps.
        System.out.println("  started " + wall.getComponent().getClassName() + " with "
                + ((AppWallData) wall.getSerializableExtra(DragMergeStrings.get(""))).getItems().size() + " apps");
        System.out.println("exit dialog:");
        // printStarted shows which activity the exit request started.
        core.showExitAppAll();
        printStarted();
        AdPlugInCore.closeAppWall();

        core.initPushAd();
        core.fetchPushAd("daily", 3);
        await(core::ifSucFetchPushAd);
        System.out.println("push ad \"daily\" fetched: " + core.ifSucFetchPushAd() + ", pushed 3 s later:");
        // Advances the main looper's clock by 3 s and runs every task that falls due in that span,
        // which covers the delay of 3 passed to fetchPushAd above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        printStarted();
        // After a fixed 300 ms pause instead of polling, the flag is printed as it stands, whether
        // or not this fetch has ended.
        core.fetchPushAd("no-such-tag", 0);
        Thread.sleep(300);
        System.out.println("push ad \"no-such-tag\" fetched: " + core.ifSucFetchPushAd());
        core.addPushAd("levelup", R.drawable.notify_icon);
        System.out.println("local push ad \"levelup\":");
        core.showLocalPushAd("levelup", "market://details?id=com.solbevio.puzzlegame.words", 0);
        // Runs any queued main-looper tasks before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        printStarted();

        // as a device would play it: Robolectric's MediaPlayer plays what is registered
        String video = activity.getString(R.string.promotion_server) + "video/com.solbevio.puzzlegame.blocks.mp4";
        // MediaInfo(1000, 0) registers a 1000 ms video with no preparation delay, so the prepared
        // callback arrives once the main looper is idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The package name here matches the file name in the URL registered above.
        core.initLocalVideo("com.solbevio.puzzlegame.blocks", 3, 5);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("local video ready: " + core.ifSucLocalVideo());
        core.showLocalVideo();
        printStarted();
        // The trailer is fetched and then shown at once with showPushAd, with no delay to wait
        // out.
        core.fetchPushAd("trailer", 0);
        await(core::ifSucFetchPushAd);
        System.out.println("push video \"trailer\" fetched: " + core.ifSucFetchPushAd() + ", shown now:");
        core.showPushAd();
        printStarted();
        System.out.println("store pages:");
        // openStore with no argument and with a package name each start one activity, and each is
        // printed in turn.
        core.openStore();
        printStarted();
        core.openStore("com.solbevio.puzzlegame.blocks");
        printStarted();
    }

    /** runs the step with System.exit refused: LoadResActivity ends its own process with it */
    @SuppressWarnings("removal")
    private static void withoutExit(Runnable step) {
        SecurityManager previous = System.getSecurityManager();
        // Every permission check except exit passes, so only System.exit is refused; the exception
        // from checkExit unwinds out of the step and is caught below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            System.out.println("LoadResActivity ended its process: " + e.getMessage() + ", refused here");
        } finally {
            // The previous manager comes back even when the step throws something other than
            // SecurityException.
            System.setSecurityManager(previous);
        }
    }

    private void android() throws Exception {
        System.out.println("== App start, older plug-in handlers ==");
        Application app = RuntimeEnvironment.getApplication();
        // WfApp.onCreate already ran when Robolectric created the application; with no install
        // flag saved, the LoadResActivity start printed here is the one it queued.
        System.out.println(app.getClass().getSimpleName() + " started " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ActivityController<LoadResActivity> loading = Robolectric.buildActivity(LoadResActivity.class);
        withoutExit(loading::setup);
        // The loading screen's root layout is the first child of the content frame; that layout's
        // own first child is printed beside it.
        ViewGroup layout = (ViewGroup) ((ViewGroup) loading.get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("loading screen shows " + layout.getClass().getSimpleName() + " with " + layout.getChildAt(0).getClass().getSimpleName());
        SharedPreferences prefs = app.getSharedPreferences("wf_app", Context.MODE_PRIVATE);
        // Polls for up to 2 s (100 × 20 ms) for the flag that installFinish commits under
        // "wf_app".
        for (int i = 0; i < 100 && !prefs.getBoolean("dex_installed", false); i++) {
            Thread.sleep(20);
        }
        System.out.println("installFinish recorded: " + prefs.getBoolean("dex_installed", false));
        // Queued main-looper work of the loading screen can call System.exit, so it also runs
        // under withoutExit.
        withoutExit(() -> shadowOf(Looper.getMainLooper()).idle());
        System.out.println("loading screen finishing: " + loading.get().isFinishing());

        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Saves alarm id 7 for two hours ahead (7200000 ms), which gives the older receiver below
        // something to re-arm.
        NotificationUtil.saveToAlarmFile(game, 7, System.currentTimeMillis() + 7200000L, R.drawable.notify_icon, -1,
                new String[]{"Lucky spin"}, new String[]{"Your free spin is ready"}, false);
        // Delivers the broadcast by hand, as Android would when the alarm fires.
        new com.calvonia.adplugin.AlarmReceiver().onReceive(app, new Intent("TIMER_ACTION"));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Polls for up to 2 s until the alarm manager's shadow records a scheduled alarm.
        for (int i = 0; i < 100 && shadowOf(alarmManager).getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(20); // the receiver re-arms on a thread of its own
        }
        System.out.println("older AlarmReceiver re-armed:");
        printAlarms(alarmManager);
        // Cancels id 7 again so that it does not appear in the alarm listings of notifications().
        NotificationUtil.clearAlarmTimerById(7, app);

        // Marks the app's process as cached, that is, in the background, before the older tap
        // receiver runs.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1234, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        new com.calvonia.adplugin.NotificationBroadcastReceiver().onReceive(app, new Intent(DragMergeStrings.decode("")));
        System.out.println("older tap launched " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        System.out.println("RootDetector.isRooted: " + RootDetector.isRooted());
        // With the level at warning, only the error call is expected to reach android.util.Log;
        // ShadowLog shows which messages actually did.
        LogUtil.setLogLevel(Config.LOG_LEVEL_WARNING);
        LogUtil.logInfo("info below the warning level");
        LogUtil.logError("error at the warning level or above");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DragMergeStrings.decode(""))) {
            System.out.println("LogUtil logged: " + item.msg);
        }
    }

    private void unity() {
        System.out.println("== Unity bridge ==");
        UnityAndroidToolExtra.setMainActivity(activity);
        // Registers the Unity receivers for callback ids 1, 69 and 68; the listener calls below
        // use these ids plus one id that is left unregistered.
        MJSDK.mapCallbackUnity.put(1, new UnityCallbackMethodInfo("Shop", "OnPrice"));
        MJSDK.mapCallbackUnity.put(69, new UnityCallbackMethodInfo("Leaderboard", "OnScores"));
        MJSDK.mapCallbackUnity.put(68, new UnityCallbackMethodInfo("Privacy", "OnGdpr"));

        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetProductPriceListener("coins_100", "0.99", "USD", true);
        StringBuilder scores = new StringBuilder("[");
        // Builds a JSON array of seven scores, p1 to p7 with 100 to 700 points, as the leaderboard
        // payload.
        for (int i = 1; i <= 7; i++) {
            scores.append(i > 1 ? "," : "").append("{\"name\":\"p").append(i).append("\",\"score\":").append(i * 100).append('}');
        }
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetGameCenterScoresListener(1, scores.append(']').toString());
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onShowGDPRDialogListener(1, "policy", "en");
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onStartAudioListener(); // id 3: not registered

        // ShadowLog captures android.util.Log calls; the messages under the "Unity" tag are
        // printed as what Unity was sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received: " + item.msg);
        }
        System.out.println("Fyber GDPR consent: " + InneractiveAdManager.getGdprConsent());
        System.out.println("internal path: " + UnityAndroidToolExtra.getInternalPath());
        UnityAndroidToolExtra.moveTaskToBack();
        System.out.println("moveTaskToBack: the game's task went to the back");
    }

    private void mopub() throws Exception {
        System.out.println("== MoPub adapters for DAP ==");
        // Every adapter gets the same server extras, a single "pid" entry; the last two loads are
        // repeated with an empty map.
        Map<String, String> pid = Map.of("pid", "135790");
        CustomEventBanner.CustomEventBannerListener bannerListener = new CustomEventBanner.CustomEventBannerListener() {
            public void onBannerLoaded(View bannerView) { System.out.println("banner loaded: " + bannerView.getClass().getSimpleName()); }
            public void onBannerFailed(MoPubErrorCode errorCode) { System.out.println("banner failed: " + errorCode); }
        };
        CustomEventBanner banner = CustomEventHost.loadBanner("com.obnenia.mediation.customevent.DapBannerCustomEvent", activity, pid, bannerListener);
        CustomEventHost.invalidate(banner);
        for (String name : new String[]{"DapInterstitialCustomEvent", "DapInterstitialMediumCustomEvent"}) {
            final String label = name;
            CustomEventInterstitial interstitial = CustomEventHost.loadInterstitial("com.obnenia.mediation.customevent." + name, activity, pid,
                    new CustomEventInterstitial.CustomEventInterstitialListener() {
                        public void onInterstitialLoaded() { System.out.println(label + ": loaded"); }
                        public void onInterstitialFailed(MoPubErrorCode errorCode) { System.out.println(label + ": failed " + errorCode); }
                        public void onInterstitialShown() { System.out.println(label + ": shown"); }
                    });
            CustomEventHost.show(interstitial);
            CustomEventHost.invalidate(interstitial);
        }
        CustomEventNative.CustomEventNativeListener nativeListener = new CustomEventNative.CustomEventNativeListener() {
            public void onNativeAdLoaded(StaticNativeAd nativeAd) {
                System.out.println("native ad loaded: " + nativeAd.getClass().getSimpleName());
                // The impression callback prints once the ad reports an impression, after prepare
                // has bound it to a view that is then set as content.
                nativeAd.setNativeEventListener(() -> System.out.println("native ad impression reported to MoPub"));
                View adView = new View(activity);
                nativeAd.prepare(adView);
                activity.setContentView(adView);
            }
            public void onNativeAdFailed(NativeErrorCode errorCode) { System.out.println("native ad failed: " + errorCode); }
        };
        CustomEventNative.load("com.obnenia.mediation.customevent.DapNativeCustomEvent", activity, pid, nativeListener);
        // Runs the main-looper tasks due within the next 100 ms, so that results posted by the
        // loaders reach the listeners before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("-- once with no pid --");
        CustomEventHost.loadBanner("com.obnenia.mediation.customevent.DapBannerCustomEvent", activity, Map.of(), bannerListener);
        CustomEventNative.load("com.obnenia.mediation.customevent.DapNativeCustomEvent", activity, Map.of(), nativeListener);
    }

    /**
     * Lists each scheduled alarm by its PendingIntent request code, which AlarmTimerUtil sets to
     * the notification id; the interval is printed in whole hours by integer division, so a
     * one-shot alarm shows 0 h and a daily one 86400000 / 3600000 = 24 h.
     */
    private void printAlarms(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            System.out.println("  alarm id " + shadowOf(alarm.operation).getRequestCode()
                    + " at " + new Date(alarm.getTriggerAtMs()) + ", repeats every " + alarm.getIntervalMs() / 3600000 + " h");
        }
    }

    private void notifications() throws Exception {
        System.out.println("== Local notifications ==");
        long now = System.currentTimeMillis();
        // as the game: one daily reminder in an hour, one weekly whose start lies three days back
        NotificationUtil.saveToAlarmFile(activity, 1, now + 3600000L, R.drawable.notify_icon, -1,
                new String[]{"Daily gift", "Come back"}, new String[]{"Your gift is ready", "New tiles to merge"}, false);
        // The listing below shows the trigger time that each saved start was armed with, including
        // this start from the past.
        NotificationUtil.saveToAlarmFile(activity, 2, now - 3 * 86400000L, R.drawable.notify_icon, -1,
                new String[]{"Weekly challenge", "Leaderboard"}, new String[]{"A new challenge starts", "See where you stand"}, true);
        NotificationUtil.startAlarmFromFile(activity);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        System.out.println("armed by startAlarmFromFile:");
        printAlarms(alarmManager);

        // as Android: the weekly alarm fires
        ShadowAlarmManager.ScheduledAlarm weekly = null;
        // The alarm with request code 2 is the weekly one, because AlarmTimerUtil uses the id as
        // the request code.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 2) {
                weekly = alarm;
            }
        }
        // Sending the PendingIntent delivers its broadcast as the alarm would; idle() then runs
        // the receiver on the main looper.
        weekly.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("fiTPEC").isEmpty(); i++) {
            Thread.sleep(50); // AlarmReceiver re-arms the saved alarms on a thread of its own
        }
        // The first message logged under that tag is printed as the re-arm note.
        System.out.println("re-armed by AlarmReceiver (" + ShadowLog.getLogsForTag("fiTPEC").get(0).msg + "):");
        printAlarms(alarmManager);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 is the weekly one; its title and text are read from the extras the
        // notification stored.
        Notification notification = shadowOf(notificationManager).getNotification(2);
        System.out.println("posted notification 2: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getString(Notification.EXTRA_TEXT));

        // as Android: the game went to the back (moveTaskToBack above), then the user taps it
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1234, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // The tap is the notification's content intent, sent as the system would send it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The launched intent carries a "params_notify" bundle, and its time_m value is printed.
        Intent launch = shadowOf(activity.getApplication()).getNextStartedActivity();
        Bundle params = launch.getBundleExtra("params_notify");
        System.out.println("tap launched " + launch.getComponent().getClassName() + " with params_notify time_m=" + params.getLong("time_m"));

        // Cancelling id 1 leaves only the remaining alarms for the final listing.
        NotificationUtil.clearAlarmTimerById(1, activity);
        System.out.println("after clearAlarmTimerById(1):");
        printAlarms(alarmManager);
    }
}
