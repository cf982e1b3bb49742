/*
 * Turns the entry maps AppWallActivity builds into a grid of ImageViews. getView returns the view
 * at once and fills it later through AppWallActivity.handler. An entry without an image URL sends
 * COMPLETED_LIST_ITEM_DEFAULT, with the view in obj and the default icon's resource id in arg1.
 * Otherwise a new thread loads the bitmap and sends COMPLETED_LIST_ITEM with the view, bitmap and
 * package name packed in a list.
 */
package com.calvonia.appwall;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvonia.adplugincore.ResUtils;
import com.calvonia.promotion.PromotionHelper;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The wall's grid: an image per entry of the maps AppWallActivity builds. Each image is loaded off
 * the main thread and handed to AppWallActivity.handler; an empty entry gets the default icon.
 */
public class AppWallAdapter extends BaseAdapter {
    private final AppWallActivity activity;
    private final List<Map<String, Object>> entries;

    public AppWallAdapter(AppWallActivity activity, List<Map<String, Object>> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same entry only while entries stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when the grid offers one; a view of any other type is
        // dropped and a new ImageView is made.
        final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        Map<String, Object> entry = entries.get(position);
        // the same names AppWallActivity stores the entry under
        final String imageUrl = (String) entry.get(DragMergeStrings.get(""));
        final String packageName = (String) entry.get(DragMergeStrings.get(""));
        if (imageUrl == null) {
            Message m = new Message();
            m.what = AppWallActivity.COMPLETED_LIST_ITEM_DEFAULT;
            m.obj = imageView;
            // The default icon's id is looked up by name in this app's own package.
            m.arg1 = ResUtils.getResourseIdByName(activity.getPackageName(), DragMergeStrings.get(""), DragMergeStrings.get(""));
            activity.handler.sendMessage(m);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = PromotionHelper.loadBitmap(imageUrl);
                    // The handler unpacks the list by position: the view at 0, the bitmap at 1
                    // (null when loadBitmap fails), and the package name at 2.
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(imageView);
                    list.add(bitmap);
                    list.add(packageName);
                    Message m = new Message();
                    m.what = AppWallActivity.COMPLETED_LIST_ITEM;
                    m.obj = list;
                    activity.handler.sendMessage(m);
                }
            }).start();
        }
        return imageView;
    }
}
