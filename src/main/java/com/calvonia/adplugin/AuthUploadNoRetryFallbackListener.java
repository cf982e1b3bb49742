package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthUploadNoRetryFallbackListener implements OnCompleteListener<AuthResult> {

    final AuthThenUploadNoRetryListener parent;

    AuthUploadNoRetryFallbackListener(AuthThenUploadNoRetryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadCachedFile(parent.metadata, parent.filePath, parent.pathPrefix, false);
        }
    }
}
