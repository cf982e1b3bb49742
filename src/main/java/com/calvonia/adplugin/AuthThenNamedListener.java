package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenNamedListener implements OnCompleteListener<AuthResult> {

    final String key;
    final String value;

    AuthThenNamedListener(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.readFirebaseDatabaseFallback(key, value);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthNamedRetryListener(this));
        }
    }
}
