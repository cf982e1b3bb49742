package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthNamedRetryListener implements OnCompleteListener<AuthResult> {

    final AuthThenNamedListener parent;

    AuthNamedRetryListener(AuthThenNamedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.readFirebaseDatabaseFallback(parent.key, parent.value);
        } else {
            AdPlugIn.dispatchScoresFailed(parent.value);
        }
    }
}
