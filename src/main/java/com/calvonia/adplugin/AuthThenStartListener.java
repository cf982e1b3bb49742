package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenStartListener implements OnCompleteListener<AuthResult> {

    final String folder;
    final String fileName;
    final String fileExtension;

    AuthThenStartListener(String folder, String fileName, String fileExtension) {
        this.folder = folder;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileToStorage(folder, fileName, fileExtension);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthStartRetryListener(this));
        }
    }
}
