package br.biblia.WebService;

import org.json.JSONObject;

import br.biblia.BuildConfig;
import br.biblia.util.Constantes;

/** Chamadas síncronas avulsas ao servidor do aplicativo. */
public class MetodosWS {

    /** Link da loja quando a versão instalada está desatualizada; "" quando não está ou se falhar. */
    public String versaoAntiga() {
        try {
            String resposta = ConexaoWS.enviar(Constantes.SERVIDOR + "versao?codigo=" + BuildConfig.VERSION_CODE, "GET", null);
            return new JSONObject(resposta).optString("url", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
