package br.biblia.WebService;

import android.content.Context;
import android.provider.Settings;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Chamadas HTTP síncronas dos web services (rodam em doInBackground). Devolve o corpo da resposta,
 * também nas respostas de erro, que trazem o motivo em JSON.
 */
class ConexaoWS {

    /** Token fixo enviado ao servidor (substituto; não é segredo). */
    static final String TOKEN = "YOUR_API_TOKEN";

    static String enviar(String endereco, String metodo, String corpo, String... cabecalhos) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(endereco).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(metodo);
        conn.setRequestProperty("Accept", "application/json");
        for (int i = 0; i + 1 < cabecalhos.length; i += 2) conn.setRequestProperty(cabecalhos[i], cabecalhos[i + 1]);
        try {
            if (corpo != null) {
                conn.setDoOutput(true);
                if (conn.getRequestProperty("Content-Type") == null) conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(corpo.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) return "";
            try (InputStream i = in) {
                return new String(i.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    static String post(String endereco, String json) throws IOException {
        return enviar(endereco, "POST", json);
    }

    /** E-mail do usuário logado, ou null. */
    static String emailUsuario() {
        FirebaseUser u = FirebaseAuth.getInstance().getCurrentUser();
        return u == null ? null : u.getEmail();
    }

    /** Identifica o usuário no servidor: o e-mail logado ou o id do aparelho. */
    static String usuario(Context context) {
        String email = emailUsuario();
        if (email != null && !email.isEmpty()) return email;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "anonimo" : id;
    }
}
