/*
 * Syncs the highlighted verses both ways for the Activity it is bound to. Every local highlight is
 * first uploaded in one batch. Then the caller's request is posted to the caller's URL and each
 * highlight in the reply is inserted locally. The sync day is stored only when both steps succeed,
 * and the screen's list is reloaded afterwards whether the sync worked or not.
 */
package br.biblia.WebService;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.VersiculosMarcadosScreen;
import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.model.VersiculosMarcados;
import br.biblia.util.Constantes;

/**
 * Sincroniza os versículos marcados do usuário: execute(json {"email","key"}, url). Envia as
 * marcações locais, grava localmente as do servidor, anota o dia em "vm_ult_sync" e recarrega a lista.
 */
public class VersiculosMarcadosGetWS extends AsyncTaskExecutor<String, Void, Boolean> {

    private final Activity activity;

    public VersiculosMarcadosGetWS(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            JSONObject pedido = new JSONObject(params[0]);
            VersiculosMarcadosDao dao = new VersiculosMarcadosDao(activity.getApplicationContext());
            JSONArray locais = new JSONArray();
            for (VersiculosMarcados vm : dao.listaVersiculosMarcados()) {
                // Each local highlight is tagged with the request's email and key; a request
                // without "email" throws here and aborts the sync before any network call.
                locais.put(new JSONObject().put("email", pedido.getString("email")).put("key", pedido.optString("key"))
                        .put("posicaoLivro", vm.getPosicaoLivro()).put("nomeLivro", vm.getNomeLivro())
                        .put("posicaoCapitulo", vm.getPosicaoCapitulo()).put("posicaoVersiculo", vm.getPosicaoVersiculo())
                        .put("textoVersiculo", vm.getTextoVersiculo()).put("cor", vm.getCor()));
            }
            // Skipped when there are no local highlights; its reply is ignored, so only an
            // exception stops the sync at this step.
            if (locais.length() > 0) ConexaoWS.post(Constantes.SERVIDOR + "versiculos_marcados/insert", locais.toString());

            JSONArray doServidor = new JSONArray(ConexaoWS.post(params[1], params[0]));
            for (int i = 0; i < doServidor.length(); i++) {
                JSONObject json = doServidor.getJSONObject(i);
                // Only book, chapter, verse and colour are taken from each server item; a missing
                // one of these throws and stops the sync.
                dao.inserir(new VersiculosMarcados(json.getInt("posicaoLivro"), json.getInt("posicaoCapitulo"),
                        json.getInt("posicaoVersiculo"), json.getString("cor")));
            }
            activity.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).edit()
                    .putString("vm_ult_sync", new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date())).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        // Runs after success and failure alike, and only reloads a VersiculosMarcadosScreen that
        // is not closing.
        if (activity instanceof VersiculosMarcadosScreen && !activity.isFinishing()) ((VersiculosMarcadosScreen) activity).carregarLista();
    }
}
