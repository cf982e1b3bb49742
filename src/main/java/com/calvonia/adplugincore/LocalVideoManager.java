/*
 * Singleton that counts, per package key in the "local_video" preferences, how often a video was
 * offered and shown. It prepares a MediaPlayer only while both counts are under their limits, and
 * show starts VideoActivity only after that player has reported prepared. init and
 * initCrossPromotion differ only in where the URL comes from.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.calvonia.promotion.VideoActivity;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The promotion video shown in VideoActivity: the local one of an app, or the cross promotion
 * that a JSON config names. A video is offered on at most launchedTimesLimit inits and shown at
 * most timesLimit times.
 */
public class LocalVideoManager {
    private static LocalVideoManager instance;
    public MediaPlayer mediaPlayer;
    /**
     * True only after the current player reports prepared; every prepare and every failed init
     * sets it false first.
     */
    public boolean success;
    private Activity activity;
    private String videoKey;
    private String crossPromotionUrl;

    public static LocalVideoManager getInstance() {
        if (instance == null) {
            instance = new LocalVideoManager();
        }
        return instance;
    }

    /** prepares the promotion video of the app that packageName names */
    public void init(Activity activity, String packageName, int timesLimit, int launchedTimesLimit) {
        // The URL is video/<packageName>.mp4 under PromotionServer.url, and the package name also
        // keys the counters.
        try {
            prepare(activity, PromotionServer.url(activity, "video/" + packageName + ".mp4").toString(),
                    packageName, timesLimit, launchedTimesLimit);
        } catch (Exception e) {
            success = false;
        }
    }

    /**
     * prepares the video of the cross promotion: promotionJson is an array of {"packageName",
     * "video"}, and the app whose package name contains newAppPNFlag is the one promoted
     */
    public void initCrossPromotion(Activity main, String promotionJson, String newAppPNFlag, int timesLimit, int launchedTimesLimit) {
        success = false;
        try {
            JSONArray apps = new JSONArray(promotionJson);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // The first app whose package name contains the flag wins; with no match, success
                // stays false and nothing is prepared.
                if (app.getString("packageName").contains(newAppPNFlag)) {
                    crossPromotionUrl = app.getString("video");
                    prepare(main, crossPromotionUrl, app.getString("packageName"), timesLimit, launchedTimesLimit);
                    return;
                }
            }
        } catch (Exception e) {
            success = false;
        }
    }

    private void prepare(Activity activity, String videoUrl, String key, int timesLimit, int launchedTimesLimit) throws Exception {
        // success drops at once, so a show between now and onPrepared starts nothing.
        success = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.activity = activity;
        videoKey = key;
        SharedPreferences prefs = prefs();
        // The offer is counted before the limits are checked: with launchedTimesLimit 5, inits 1
        // to 5 may prepare, while the 6th gets launches 6 > 5 and returns.
        int launches = prefs.getInt(key + "_launches", 0) + 1;
        prefs.edit().putInt(key + "_launches", launches).apply();
        // timesLimit caps shows: with a limit of 3, after the third show the count is 3 >= 3 and
        // no player is prepared.
        if (launches > launchedTimesLimit || prefs.getInt(key + "_shows", 0) >= timesLimit) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(videoUrl);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Comparing with the current field ignores a callback from a player that a later
                // prepare has already replaced.
                success = mp == mediaPlayer;
            }
        });
        mediaPlayer.prepareAsync();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("local_video", Context.MODE_PRIVATE);
    }

    public void show() {
        start(true, null);
    }

    public void showCrossPromotion() {
        start(false, crossPromotionUrl);
    }

    private void start(boolean isLocal, String videoUrl) {
        // Does nothing before the player is prepared, or when the limits stopped prepare from
        // creating one.
        if (!success || mediaPlayer == null) {
            return;
        }
        // The show is counted when it starts, not when the video ends.
        prefs().edit().putInt(videoKey + "_shows", prefs().getInt(videoKey + "_shows", 0) + 1).apply();
        activity.startActivity(videoIntent(activity, isLocal, videoUrl, mediaPlayer));
    }

    static Intent videoIntent(Activity activity, boolean isLocal, String videoUrl, MediaPlayer player) {
        Intent intent = new Intent(activity, VideoActivity.class);
        // the names VideoActivity reads them under
        intent.putExtra(DragMergeStrings.decryptString(""), isLocal);
        intent.putExtra(DragMergeStrings.decryptString(""), videoUrl);
        // Width and height are read from the player; start calls this only once success is true.
        intent.putExtra(DragMergeStrings.decryptString(""), player.getVideoWidth());
        intent.putExtra(DragMergeStrings.decryptString(""), player.getVideoHeight());
        return intent;
    }
}
