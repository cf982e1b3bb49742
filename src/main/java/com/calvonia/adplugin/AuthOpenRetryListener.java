package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthOpenRetryListener implements OnCompleteListener<AuthResult> {

    final AuthThenOpenListener parent;

    AuthOpenRetryListener(AuthThenOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.readFirebaseDatabase(parent.databasePath, parent.databaseKey);
        } else {
            AdPlugIn.notifyInfoboxGetUpdateFailed();
        }
    }
}
