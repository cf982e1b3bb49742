package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenUploadRetryListener implements OnCompleteListener<AuthResult> {

    final String metadata;
    final String filePath;
    final String pathPrefix;

    AuthThenUploadRetryListener(String metadata, String filePath, String pathPrefix) {
        this.metadata = metadata;
        this.filePath = filePath;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadCachedFile(metadata, filePath, pathPrefix, true);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthUploadRetryFallbackListener(this));
        }
    }
}
