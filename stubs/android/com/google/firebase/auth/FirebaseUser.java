// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth): the account signed in on the app's login screen.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {

    private final String uid, email, nome;
    private final List<UserInfo> provedores;
    /** Momento do login; como no serviço real, apagar a conta pede um login de até 5 minutos (os testes podem recuá-lo). */
    public long momentoLogin = System.currentTimeMillis();

    FirebaseUser(String email, String nome, final String provedor) {
        this.email = email;
        this.nome = nome;
        this.uid = UUID.nameUUIDFromBytes((provedor + ":" + email).getBytes()).toString().replace("-", "");
        UserInfo infoProvedor = new UserInfo() {
            public String getUid() { return uid; }
            public String getProviderId() { return provedor; }
            public String getEmail() { return FirebaseUser.this.email; }
            public String getDisplayName() { return nome; }
        };
        provedores = Arrays.asList(this, infoProvedor);
    }

    public String getUid() { return uid; }
    public String getProviderId() { return "firebase"; }
    public String getEmail() { return email; }
    public String getDisplayName() { return nome; }

    /** Primeiro o provedor "firebase", depois o usado no login (password, google.com, facebook.com). */
    public List<? extends UserInfo> getProviderData() {
        return provedores;
    }

    /** Apaga a conta: o usuário deixa de estar conectado. Com login antigo falha e nada muda. */
    public Task<Void> delete() {
        if (System.currentTimeMillis() - momentoLogin > 5 * 60 * 1000L) {
            return Tasks.forException(new Exception("login antigo: entre de novo para apagar a conta"));
        }
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }
}
