// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): keeps the app context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instancia;
    private final Context contexto;

    private FirebaseApp(Context contexto) {
        this.contexto = contexto;
    }

    public static FirebaseApp initializeApp(Context context) {
        if (instancia == null) instancia = new FirebaseApp(context.getApplicationContext());
        return instancia;
    }

    public static FirebaseApp getInstance() {
        if (instancia == null) {
            try {
                // Unlike Firebase, which throws when no app is initialised, this falls back to the
                // current Application found by reflection.
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                instancia = new FirebaseApp(app);
            } catch (Exception e) {
                throw new IllegalStateException("FirebaseApp não inicializado", e);
            }
        }
        return instancia;
    }

    public Context getApplicationContext() {
        return contexto;
    }
}
