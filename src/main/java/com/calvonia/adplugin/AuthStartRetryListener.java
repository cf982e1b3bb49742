package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStartRetryListener implements OnCompleteListener<AuthResult> {

    final AuthThenStartListener parent;

    AuthStartRetryListener(AuthThenStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileToStorage(parent.folder, parent.fileName, parent.fileExtension);
        } else {
            AdPlugIn.notifyGetMetaDataFailed();
        }
    }
}
