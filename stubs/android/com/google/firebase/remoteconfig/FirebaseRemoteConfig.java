// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): serves the app's defaults from an XML resource; fetch succeeds with no remote values.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instancia;
    private final Map<String, String> padroes = new HashMap<>();
    /** Somente para testes: valores "buscados" que encobrem os padrões. O código principal nunca o altera. */
    static final Map<String, String> valoresEmTeste = new ConcurrentHashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instancia == null) instancia = new FirebaseRemoteConfig();
        return instancia;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are ignored here.
        return Tasks.forResult(null);
    }

    /** Lê o XML de padrões: &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;... */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // The XML is parsed at once, so the returned task is already complete, and a parse failure
        // comes back as a failed task.
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, chave = null, valor = null;
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                    if ("entry".equals(tag)) { chave = null; valor = ""; }
                } else if (ev == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) chave = xml.getText().trim();
                    else if ("value".equals(tag)) valor = xml.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && chave != null) padroes.put(chave, valor);
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Não há servidor de configuração: a busca termina bem e não traz valores novos. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // Always false here, since nothing new is activated; Firebase gives true when fetched
        // values were activated.
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = valoresEmTeste.containsKey(key) ? valoresEmTeste.get(key) : padroes.get(key);
        return v == null ? "" : v;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on") || v.equals("y");
    }
}
