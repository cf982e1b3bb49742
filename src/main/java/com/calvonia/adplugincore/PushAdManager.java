/*
 * Keeps one shared manager that shows promotions in front of the game. fetch runs on its own
 * thread: it reads the tag's JSON from the promotion server, downloads an image into the cache or
 * resolves a video URL, stores the result in fetched and posts showPushAd on AdPlugInCore.handle
 * after the delay. showLocal instead picks one of the drawable ids that add registered for the tag
 * and posts its display. setActivity has to come before fetch, showLocal or showPushAd, since each
 * of them uses the stored activity. init drops the registrations and any fetched ad.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.calvonia.adplugin.LogUtil;
import com.calvonia.promotion.PromotionActivity;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Push ads: promotions shown in front of the game, an image in PromotionActivity or a video in
 * VideoActivity. fetch gets the ad for a tag from the promotion server; showLocal shows one of
 * the app's own images that add registered for a tag.
 */
public class PushAdManager {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static PushAdManager instance;
    private Activity activity;
    private final Map<String, List<Integer>> localItems = new HashMap<String, List<Integer>>();
    private final Random random = new Random();
    /**
     * Written by the fetch thread and read on the handler's thread, hence volatile.
     */
    private volatile JSONObject fetched;
    private volatile boolean fetchSuccess;

    public static PushAdManager getInstance() {
        if (instance == null) {
            instance = new PushAdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        localItems.clear();
        fetched = null;
        fetchSuccess = false;
    }

    /** registers an image (a drawable id of the app) for the tag */
    public void add(String reqCodeTag, int id) {
        if (!localItems.containsKey(reqCodeTag)) {
            localItems.put(reqCodeTag, new ArrayList<Integer>());
        }
        localItems.get(reqCodeTag).add(id);
    }

    /** fetches the ad for the tag and pushes it after pushInSec seconds */
    public void fetch(final String reqCodeTag, final int pushInSec) {
        fetchSuccess = false;
        // The activity is captured now, so a later setActivity does not change the context this
        // fetch uses.
        final Activity context = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For tag daily this reads pushad/daily.json relative to the server base. Any
                    // failure here or below lands in the catch, and fetchSuccess stays false.
                    JSONObject ad = new JSONObject(PromotionServer.read(PromotionServer.url(context, "pushad/" + reqCodeTag + ".json")));
                    // An image ad gets its file saved as pushad_<tag>.png in the cache and
                    // recorded as imagePath, the key showPushAd checks. Any other ad has to carry
                    // video, or getString throws.
                    if (ad.has("image")) {
                        File image = new File(context.getCacheDir(), "pushad_" + reqCodeTag + ".png");
                        PromotionServer.download(PromotionServer.url(context, ad.getString("image")), image);
                        ad.put("imagePath", image.getPath());
                    } else {
                        // The video path is replaced by its absolute URL so MediaPlayer can open
                        // it directly.
                        ad.put("video", PromotionServer.url(context, ad.getString("video")).toString());
                    }
                    fetched = ad;
                    fetchSuccess = true;
                    // With pushInSec 5 this posts showPushAd 5000 ms later. Multiplying by a long
                    // keeps large second counts from overflowing int.
                    AdPlugInCore.handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPushAd();
                        }
                    }, pushInSec * 1000L);
                } catch (Exception e) {
                    fetchSuccess = false;
                }
            }
        }).start();
    }

    /** pushes one of the tag's images after pushInSec seconds; a click opens reqInfo */
    public void showLocal(String reqCodeTag, final String reqInfo, int pushInSec) {
        List<Integer> ids = localItems.get(reqCodeTag);
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Picks uniformly among the tag's ids, so an id added twice is twice as likely.
        final int id = ids.get(random.nextInt(ids.size()));
        AdPlugInCore.handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    File image = new File(activity.getCacheDir(), "pushad_local_" + id + ".png");
                    // The drawable is copied byte for byte into the cache so showImage gets a file
                    // path, just as it does for a fetched ad.
                    PromotionServer.copy(activity.getResources().openRawResource(id), new FileOutputStream(image));
                    // Local images pass source type 1, while fetched ones pass 0.
                    showImage(image.getPath(), reqInfo, 1);
                } catch (Exception e) {
                    LogUtil.logError(String.valueOf(e));
                }
            }
        }, pushInSec * 1000L);
    }

    /** shows the fetched ad now */
    public void showPushAd() {
        JSONObject ad = fetched;
        if (ad == null) {
            return;
        }
        // Clearing fetched before showing means each fetched ad is shown at most once, even if
        // showPushAd runs again before the next fetch.
        fetched = null;
        fetchSuccess = false;
        try {
            if (ad.has("imagePath")) {
                showImage(ad.getString("imagePath"), ad.optString("clickUrl"), 0);
            } else {
                String videoUrl = ad.getString("video");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(videoUrl);
                // prepare is synchronous, so the video is set up on the calling thread before
                // VideoActivity starts.
                player.prepare();
                LocalVideoManager videos = LocalVideoManager.getInstance();
                if (videos.mediaPlayer != null) {
                    videos.mediaPlayer.release(); // the one player VideoActivity plays
                }
                // The prepared player takes the released one's place in LocalVideoManager and is
                // also passed in the intent below.
                videos.mediaPlayer = player;
                videos.success = false; // the local video is no longer ready
                activity.startActivity(LocalVideoManager.videoIntent(activity, false, videoUrl, player));
                // Both listener forms fire, first the plain one and then the one given the URL.
                if (AdPlugInCore.callbackinterface != null) {
                    AdPlugInCore.callbackinterface.onPushAdVideoStartListener();
                    AdPlugInCore.callbackinterface.onPushAdVideoStartListener(videoUrl);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(String.valueOf(e));
        }
    }

    private void showImage(String imagePath, String clickUrl, int sourceType) {
        Intent intent = new Intent(activity, PromotionActivity.class);
        // the names PromotionActivity reads them under
        intent.putExtra(DragMergeStrings.decryptString(""), imagePath);
        intent.putExtra(DragMergeStrings.decryptString(""), clickUrl);
        intent.putExtra(DragMergeStrings.decryptString(""), sourceType);
        intent.putExtra(DragMergeStrings.decryptString(""), 0);
        activity.startActivity(intent);
        if (AdPlugInCore.callbackinterface != null) {
            AdPlugInCore.callbackinterface.onPushAdStartListener();
            AdPlugInCore.callbackinterface.onPushAdStartListener(clickUrl);
        }
    }

    /**
     * True only between a successful fetch and the showPushAd that consumes it; each new fetch
     * resets it to false at once.
     */
    public boolean isFetchSuccess() {
        return fetchSuccess;
    }
}
