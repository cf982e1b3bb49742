package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthSecondaryRetryListener implements OnCompleteListener<AuthResult> {

    final AuthThenSecondaryListener parent;

    AuthSecondaryRetryListener(AuthThenSecondaryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.checkUploadStatus(parent.sourceName, parent.targetName);
        } else {
            AdPlugIn.dispatchFirebaseIsNeedDownloadFile(2);
        }
    }
}
