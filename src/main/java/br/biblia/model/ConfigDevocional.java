/*
 * Reads and writes devotional settings in the private ConfigDevocional preferences file, giving
 * each known key its own default when it is unset.
 */
package br.biblia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/** Preferências do devocional (voz, volumes, música e cores), guardadas em SharedPreferences. */
public class ConfigDevocional {

    private final SharedPreferences pref;

    public ConfigDevocional(Context contexto) {
        pref = contexto.getSharedPreferences("ConfigDevocional", Context.MODE_PRIVATE);
    }

    public String getStringValue(String chave) {
        // Unset string keys fall back per key: F for the voice, two colours for the background,
        // and empty for any other key.
        switch (chave) {
            case "voz_escolhida": return pref.getString(chave, "F");
            case "cor_fundo_dev_1": return pref.getString(chave, "#43C6AC");
            case "cor_fundo_dev_2": return pref.getString(chave, "#191654");
            default: return pref.getString(chave, "");
        }
    }

    public int getIntValue(String chave) {
        switch (chave) {
            case "volume_background": return pref.getInt(chave, 50);
            case "volume_voz": return pref.getInt(chave, 100);
            // Both keys default to 1, while unknown int keys default to 0.
            case "ouvir_musica_fundo":
            case "animacao_fundo": return pref.getInt(chave, 1);
            case "cor_fonte_devocional": return pref.getInt(chave, Color.WHITE);
            default: return pref.getInt(chave, 0);
        }
    }

    public void setIntVoice(String chave, int valor) {
        // apply writes in the background, but a read right after still sees the new value from
        // memory.
        pref.edit().putInt(chave, valor).apply();
    }

    public void setStringVoice(String chave, String valor) {
        pref.edit().putString(chave, valor).apply();
    }
}
