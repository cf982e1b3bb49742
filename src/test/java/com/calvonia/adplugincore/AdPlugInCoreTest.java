/*
 * Robolectric tests that drive the AdPlugInCore singleton through its app wall, push ad, local
 * video, store link and bitmap features, checking which activities it launches and which callbacks
 * it fires. setUp clears every singleton and the static callback, so each test starts from
 * nothing. Callbacks are recorded as text through a dynamic proxy. Work on background threads is
 * waited for with await(), which polls. Delayed posts to the paused main looper are run with
 * idleFor(), which moves its clock forward.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvonia.adplugin.R;
import com.calvonia.appwall.AppWallActivity;
import com.calvonia.appwall.AppWallData;
import com.calvonia.appwall.ExitActivity;
import com.calvonia.promotion.PromotionActivity;
import com.calvonia.promotion.PromotionHelper;
import com.calvonia.promotion.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdPlugInCoreTest {
    /**
     * Base URL of the local file tree the fetches read; the expected image and video URLs below
     * are built from it, and the file: path is relative to the working directory.
     */
    private static final String SERVER = "file:stubs/promotion-server/";
    /**
     * One entry per callback: the method name, followed by its arguments in brackets when it has
     * any.
     */
    private final List<String> heard = new ArrayList<String>();
    private Activity activity;
    private AdPlugInCore core;

    @Before
    public void setUp() throws Exception {
        // Sets the static field named instance to null in each of these four classes, so the next
        // getInstance() builds a fresh object; a class without that field makes getDeclaredField
        // throw and fails setUp.
        for (Class<?> type : new Class<?>[]{AdPlugInCore.class, AppWallManager.class, PushAdManager.class, LocalVideoManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null); // each test starts the game anew
        }
        // Needs its own reset, because setCallBack keeps only the first callback (see
        // onlyTheFirstCallbackIsKept); without it an earlier test's recorder would stay and heard
        // would stay empty.
        AdPlugInCore.callbackinterface = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops launches queued during setup, so started() returns only what the test itself
        // launched.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        core = AdPlugInCore.getInstance();
        core.setMainActivity(activity);
        core.setCallBack(recorder(heard));
    }

    /**
     * Every CallBackInterface method becomes one string: a call with no arguments gives just its
     * name, and a call with ("x") gives "name[x]"; each call returns null.
     */
    static CallBackInterface recorder(List<String> heard) {
        return (CallBackInterface) Proxy.newProxyInstance(CallBackInterface.class.getClassLoader(),
                new Class<?>[]{CallBackInterface.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, for results produced off the main thread,
     * which idleFor does not run; it fails the test if the condition is still false at the end.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Takes the next launched intent off the queue, or null when none is left, so repeated calls
     * walk the launches in order.
     */
    private Intent started() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs every main-looper task that falls due within the given number of seconds.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void appWallIsFetchedAndShownAndItsExitDialogHasTheExitButtons() throws Exception {
        core.initAppWall(1);
        await(core::ifSucFetchAppWall);
        core.showAppAll();
        Intent wall = started();
        assertEquals(AppWallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall data travels as a Serializable extra under the empty key.
        AppWallData data = (AppWallData) wall.getSerializableExtra("");
        assertEquals(3, data.getItems().size());
        assertEquals(SERVER + "appwall/cover.png", data.getItems().get(0).getImageUrl());
        // Once a wall is fetched, the exit dialog also opens AppWallActivity, unlike the unfetched
        // case in the next test.
        core.showExitAppAll();
        assertEquals(AppWallActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void exitDialogWithoutFetchedWallIsThePlainConfirmAndCloseWithNothingOpenIsHarmless() {
        core.showExitAppAll();
        assertEquals(ExitActivity.class.getName(), started().getComponent().getClassName());
        // Closing with no wall open must not throw, and leaves the wall unfetched.
        AdPlugInCore.closeAppWall();
        assertFalse(core.ifSucFetchAppWall());
    }

    @Test
    public void pushAdIsFetchedAndPushedAfterItsTime() throws Exception {
        core.initPushAd();
        // With a delay of 2, the push is not due after one second of idling and is due after two;
        // the cached image name is built from the tag.
        core.fetchPushAd("daily", 2);
        await(core::ifSucFetchPushAd);
        idleFor(1);
        assertNull(started());
        idleFor(1);
        assertEquals(PromotionActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(new java.io.File(activity.getCacheDir(), "pushad_daily.png").length() > 0);
        String click = "market://details?id=com.solbevio.puzzlegame.words";
        // A push fires the start callback twice, once without arguments and once with the click
        // URL.
        assertEquals(List.of("onPushAdStartListener", "onPushAdStartListener[" + click + "]"), heard);
        // Pushing the ad resets the fetched flag.
        assertFalse(core.ifSucFetchPushAd());
    }

    @Test
    public void pushVideoIsShownInVideoActivity() throws Exception {
        String video = SERVER + "video/com.solbevio.puzzlegame.blocks.mp4";
        registerVideo("com.solbevio.puzzlegame.blocks");
        // A 60-second delay is given, yet showPushAd launches the video at once, with no idling.
        core.fetchPushAd("trailer", 60);
        await(core::ifSucFetchPushAd);
        core.showPushAd();
        Intent intent = started();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("onPushAdVideoStartListener", "onPushAdVideoStartListener[" + video + "]"), heard);
    }

    @Test
    public void failedFetchPushesNothing() throws Exception {
        // The 300 ms sleep gives the background fetch time to fail before the looper runs for a
        // second.
        core.fetchPushAd("no-such-tag", 0);
        Thread.sleep(300);
        idleFor(1);
        assertFalse(core.ifSucFetchPushAd());
        assertNull(started());
    }

    @Test
    public void localPushAdShowsARegisteredImageWithItsRequestInfo() {
        core.initPushAd();
        core.addPushAd("levelup", R.drawable.notify_icon);
        // "other" was never registered, so this call launches nothing; only the "levelup" call
        // below does.
        core.showLocalPushAd("other", "ignored", 0);
        core.showLocalPushAd("levelup", "market://details?id=x.y", 0);
        idleFor(0);
        assertEquals(PromotionActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
        assertEquals(List.of("onPushAdStartListener", "onPushAdStartListener[market://details?id=x.y]"), heard);
    }

    /**
     * Registers the video URL with Robolectric's ShadowMediaPlayer as 1000 ms long with no
     * preparation delay, so the player can open it.
     */
    private void registerVideo(String packageName) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER + "video/" + packageName + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void localVideoIsPreparedAndShown() {
        registerVideo("com.solbevio.puzzlegame.blocks");
        core.initLocalVideo("com.solbevio.puzzlegame.blocks", 3, 3);
        // One second of idling lets the player finish preparing before availability is checked.
        idleFor(1);
        assertTrue(core.ifSucLocalVideo());
        core.showLocalVideo();
        assertEquals(VideoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void localVideoKeepsItsTimesAndLaunchLimits() {
        registerVideo("a.b");
        // With arguments (1, 5), showing the video once is enough to make the next init report it
        // unavailable.
        core.initLocalVideo("a.b", 1, 5);
        idleFor(1);
        core.showLocalVideo();
        core.initLocalVideo("a.b", 1, 5); // shown once already
        idleFor(1);
        assertFalse(core.ifSucLocalVideo());
        registerVideo("c.d");
        // With arguments (5, 1), a second init call alone leaves the video unavailable, with no
        // showing in between.
        core.initLocalVideo("c.d", 5, 1);
        core.initLocalVideo("c.d", 5, 1); // second launch
        idleFor(1);
        assertFalse(core.ifSucLocalVideo());
    }

    @Test
    public void crossPromotionVideoOfTheFlaggedAppIsShown() {
        String video = SERVER + "video/com.solbevio.puzzlegame.blocks.mp4";
        registerVideo("com.solbevio.puzzlegame.blocks");
        // The flag "blocks" is expected to select the x.blocks entry, whose video URL is
        // registered; the x.words entry's video is not.
        core.initCrossPromotionLocalVideo(activity, "[{\"packageName\":\"x.words\",\"video\":\"none\"},"
                + "{\"packageName\":\"x.blocks\",\"video\":\"" + video + "\"}]", "blocks", 2, 2);
        idleFor(1);
        assertTrue(core.ifSucCrossPromotionLocalVideo());
        core.showCrossPromotionLocalVideo();
        assertEquals(VideoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void storePagesOpen() {
        core.openStore();
        // With no argument, the store link uses the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
        core.openStore("com.other.game");
        assertEquals("market://details?id=com.other.game", started().getDataString());
    }

    @Test
    public void bitmapsLoadFromAFileOrAUrlAndOtherwiseNull() {
        // A plain relative path loads from a file, a file: URL loads through the URL form, and a
        // missing file gives null rather than throwing.
        assertEquals(80, PromotionHelper.loadBitmap("stubs/promotion-server/pushad/daily.png").getWidth());
        assertEquals(48, PromotionHelper.loadBitmap(SERVER + "appwall/words.png").getHeight());
        assertNull(PromotionHelper.loadBitmap(SERVER + "appwall/none.png"));
    }

    @Test
    public void onlyTheFirstCallbackIsKept() {
        // This is the recorder that setUp installed; a second setCallBack must leave it in place.
        CallBackInterface first = AdPlugInCore.callbackinterface;
        core.setCallBack(recorder(new ArrayList<String>()));
        assertSame(first, AdPlugInCore.callbackinterface);
    }
}
