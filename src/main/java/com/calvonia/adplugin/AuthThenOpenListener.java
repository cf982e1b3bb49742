package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthThenOpenListener implements OnCompleteListener<AuthResult> {

    final String databasePath;
    final String databaseKey;

    AuthThenOpenListener(String databasePath, String databaseKey) {
        this.databasePath = databasePath;
        this.databaseKey = databaseKey;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.readFirebaseDatabase(databasePath, databaseKey);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthOpenRetryListener(this));
        }
    }
}
