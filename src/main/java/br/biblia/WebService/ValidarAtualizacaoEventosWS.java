/*
 * Asks the events server whether the event list has changed since the version stored in
 * preferences and, if it has, rewrites the local events and their like flags. The stored version
 * is sent with each request, and the server's "atualizar" field decides whether a new list
 * follows. The new version is saved only after events and flags are written, so a failure partway
 * keeps the old version and the next run asks again. The listener gets true only when local data
 * was rewritten.
 */
package br.biblia.WebService;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.dao.EventoControleDao;
import br.biblia.dao.EventosDao;
import br.biblia.model.Evento;
import br.biblia.util.Constantes;

/**
 * Pergunta ao servidor se o mural mudou desde a versão guardada ("eventos_versao") e, se mudou,
 * regrava os eventos locais. Entrega true quando houve atualização.
 */
public class ValidarAtualizacaoEventosWS extends AsyncTaskExecutor<Void, Void, Boolean> {

    public interface OnCompleteValidaAtualizacao {
        void onCompleteValidaAtualizacao(Boolean realizaAtualizacao);
    }

    private final Context context;
    private final OnCompleteValidaAtualizacao listener;

    public ValidarAtualizacaoEventosWS(Context context, OnCompleteValidaAtualizacao listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            SharedPreferences pref = context.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
            // The version string is opaque here: it is only read from and written back to
            // preferences.
            JSONObject dados = new JSONObject().put("token", Constantes.TOKEN_EVENTOS).put("versao", pref.getString("eventos_versao", ""))
                    .put("user_email_firebase", ConexaoWS.usuario(context));
            JSONObject resposta = new JSONObject(ConexaoWS.post(Constantes.URL_EVENTOS + "lista_eventos", new JSONObject().put("data", dados).toString()));
            // A result other than "success", or atualizar false or absent (optBoolean reads absent
            // as false), returns false and leaves local data as it is.
            if (!"success".equals(resposta.optString("result")) || !resposta.optBoolean("atualizar")) return false;

            JSONArray lista = resposta.getJSONArray("eventos");
            ArrayList<Evento> eventos = new ArrayList<>();
            // Only id is required per item: getInt throws if it is missing and aborts the whole
            // update. The other fields fall back to "" from optString or 0 from optInt.
            for (int i = 0; i < lista.length(); i++) {
                JSONObject j = lista.getJSONObject(i);
                Evento e = new Evento();
                e.setId(j.getInt("id"));
                e.setNome(j.optString("nome"));
                e.setDescricao(j.optString("descricao"));
                e.setDt_evento(j.optString("dt_evento"));
                e.setDt_evento_fim(j.optString("dt_evento_fim"));
                e.setTp_evento(j.optString("tp_evento"));
                e.setLink_evento(j.optString("link_evento"));
                e.setNome_local(j.optString("nome_local"));
                e.setCep(j.optString("cep"));
                e.setEndereco(j.optString("endereco"));
                e.setNumero(j.optString("numero"));
                e.setComplemento(j.optString("complemento"));
                e.setBairro(j.optString("bairro"));
                e.setId_cidade(j.optInt("id_cidade"));
                e.setEvento_pago(j.optString("evento_pago"));
                // valor is read as a double and narrowed to float; a missing or unconvertible
                // value gives 0.
                e.setValor((float) j.optDouble("valor", 0));
                e.setLink_compra(j.optString("link_compra"));
                e.setObs(j.optString("obs"));
                e.setTel_contato(j.optString("tel_contato"));
                e.setEmail_contato(j.optString("email_contato"));
                e.setUrl_image(j.optString("url_image"));
                e.setStatus(j.optString("status"));
                e.setQt_curtida(j.optInt("qt_curtida"));
                e.setQt_compartilhamento(j.optInt("qt_compartilhamento"));
                e.setEmailCadastro(j.optString("email_cadastro"));
                e.setCurtido(j.optInt("curtido"));
                eventos.add(e);
            }
            new EventosDao(context).insereEventos(eventos, true);
            EventoControleDao controle = new EventoControleDao(context);
            // Like flags are written one event at a time from each event's curtido value, keeping
            // EventoControleDao in step with the new list.
            for (Evento e : eventos) controle.updCurtidoEvento(e);
            // Saved last: getString throws if "versao" is missing, which returns false after the
            // events were written and keeps the old version stored.
            pref.edit().putString("eventos_versao", resposta.getString("versao")).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean realizaAtualizacao) {
        listener.onCompleteValidaAtualizacao(realizaAtualizacao);
    }
}
