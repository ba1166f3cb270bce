// Stand-in for FirebaseUI Auth's AuthUI (com.firebaseui:firebase-ui-auth): sign-out and account deletion on the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AuthUI {

    private static final AuthUI instancia = new AuthUI();

    public static AuthUI getInstance() {
        return instancia;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public Task<Void> delete(Context context) {
        FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user this stub returns a successful task, while FirebaseUI fails it.
        return usuario == null ? Tasks.forResult(null) : usuario.delete();
    }
}
