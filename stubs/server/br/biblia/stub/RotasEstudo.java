// Stand-in for the app backend's study data: verse notes (anotações) and marked verses, kept per user e-mail in memory.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class RotasEstudo {

    private final Map<String, Map<String, JSONObject>> anotacoes = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> marcados = new LinkedHashMap<>();

    static void registrar(ServidorStub s) {
        RotasEstudo r = new RotasEstudo();
        s.registrar("anotacao/sync", p -> r.anotacoes(p, 0));
        s.registrar("anotacao/update", p -> r.anotacoes(p, 1));
        s.registrar("anotacao/delete", p -> r.anotacoes(p, 2));
        s.registrar("versiculos_marcados/sync", r::marcadosListar);
        s.registrar("versiculos_marcados/insert", p -> r.marcadosGravar(p, false));
        s.registrar("versiculos_marcados/delete", p -> r.marcadosGravar(p, true));
    }

    private static Map<String, JSONObject> doUsuario(Map<String, Map<String, JSONObject>> m, String email) {
        if (email == null || email.isEmpty()) throw new IllegalArgumentException("email ausente");
        return m.computeIfAbsent(email.toLowerCase(), k -> new LinkedHashMap<>());
    }

    /** modo 0 = sync (stores the pending notes and answers all of them), 1 = insert/update, 2 = delete. */
    private synchronized ServidorStub.Resposta anotacoes(ServidorStub.Pedido p, int modo) throws Exception {
        JSONObject d = p.dados();
        Map<String, JSONObject> doUsuario = doUsuario(anotacoes, d.optString("email"));
        JSONArray lista = d.optJSONArray("anotacoes");
        int alteradas = 0;
        for (int i = 0; lista != null && i < lista.length(); i++) {
            JSONObject a = lista.getJSONObject(i);
            String chave = a.getInt("id_livro") + ":" + a.getInt("capitulo") + ":" + a.getInt("versiculo");
            if (modo == 2) {
                if (doUsuario.remove(chave) != null) alteradas++;
            } else if (!a.optString("texto").isEmpty()) {
                doUsuario.put(chave, new JSONObject().put("id_livro", a.getInt("id_livro")).put("capitulo", a.getInt("capitulo"))
                        .put("versiculo", a.getInt("versiculo")).put("texto", a.getString("texto"))
                        .put("publica", a.optInt("publica")).put("atualizado_em", System.currentTimeMillis()));
                alteradas++;
            }
        }
        JSONObject r = new JSONObject().put("result", "success").put("alteradas", alteradas);
        if (modo == 0) r.put("anotacoes", new JSONArray(doUsuario.values()));
        return ServidorStub.Resposta.json(r);
    }

    private synchronized ServidorStub.Resposta marcadosListar(ServidorStub.Pedido p) throws Exception {
        return ServidorStub.Resposta.json(new JSONArray(doUsuario(marcados, p.dados().optString("email")).values()));
    }

    private synchronized ServidorStub.Resposta marcadosGravar(ServidorStub.Pedido p, boolean excluir) throws Exception {
        JSONArray lista = p.texto().trim().startsWith("[") ? p.jsonArray() : new JSONArray().put(p.dados());
        int alterados = 0;
        for (int i = 0; i < lista.length(); i++) {
            JSONObject vm = lista.getJSONObject(i);
            Map<String, JSONObject> doUsuario = doUsuario(marcados, vm.optString("email"));
            String chave = vm.getInt("posicaoLivro") + ":" + vm.getInt("posicaoCapitulo") + ":" + vm.getInt("posicaoVersiculo");
            if (excluir) {
                if (doUsuario.remove(chave) != null) alterados++;
            } else {
                JSONObject guardado = new JSONObject(vm.toString());
                guardado.remove("key");
                guardado.remove("email");
                doUsuario.put(chave, guardado);
                alterados++;
            }
        }
        return ServidorStub.Resposta.json(new JSONObject().put("result", "success").put("alterados", alterados));
    }
}
