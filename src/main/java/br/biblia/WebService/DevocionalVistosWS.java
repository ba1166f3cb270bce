/*
 * Fetches from the app server the devotionals the current user has already received, identified by
 * ConexaoWS.usuario (the signed-in e-mail or else the device id), and hands the raw JSON array
 * text to the listener, or "" on any failure.
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/** Lista (JSON array) dos devocionais que o usuário já recebeu; "" em caso de falha. */
public class DevocionalVistosWS extends AsyncTaskExecutor<Void, Void, String> {

    public interface OnCompleteLoadListDevotional {
        void onCompleteLoadListDevotional(String result);
    }

    private final Context context;
    private final OnCompleteLoadListDevotional listener;

    public DevocionalVistosWS(Context context, OnCompleteLoadListDevotional listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONObject dados = new JSONObject();
            dados.put("token", ConexaoWS.TOKEN);
            dados.put("usuario", ConexaoWS.usuario(context));
            // The fields travel inside a "data" object: {"data":{"token":...,"usuario":...}}.
            String resposta = ConexaoWS.post(Constantes.SERVIDOR + "devocional/vistos", new JSONObject().put("data", dados).toString());
            // Parsed only to check it; a reply that is a JSON object rather than an array, such as
            // an error reply, throws and yields "".
            new JSONArray(resposta);
            return resposta;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onCompleteLoadListDevotional(result);
    }
}
