// Stand-in for the app backend's events wall (insert/edit, list sync, like, share, report, image) and the CEP
// (postal code) look-up API. Events are kept in memory; a few approved events and CEPs are seeded for the project.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class RotasEventos {

    static final String APROVADO = "A", EM_ANALISE = "E", REPROVADO = "R";
    static final int DENUNCIAS_PARA_OCULTAR = 3;
    private static final String[] CAMPOS = {"nome", "descricao", "dt_evento", "dt_evento_fim", "tp_evento", "link_evento", "nome_local",
            "cep", "endereco", "numero", "complemento", "bairro", "evento_pago", "link_compra", "obs", "tel_contato", "email_contato"};
    // campos recebidos em insere_evento, na ordem de CAMPOS
    private static final String[] RECEBIDOS = {"nome_evento", "descricao_evento", "dt_inicial", "dt_final", "tipo_evento", "link_evento", "nome_local",
            "cep", "endereco", "numero", "complemento", "bairro", "evento_pago", "link_compra", "obs", "tel_contato", "email_contato"};
    // cep, logradouro, bairro, localidade, uf, ibge
    private static final String[][] CEPS = {
            {"01001000", "Praça da Sé", "Sé", "São Paulo", "SP", "3550308"},
            {"20031050", "Rua México", "Centro", "Rio de Janeiro", "RJ", "3304557"},
            {"30130010", "Praça Sete de Setembro", "Centro", "Belo Horizonte", "MG", "3106200"},
            {"40020000", "Rua Chile", "Centro", "Salvador", "BA", "2927408"},
            {"70040010", "Esplanada dos Ministérios", "Zona Cívico-Administrativa", "Brasília", "DF", "5300108"},
            {"80010000", "Praça Tiradentes", "Centro", "Curitiba", "PR", "4106902"},
    };

    private final Map<Integer, JSONObject> eventos = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> curtidas = new HashMap<>();
    private final Map<Integer, byte[]> imagens = new HashMap<>();
    private int ultimoId, alteracoes;
    private final ServidorStub s;

    private RotasEventos(ServidorStub s) { this.s = s; }

    static void registrar(ServidorStub s) throws Exception {
        RotasEventos r = new RotasEventos(s);
        r.semear("Culto de Louvor na Praça", "Uma noite de louvor e oração aberta a todos.", "P", "Praça da Sé", "01001000", "Praça da Sé", "Sé", 1, "N", 0);
        r.semear("Estudo Bíblico Online: Salmos", "Estudo semanal do livro de Salmos pela internet.", "O", "", "", "", "", 1, "N", 0);
        r.semear("Congresso de Jovens", "Dois dias de palestras, música e comunhão.", "H", "Centro de Convenções", "30130010", "Praça Sete de Setembro", "Centro", 3, "S", 30);
        r.imagens.put(3, imagemSemente());
        r.eventos.get(3).put("url_image", s.base + "eventos/imagem/3.jpg");
        s.registrar("eventos/insere_evento", r::inserir);
        s.registrar("eventos/lista_eventos", r::listar);
        s.registrar("eventos/curtir_evento", r::curtir);
        s.registrar("eventos/compartilhar_evento", r::compartilhar);
        s.registrar("eventos/denuncia_evento", r::denunciar);
        s.registrar("eventos/imagem", r::imagem);
        s.registrar("cep", RotasEventos::cep);
    }

    private void semear(String nome, String desc, String tipo, String local, String cep, String end, String bairro, int cidade, String pago, float valor) throws Exception {
        JSONObject e = new JSONObject().put("id", ++ultimoId);
        for (String c : CAMPOS) e.put(c, "");
        e.put("nome", nome).put("descricao", desc).put("tp_evento", tipo).put("nome_local", local).put("cep", cep).put("endereco", end)
                .put("bairro", bairro).put("id_cidade", cidade).put("evento_pago", pago).put("valor", valor)
                .put("dt_evento", java.time.LocalDate.now().plusDays(7L * ultimoId) + " 19:30")
                .put("dt_evento_fim", java.time.LocalDate.now().plusDays(7L * ultimoId) + " 21:30")
                .put("link_evento", tipo.equals("P") ? "" : "https://meet.example/estudo-" + ultimoId)
                .put("link_compra", pago.equals("S") ? "https://ingressos.example/evento-" + ultimoId : "")
                .put("email_contato", "eventos@exemplo.org").put("url_image", "").put("status", APROVADO)
                .put("qt_curtida", 0).put("qt_compartilhamento", 0).put("denuncias", 0).put("email_cadastro", "");
        eventos.put(ultimoId, e);
    }

    /** The seeded event's picture: a small solid-colour JPEG. */
    private static byte[] imagemSemente() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x3F51B5));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Values the app sends through AndroidUtils.encodeStringServer. */
    static String decodificar(String v) {
        return java.net.URLDecoder.decode(v, java.nio.charset.StandardCharsets.UTF_8);
    }

    private JSONObject evento(ServidorStub.Pedido p) throws Exception {
        JSONObject e = eventos.get(Integer.parseInt(p.dados().getString("id_evento")));
        if (e == null) throw new IllegalArgumentException("evento inexistente");
        return e;
    }

    private static ServidorStub.Resposta sucesso(JSONObject extra) throws Exception {
        return ServidorStub.Resposta.json(extra.put("result", "success"));
    }

    /** New event (id_evento 0) or an edit of one of the sender's events; either way it goes (back) under review. */
    private synchronized ServidorStub.Resposta inserir(ServidorStub.Pedido p) throws Exception {
        JSONObject d = p.dados();
        String dono = decodificar(d.optString("user_email_firebase"));
        if (dono.isEmpty()) return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "usuário não informado"));
        int id = Integer.parseInt(decodificar(d.optString("id_evento", "0")));
        JSONObject e = id == 0 ? null : eventos.get(id);
        if (id != 0 && (e == null || !e.getString("email_cadastro").equalsIgnoreCase(dono)))
            return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "evento não pertence ao usuário"));
        if (e == null) {
            e = new JSONObject().put("id", id = ++ultimoId).put("qt_curtida", 0).put("qt_compartilhamento", 0).put("denuncias", 0)
                    .put("url_image", "").put("email_cadastro", dono);
            eventos.put(id, e);
        }
        for (int i = 0; i < CAMPOS.length; i++) e.put(CAMPOS[i], decodificar(d.optString(RECEBIDOS[i])));
        if (e.getString("nome").isEmpty() || e.getString("dt_evento").isEmpty())
            return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "nome e data são obrigatórios"));
        e.put("id_cidade", Integer.parseInt(decodificar(d.optString("id_cidade", "0"))));
        e.put("valor", Float.parseFloat(decodificar(d.optString("valor", "0")).replace(".", "").replace(",", ".")));
        e.put("status", EM_ANALISE);
        JSONObject r = new JSONObject().put("id", id);
        if (!d.optString("imagem_evento").isEmpty()) {
            imagens.put(id, Base64.getMimeDecoder().decode(d.getString("imagem_evento")));
            e.put("url_image", s.base + "eventos/imagem/" + id + ".jpg");
            r.put("url_image", e.getString("url_image"));
        }
        alteracoes++;
        return sucesso(r);
    }

    /**
     * The approved events plus the sender's own, with "curtido" for the sender. "versao" names this state;
     * when the app sends the one it already holds, nothing is resent.
     */
    private synchronized ServidorStub.Resposta listar(ServidorStub.Pedido p) throws Exception {
        JSONObject d = p.dados();
        String usuario = d.optString("user_email_firebase").toLowerCase();
        String versao = alteracoes + ":" + usuario;
        JSONObject r = new JSONObject().put("result", "success").put("versao", versao).put("atualizar", !versao.equals(d.optString("versao")));
        if (!r.getBoolean("atualizar")) return ServidorStub.Resposta.json(r);
        JSONArray lista = new JSONArray();
        for (JSONObject e : eventos.values()) {
            boolean meu = !usuario.isEmpty() && e.getString("email_cadastro").equalsIgnoreCase(usuario);
            if (!meu && !e.getString("status").equals(APROVADO)) continue;
            JSONObject c = new JSONObject(e.toString());
            c.remove("denuncias");
            c.put("curtido", curtidas.getOrDefault(e.getInt("id"), Set.of()).contains(usuario) ? 1 : 0);
            lista.put(c);
        }
        return ServidorStub.Resposta.json(r.put("eventos", lista));
    }

    private synchronized ServidorStub.Resposta curtir(ServidorStub.Pedido p) throws Exception {
        JSONObject e = evento(p);
        String usuario = p.dados().optString("user_email_firebase").toLowerCase();
        if (usuario.isEmpty()) return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "usuário não informado"));
        Set<String> quem = curtidas.computeIfAbsent(e.getInt("id"), k -> new HashSet<>());
        if (quem.add(usuario)) alteracoes++;
        e.put("qt_curtida", quem.size());
        return sucesso(new JSONObject().put("qt_curtida", quem.size()));
    }

    private synchronized ServidorStub.Resposta compartilhar(ServidorStub.Pedido p) throws Exception {
        JSONObject e = evento(p);
        e.put("qt_compartilhamento", e.getInt("qt_compartilhamento") + 1);
        alteracoes++;
        return sucesso(new JSONObject().put("qt_compartilhamento", e.getInt("qt_compartilhamento")));
    }

    /** After DENUNCIAS_PARA_OCULTAR reports an approved event goes back under review (out of the wall). */
    private synchronized ServidorStub.Resposta denunciar(ServidorStub.Pedido p) throws Exception {
        JSONObject e = evento(p);
        if (p.dados().optString("motivo").isEmpty()) return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "motivo ausente"));
        e.put("denuncias", e.getInt("denuncias") + 1);
        if (e.getInt("denuncias") >= DENUNCIAS_PARA_OCULTAR && e.getString("status").equals(APROVADO)) {
            e.put("status", EM_ANALISE);
            alteracoes++;
        }
        return sucesso(new JSONObject().put("denuncias", e.getInt("denuncias")));
    }

    private synchronized ServidorStub.Resposta imagem(ServidorStub.Pedido p) {
        byte[] b = imagens.get(Integer.parseInt(p.resto.replace(".jpg", "")));
        return b == null ? ServidorStub.Resposta.erro(404, "sem imagem") : ServidorStub.Resposta.bytes("image/jpeg", b);
    }

    /** GET cep/{8 dígitos}/json in the shape of the public CEP API. */
    private static ServidorStub.Resposta cep(ServidorStub.Pedido p) throws Exception {
        // Only the six CEPS entries are known, and only cep, logradouro, complemento, bairro,
        // localidade, uf and ibge are returned; the public CEP API covers every Brazilian postal
        // code and adds fields such as ddd, gia and siafi. The format segment after the CEP is
        // ignored, so a request for xml still gets JSON, whereas the public API answers in the
        // format it names.
        String cep = p.partes().length > 0 ? p.partes()[0].replace("-", "") : "";
        if (!cep.matches("\\d{8}")) return ServidorStub.Resposta.erro(400, "CEP inválido");
        for (String[] c : CEPS)
            if (c[0].equals(cep))
                return ServidorStub.Resposta.json(new JSONObject().put("cep", cep.substring(0, 5) + "-" + cep.substring(5)).put("logradouro", c[1])
                        .put("complemento", "").put("bairro", c[2]).put("localidade", c[3]).put("uf", c[4]).put("ibge", c[5]));
        return ServidorStub.Resposta.json(new JSONObject().put("erro", "true"));
    }
}
