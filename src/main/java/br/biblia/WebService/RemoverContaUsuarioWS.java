/*
 * Posts a JSON body built by the caller to the account removal endpoint and hands the raw reply to
 * the listener, or "" when the request throws. Error replies still arrive as text, because
 * ConexaoWS returns the body of responses with status 400 and above.
 */
package br.biblia.WebService;

import android.content.Context;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/** Remove a conta do usuário ({"data":{id, token}}) no servidor; entrega a resposta, ou "" se falhar. */
public class RemoverContaUsuarioWS extends AsyncTaskExecutor<String, Void, String> {

    public interface OnCompleteDeletaConta {
        void onCompleteDeletaConta(String result);
    }

    private final OnCompleteDeletaConta listener;

    public RemoverContaUsuarioWS(Context context, OnCompleteDeletaConta listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... json) {
        try {
            return ConexaoWS.post(Constantes.SERVIDOR + "usuario/remover", json[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onCompleteDeletaConta(result);
    }
}
