/*
 * Posts a profile JSON built by the caller to the save endpoint and reports the outcome with a
 * toast; on success it can also finish the calling screen.
 */
package br.biblia.WebService;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import br.biblia.R;
import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.Constantes;

/** Grava dados do perfil (cabeçalho + campos alterados) no servidor; por padrão fecha a tela de edição ao concluir. */
public class SalvarDadosPerfilWS extends AsyncTaskExecutor<String, Void, Boolean> {

    private final Context context;
    private final boolean fecharTela;

    public SalvarDadosPerfilWS(Context context) {
        this(context, true);
    }

    public SalvarDadosPerfilWS(Context context, boolean fecharTela) {
        this.context = context;
        this.fecharTela = fecharTela;
    }

    @Override
    protected Boolean doInBackground(String... json) {
        try {
            // Only a reply with result "success" counts; any other reply, a body that is not JSON,
            // or an exception gives false.
            return "success".equals(new JSONObject(ConexaoWS.post(Constantes.SERVIDOR + "usuario/salvar", json[0])).optString("result"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        if (!sucesso) {
            Toast.makeText(context, context.getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Dados salvos com sucesso!", Toast.LENGTH_SHORT).show();
            // Closing needs an Activity context; with any other context, or with fecharTela false,
            // only the toast appears.
            if (fecharTela && context instanceof Activity) ((Activity) context).finish();
        }
    }
}
