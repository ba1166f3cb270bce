package br.biblia.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/** Aplica o idioma escolhido pelo usuário (preferência "idiomaSelecionado") aos contextos das telas. */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        String idioma = context.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("idiomaSelecionado", null);
        return idioma == null ? context : setLocale(context, idioma);
    }

    /** Troca o idioma do processo e devolve um contexto com esse idioma. */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context, String idioma) {
        Locale locale = new Locale(idioma);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocales(new LocaleList(locale));
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
