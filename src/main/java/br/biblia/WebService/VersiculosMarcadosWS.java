/*
 * Posts a list of highlights built by the caller to a URL chosen by the caller, and shows a
 * snackbar with the outcome only when that URL is the delete endpoint. The URL is kept in a field
 * because onPostExecute receives only the result, not the parameters.
 */
package br.biblia.WebService;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import br.biblia.R;
import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/** Envia ao servidor uma lista (JSON array) de versículos marcados: execute(json, url). */
public class VersiculosMarcadosWS extends AsyncTaskExecutor<String, Void, Boolean> {

    private final Activity activity;
    private String url;

    public VersiculosMarcadosWS(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            url = params[1];
            return "success".equals(new JSONObject(ConexaoWS.post(url, params[0])).optString("result"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        // Other URLs finish silently, and an Activity that is closing gets no snackbar.
        if (!Constantes.URL_USUARIO_VM_DELETE.equals(url) || activity.isFinishing()) return;
        Snackbar.make(activity.getWindow().getDecorView(),
                activity.getString(sucesso ? R.string.sucesso_excluir_marcacao : R.string.erro_excluir_marcacao), Snackbar.LENGTH_LONG).show();
    }
}
