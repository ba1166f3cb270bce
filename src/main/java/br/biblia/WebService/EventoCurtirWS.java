/*
 * Registers the user's like of an event on the events server. On success it marks the Evento as
 * liked and stores that flag locally through EventoControleDao. The server's new like count is
 * then copied onto the same Evento, with -1 as the failure signal passed from doInBackground to
 * onPostExecute.
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONObject;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.dao.EventoControleDao;
import br.biblia.model.Evento;
import br.biblia.util.Constantes;

/** Registra no servidor a curtida do usuário no evento, guarda-a localmente e atualiza o total de curtidas. */
public class EventoCurtirWS extends AsyncTaskExecutor<Void, Void, Integer> {

    private final Context context;
    private final Evento evento;

    public EventoCurtirWS(Context context, Evento evento) {
        this.context = context;
        this.evento = evento;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            JSONObject dados = new JSONObject().put("token", Constantes.TOKEN_EVENTOS).put("id_evento", String.valueOf(evento.getId()))
                    .put("user_email_firebase", ConexaoWS.usuario(context));
            JSONObject resposta = new JSONObject(ConexaoWS.post(Constantes.URL_EVENTOS + "curtir_evento", new JSONObject().put("data", dados).toString()));
            // Any reply other than result "success" returns before the local flag is touched, so
            // local state changes only after the server accepts the like.
            if (!"success".equals(resposta.optString("result"))) return -1;
            evento.setCurtido(1);
            new EventoControleDao(context).updCurtidoEvento(evento);
            return resposta.getInt("qt_curtida");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer curtidas) {
        // -1 from either failure path leaves the count unchanged; 0 is a valid count and is
        // applied.
        if (curtidas < 0) return;
        evento.setQt_curtida(curtidas);
    }
}
