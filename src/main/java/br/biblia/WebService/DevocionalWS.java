/*
 * Loads one devotional from the app server, either today's or a specific one by id, and hands the
 * raw JSON object text to the listener, or "" on failure. The mode comes from the execute
 * argument, while the id comes from the constructor. Both must match, so asking for a specific
 * devotional needs the three-argument constructor together with execute(false).
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/**
 * Busca o devocional do dia (execute(true)) ou um devocional pelo id (execute(false)), com as
 * categorias. Entrega o JSON na thread principal, ou "" em caso de falha.
 */
public class DevocionalWS extends AsyncTaskExecutor<Boolean, Void, String> {

    public interface OnCompleteLoadDevotional {
        void onCompleteLoadDevotional(String json);
    }

    private final Context context;
    private final OnCompleteLoadDevotional listener;
    private final int idDevocional;

    public DevocionalWS(Context context, OnCompleteLoadDevotional listener) {
        // The -1 id is only sent when execute(false) is called; execute() and execute(true) never
        // read it.
        this(context, listener, -1);
    }

    public DevocionalWS(Context context, OnCompleteLoadDevotional listener, int idDevocional) {
        this.context = context;
        this.listener = listener;
        this.idDevocional = idDevocional;
    }

    @Override
    protected String doInBackground(Boolean... devocionalDoDia) {
        try {
            // With no argument this counts as true, so execute() fetches today's devotional; false
            // switches the endpoint and adds id_devocional.
            boolean doDia = devocionalDoDia.length == 0 || devocionalDoDia[0];
            JSONObject dados = new JSONObject();
            dados.put("token", ConexaoWS.TOKEN);
            dados.put("usuario", ConexaoWS.usuario(context));
            // Sends only the language code of the device locale, e.g. "pt" or "en".
            dados.put("idioma", Locale.getDefault().getLanguage());
            if (!doDia) dados.put("id_devocional", idDevocional);
            String url = Constantes.SERVIDOR + (doDia ? "devocional/hoje" : "devocional/id");
            String resposta = ConexaoWS.post(url, new JSONObject().put("data", dados).toString());
            new JSONObject(resposta);
            return resposta;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String json) {
        listener.onCompleteLoadDevotional(json);
    }
}
