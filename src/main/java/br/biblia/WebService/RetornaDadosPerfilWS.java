/*
 * Posts a JSON body supplied by the caller to a URL supplied by the caller, maps the reply onto a
 * PerfilUsuario and hands it to the listener, with null signalling failure. The order of the
 * execute arguments matters: params[0] is the body and params[1] the URL.
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONObject;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.model.PerfilUsuario;

/** Busca o perfil do usuário: execute(json, url). Entrega o PerfilUsuario, ou null em caso de falha. */
public class RetornaDadosPerfilWS extends AsyncTaskExecutor<String, Void, PerfilUsuario> {

    public interface RetornaDadosUsuario {
        void onComplete(PerfilUsuario perfilUsuario);
    }

    private final RetornaDadosUsuario listener;

    public RetornaDadosPerfilWS(Context context, RetornaDadosUsuario listener) {
        this.listener = listener;
    }

    @Override
    protected PerfilUsuario doInBackground(String... params) {
        try {
            JSONObject json = new JSONObject(ConexaoWS.post(params[1], params[0]));
            // A reply without "id", such as an error object, counts as no profile and gives null.
            if (!json.has("id")) return null;
            PerfilUsuario perfil = new PerfilUsuario();
            perfil.setId(json.getInt("id"));
            perfil.setEmail(json.optString("email"));
            // The token is not in the reply; it is copied from the request's own data.token, so
            // params[0] must be an object holding a "data" object, or the whole call returns null.
            perfil.setToken(new JSONObject(params[0]).getJSONObject("data").optString("token"));
            perfil.setNome(json.optString("name"));
            perfil.setBiografia(json.optString("biography"));
            perfil.setEstado(json.optString("state"));
            perfil.setCidade(json.optString("city"));
            perfil.setPais(json.optString("country"));
            perfil.setInstagram(json.optString("instagram"));
            perfil.setYoutube(json.optString("youtube"));
            perfil.setFacebook(json.optString("facebook"));
            perfil.setTiktok(json.optString("tiktok"));
            perfil.setLinkPersonalizado(json.optString("link_custom"));
            perfil.setUrlImagem(json.optString("url_image"));
            return perfil;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PerfilUsuario perfilUsuario) {
        listener.onComplete(perfilUsuario);
    }
}
