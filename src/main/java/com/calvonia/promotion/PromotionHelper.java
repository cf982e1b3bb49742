package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

/** Store pages, ad clicks and the images of promotions. */
public class PromotionHelper {

    /** opens this app's store page */
    public static void openStore(Activity activity) {
        openStore(activity, activity.getPackageName());
    }

    /** opens the store page of the app that packageName names */
    public static void openStore(Activity activity, String packageName) {
        handleClick(activity, "market://details?id=" + packageName);
    }

    /** opens what an ad's click URL names */
    public static void handleClick(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** reads an image from a local file or downloads it from a URL; null when it can't */
    public static Bitmap loadBitmap(String pathOrUrl) {
        if (pathOrUrl == null) {
            return null;
        }
        if (!pathOrUrl.contains(":")) {
            return BitmapFactory.decodeFile(pathOrUrl);
        }
        try (InputStream in = new URL(pathOrUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
