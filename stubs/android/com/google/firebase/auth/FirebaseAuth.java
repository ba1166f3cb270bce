// Stand-in for Firebase Auth (com.google.firebase:firebase-auth): no auth service; signIn(...) signs in the account given on the app's own login screen.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();
    private volatile FirebaseUser usuarioAtual;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    /** null até alguém entrar. */
    public FirebaseUser getCurrentUser() {
        return usuarioAtual;
    }

    /** Entrada da tela de login do app: conecta a conta com e-mail e nome informados (provedor "password"). */
    public static FirebaseUser signIn(String email, String nome) {
        return signIn(email, nome, "password");
    }

    /** providerId: "password", "google.com" ou "facebook.com". */
    public static FirebaseUser signIn(String email, String nome, String providerId) {
        instancia.usuarioAtual = new FirebaseUser(email, nome, providerId);
        return instancia.usuarioAtual;
    }

    public void signOut() {
        usuarioAtual = null;
    }
}
