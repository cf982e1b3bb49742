package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    final FileUploadThread parent;

    UploadSuccessListener(FileUploadThread parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
        Log.i(DragMergeStrings.getString(""), DragMergeStrings.getString(""));
        AdEventCounter.getInstance().recordEvent(DragMergeStrings.getString(""));
        if (parent.useMaxCount) {
            AdEventCounter.getInstance().recordValue(DragMergeStrings.getString(""),
                    AdPlugIn.getSelectedValue() + DragMergeStrings.getString(""),
                    Math.max(parent.count, parent.otherCount) + 1);
        } else {
            AdEventCounter.getInstance().recordValue(DragMergeStrings.getString(""),
                    AdPlugIn.getSelectedValue() + DragMergeStrings.getString(""), parent.count + 1);
        }
    }
}
