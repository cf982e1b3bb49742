package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthRetryListener implements OnCompleteListener<AuthResult> {

    final AuthThenUploadListener parent;

    AuthRetryListener(AuthThenUploadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.fetchMetadata(parent.metadata, parent.filePath, parent.pathPrefix, false);
        } else {
            AdPlugIn.notifyDownloadFileFailed(0);
        }
    }
}
