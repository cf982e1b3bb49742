/*
 * Singleton behind the app wall. init(Activity) must come first, because init(int) captures that
 * activity for a background fetch of appwall.json. The fetched items become an AppWallData, which
 * show and showExit pass to AppWallActivity.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.Intent;

import com.calvonia.appwall.AppWallActivity;
import com.calvonia.appwall.AppWallData;
import com.calvonia.appwall.ExitActivity;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app wall: fetches the apps it promotes from the promotion server and shows them. */
public class AppWallManager {
    private static AppWallManager instance;
    private Activity activity;
    private int mode;
    /**
     * Written by the fetch thread and read on the caller's thread, hence volatile; null before any
     * fetch ends and after a failed one.
     */
    private volatile AppWallData data;

    public static AppWallManager getInstance() {
        if (instance == null) {
            instance = new AppWallManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** keeps the display mode and fetches the wall's items */
    public void init(int scaling) {
        mode = scaling;
        final Activity context = activity;
        // Each call starts a new thread; when two are in flight, whichever finishes last sets
        // data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects {"items": [{"image", "package"}, …]}; each image path passes through
                    // PromotionServer.url just as the file name does.
                    JSONArray items = new JSONObject(PromotionServer.read(PromotionServer.url(context, "appwall.json"))).getJSONArray("items");
                    AppWallData fetched = new AppWallData();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        fetched.getItems().add(new AppWallData.Item(
                                PromotionServer.url(context, item.getString("image")).toString(), item.getString("package")));
                    }
                    data = fetched;
                } catch (Exception e) {
                    // Any failure, of the network or the JSON, clears data, so isFetched turns
                    // false.
                    data = null;
                }
            }
        }).start();
    }

    public void show() {
        show(false);
    }

    private void show(boolean exitButtons) {
        Intent intent = new Intent(activity, AppWallActivity.class);
        // the names AppWallActivity reads them under
        intent.putExtra(DragMergeStrings.get(""), exitButtons);
        intent.putExtra(DragMergeStrings.get(""), mode);
        intent.putExtra(DragMergeStrings.get(""), data);
        activity.startActivity(intent);
    }

    /** the wall with its exit buttons, or the plain exit confirm when no items were fetched */
    public void showExit() {
        if (isFetched()) {
            show(true);
        } else {
            activity.startActivity(new Intent(activity, ExitActivity.class));
        }
    }

    public static void close() {
        AppWallActivity.closeAppWall();
        ExitActivity.closeExitActivity();
    }

    /**
     * An empty item list counts as not fetched, so showExit then falls back to ExitActivity.
     */
    public boolean isFetched() {
        return data != null && !data.getItems().isEmpty();
    }
}
