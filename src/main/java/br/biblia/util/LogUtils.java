/*
 * Sends usage events to Firebase Analytics. Each instance fetches one analytics handle. The four
 * devotional methods log a fixed event name with the id through enviar, and the verse share builds
 * its own bundle with book, chapter, translation and verses.
 */
package br.biblia.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/** Registra no Analytics o uso de devocionais e os compartilhamentos. */
public class LogUtils {

    private final FirebaseAnalytics analytics;

    public LogUtils(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Every event built here carries a single parameter, the standard item id.
     */
    private void enviar(String evento, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        analytics.logEvent(evento, bundle);
    }

    public void sendStartDevotional(String id) {
        enviar("inicio_devocional", id);
    }

    public void sendCompleteDevotional(String id) {
        enviar("devocional_concluido", id);
    }

    public void sendViewVideoDevotional(String id) {
        enviar("video_devocional", id);
    }

    public void sendShareDevotional(String id) {
        enviar("compartilhar_devocional", id);
    }

    public void sendShareVerses(String idLivro, String capitulo, String traducao, ArrayList<Integer> versiculos) {
        Bundle bundle = new Bundle();
        bundle.putString("id_livro", idLivro);
        bundle.putString("capitulo", capitulo);
        bundle.putString("traducao", traducao);
        // String.valueOf gives the list's bracketed form, so verses 3, 4 and 7 are sent as "[3, 4,
        // 7]" and a null list as "null".
        bundle.putString("versiculos", String.valueOf(versiculos));
        analytics.logEvent("compartilhar_versiculos", bundle);
    }
}
