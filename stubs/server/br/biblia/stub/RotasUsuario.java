// Stand-in for the app backend's user services: profile read/save/photo/delete, device registration and the
// "is this app version outdated" check. Profiles are kept in memory, keyed by e-mail.
package br.biblia.stub;

import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class RotasUsuario {

    static final int VERSAO_ATUAL = 104;
    static final String LINK_LOJA = "https://play.google.com/store/apps/details?id=br.biblia";
    /** The token the app sends with profile calls; a placeholder on both sides (setting biblia.token.usuario). */
    private static final String TOKEN = System.getProperty("biblia.token.usuario", "YOUR_API_TOKEN");
    private static final String[] CAMPOS = {"name", "biography", "state", "city", "country", "instagram", "youtube", "facebook", "tiktok", "link_custom"};

    private final Map<String, JSONObject> perfis = new LinkedHashMap<>();
    private final Map<Integer, byte[]> fotos = new HashMap<>();
    private final Map<String, JSONObject> dispositivos = new LinkedHashMap<>();
    private int ultimoId;
    private final ServidorStub s;

    private RotasUsuario(ServidorStub s) { this.s = s; }

    static void registrar(ServidorStub s) {
        RotasUsuario r = new RotasUsuario(s);
        s.registrar("usuario/dados", r::dados);
        s.registrar("usuario/salvar", r::salvar);
        s.registrar("usuario/remover", r::remover);
        s.registrar("usuario/foto", r::foto);
        s.registrar("dispositivo", r::dispositivo);
        s.registrar("versao", p -> ServidorStub.Resposta.json(new JSONObject()
                .put("url", Integer.parseInt(p.query.getOrDefault("codigo", "0")) < VERSAO_ATUAL ? LINK_LOJA : "")
                .put("versao_atual", VERSAO_ATUAL)));
    }

    private static ServidorStub.Resposta negado(JSONObject d) {
        return TOKEN.equals(d.optString("token")) ? null : ServidorStub.Resposta.erro(401, "token inválido");
    }

    private JSONObject porId(int id) {
        for (JSONObject perfil : perfis.values()) if (perfil.optInt("id") == id) return perfil;
        return null;
    }

    /** Returns the profile of the e-mail (or Facebook user_id), creating it on first access. */
    private synchronized ServidorStub.Resposta dados(ServidorStub.Pedido p) throws Exception {
        JSONObject d = p.dados();
        if (negado(d) != null) return negado(d);
        String chave = (d.optString("user_id").isEmpty() ? d.getString("email") : d.getString("user_id")).toLowerCase();
        JSONObject perfil = perfis.get(chave);
        if (perfil == null) {
            perfil = new JSONObject().put("id", ++ultimoId).put("email", d.optString("email"));
            for (String c : CAMPOS) perfil.put(c, "");
            perfil.put("name", d.optString("email").replaceAll("@.*", "")).put("url_image", s.base + "usuario/foto/" + ultimoId + ".jpg");
            perfis.put(chave, perfil);
        }
        return ServidorStub.Resposta.json(perfil);
    }

    private synchronized ServidorStub.Resposta salvar(ServidorStub.Pedido p) throws Exception {
        JSONObject d = p.dados();
        if (negado(d) != null) return negado(d);
        JSONObject perfil = d.has("id") ? porId(d.getInt("id")) : perfis.get(d.optString("email").toLowerCase());
        if (perfil == null) return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "perfil não encontrado"));
        for (String c : CAMPOS) if (d.has(c)) perfil.put(c, d.getString(c));
        if (!d.optString("imagem_base64").isEmpty()) fotos.put(perfil.getInt("id"), Base64.getMimeDecoder().decode(d.getString("imagem_base64")));
        return ServidorStub.Resposta.json(new JSONObject().put("result", "success").put("perfil", perfil));
    }

    private synchronized ServidorStub.Resposta remover(ServidorStub.Pedido p) throws Exception {
        if (negado(p.dados()) != null) return negado(p.dados());
        JSONObject perfil = porId(p.dados().getInt("id"));
        if (perfil == null) return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "perfil não encontrado"));
        perfis.values().remove(perfil);
        fotos.remove(perfil.getInt("id"));
        dispositivos.values().removeIf(d -> d.optInt("id_usuario") == perfil.optInt("id"));
        return ServidorStub.Resposta.json(new JSONObject().put("result", "success"));
    }

    private synchronized ServidorStub.Resposta foto(ServidorStub.Pedido p) {
        byte[] b = fotos.get(Integer.parseInt(p.resto.replace(".jpg", "")));
        return b == null ? ServidorStub.Resposta.erro(404, "sem foto") : ServidorStub.Resposta.bytes("image/jpeg", b);
    }

    /** Stores the device (by its push token) with the user it now belongs to (0 = anonymous). */
    private synchronized ServidorStub.Resposta dispositivo(ServidorStub.Pedido p) throws Exception {
        JSONObject d = p.dados();
        String id = d.getString("token_dispositivo");
        if (id.isEmpty()) return ServidorStub.Resposta.erro(400, "token_dispositivo ausente");
        JSONObject guardado = new JSONObject(d.toString());
        guardado.remove("token");
        dispositivos.put(id, guardado.put("id_usuario", d.optInt("id_usuario")));
        long doUsuario = dispositivos.values().stream().filter(x -> x.optInt("id_usuario") == d.optInt("id_usuario")).count();
        return ServidorStub.Resposta.json(new JSONObject().put("result", "success").put("dispositivos_usuario", doUsuario));
    }
}
