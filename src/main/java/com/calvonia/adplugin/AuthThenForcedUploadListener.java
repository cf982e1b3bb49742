package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenForcedUploadListener implements OnCompleteListener<AuthResult> {

    final String metadata;
    final String filePath;
    final String pathPrefix;

    AuthThenForcedUploadListener(String metadata, String filePath, String pathPrefix) {
        this.metadata = metadata;
        this.filePath = filePath;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.fetchMetadata(metadata, filePath, pathPrefix, true);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthForcedRetryListener(this));
        }
    }
}
