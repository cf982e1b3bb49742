package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenSecondaryListener implements OnCompleteListener<AuthResult> {

    final String sourceName;
    final String targetName;

    AuthThenSecondaryListener(String sourceName, String targetName) {
        this.sourceName = sourceName;
        this.targetName = targetName;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.checkUploadStatus(sourceName, targetName);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthSecondaryRetryListener(this));
        }
    }
}
