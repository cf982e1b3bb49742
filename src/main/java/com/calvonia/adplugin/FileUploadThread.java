package com.calvonia.adplugin;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadThread extends Thread {

    final String metadata;
    final String filePath;
    final String pathPrefix;
    final boolean useMaxCount;
    final long count;
    final long otherCount;

    FileUploadThread(String metadata, String filePath, String pathPrefix, boolean useMaxCount, long count, long otherCount) {
        this.metadata = metadata;
        this.filePath = filePath;
        this.pathPrefix = pathPrefix;
        this.useMaxCount = useMaxCount;
        this.count = count;
        this.otherCount = otherCount;
    }

    @Override
    public void run() {
        super.run();
        StorageReference storageRoot = FirebaseStorage.getInstance().getReference();
        JSONObject jsonMetadata;
        try {
            jsonMetadata = new JSONObject(metadata);
        } catch (JSONException e) {
            jsonMetadata = null;
            e.printStackTrace();
        }
        try {
            File originalFile = new File(filePath);
            File targetFile = new File(filePath + DragMergeStrings.getString(""));
            if (!originalFile.exists()) {
                Log.e(DragMergeStrings.getString(""), DragMergeStrings.getString(""));
                return;
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            Uri file = Uri.fromFile(originalFile);
            Uri targetFileUri = Uri.fromFile(targetFile);
            if (!AdPlugIn.encryptFile(originalFile, targetFile)) {
                return;
            }
            if (AdPlugIn.getSelectedValue().isEmpty()) {
                return;
            }
            StorageReference imageRef = storageRoot.child(pathPrefix + DragMergeStrings.getString("") + AdPlugIn.getSelectedValue() + DragMergeStrings.getString("") + file.getLastPathSegment());
            StorageMetadata.Builder builder = new StorageMetadata.Builder();
            if (useMaxCount) {
                builder.setCustomMetadata(DragMergeStrings.getString(""), String.valueOf(Math.max(count, otherCount) + 1));
            } else {
                builder.setCustomMetadata(DragMergeStrings.getString(""), String.valueOf(count + 1));
            }
            if (!metadata.isEmpty()) {
                if (jsonMetadata != null) {
                    Iterator<String> iterator = jsonMetadata.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        builder.setCustomMetadata(key, jsonMetadata.optString(key));
                    }
                }
            }
            UploadTask uploadTask = imageRef.putFile(targetFileUri, builder.build());
            uploadTask.addOnSuccessListener(new UploadSuccessListener(this));
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    Log.e(DragMergeStrings.getString(""), DragMergeStrings.getString(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
