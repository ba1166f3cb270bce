/*
 * Looks up the address for a Brazilian postcode on the app server and passes the raw JSON to the
 * listener, or "" when the input or the reply cannot be used.
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONObject;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/** Consulta o endereço de um CEP (8 dígitos); entrega o JSON da consulta, ou "" em caso de falha. */
public class ConsultaCepApi extends AsyncTaskExecutor<String, Void, String> {

    public interface OnCompleteSearchCep {
        void onCompleteSearchCep(String resposta);
    }

    private final Context context;
    private final OnCompleteSearchCep listener;

    public ConsultaCepApi(Context context, OnCompleteSearchCep listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... cep) {
        try {
            // Strips every non-digit, so "01310-100" becomes "01310100"; anything that is not
            // exactly 8 digits returns "" without a request.
            String digitos = cep[0].replaceAll("\\D", "");
            if (digitos.length() != 8) return "";
            String resposta = ConexaoWS.enviar(Constantes.SERVIDOR + "cep/" + digitos + "/json/", "GET", null);
            // Parsed only to check it: a body that is not a JSON object throws and becomes "".
            new JSONObject(resposta);
            return resposta;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String resposta) {
        listener.onCompleteSearchCep(resposta);
    }
}
