// Stand-in for the assistant API behind the Bible counsellor (threads, messages, runs, audio transcription).
// A run is queued, then in progress, and completes on the second status poll; its answer is computed from the
// question: the seed Bible's verses that share the most words with it.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RotasConselheiro {

    private static final Set<String> PALAVRAS_VAZIAS = Set.of("que", "como", "para", "uma", "com", "por", "nao", "mais", "sobre", "ter",
            "ser", "meu", "minha", "seu", "sua", "dos", "das", "nos", "nas", "the", "and", "what", "how", "los", "las", "del", "porque", "qual", "quem", "biblia", "diz",
            "estou", "esta", "este", "isso", "eles", "elas", "ele", "ela", "voce", "tem", "sao", "foi", "mas", "nem", "sim", "fale", "fala");
    private final Map<String, List<JSONObject>> threads = new HashMap<>();
    private final Map<String, JSONObject> runs = new HashMap<>();
    private int seq;

    static void registrar(ServidorStub s) {
        RotasConselheiro r = new RotasConselheiro();
        s.registrar("openai/v1/threads", r::threads);
        s.registrar("openai/v1/audio/transcriptions", RotasConselheiro::transcrever);
    }

    private static long agora() { return System.currentTimeMillis() / 1000; }

    private synchronized ServidorStub.Resposta threads(ServidorStub.Pedido p) throws Exception {
        String[] v = p.partes();
        // The request body is not read, so messages or metadata sent when creating the thread are
        // dropped, whereas the real Assistants API can seed a new thread from them.
        if (v.length == 0 && p.metodo.equals("POST")) {
            String id = "thread_" + (++seq);
            threads.put(id, new ArrayList<>());
            return ServidorStub.Resposta.json(new JSONObject().put("id", id).put("object", "thread").put("created_at", agora()));
        }
        List<JSONObject> msgs = v.length > 0 ? threads.get(v[0]) : null;
        if (msgs == null) return ServidorStub.Resposta.erro(404, "No thread found with id '" + (v.length > 0 ? v[0] : "") + "'.");
        // The role field is ignored and every message is stored as a user message; content sent as
        // an array of parts is kept as that array's JSON text, not split into parts as the real
        // API does.
        if (v.length == 2 && v[1].equals("messages") && p.metodo.equals("POST")) {
            String texto = p.json().optString("content").trim();
            if (texto.isEmpty()) return ServidorStub.Resposta.erro(400, "Message content must be non-empty.");
            JSONObject m = mensagem(v[0], "user", texto, null);
            msgs.add(m);
            return ServidorStub.Resposta.json(m);
        }
        if (v.length == 2 && v[1].equals("messages")) {
            int limite = Integer.parseInt(p.query.getOrDefault("limit", "20"));
            boolean asc = "asc".equals(p.query.get("order"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < msgs.size() && data.length() < limite; i++) data.put(msgs.get(asc ? i : msgs.size() - 1 - i));
            return ServidorStub.Resposta.json(new JSONObject().put("object", "list").put("data", data).put("has_more", data.length() < msgs.size()));
        }
        // Any assistant_id is accepted without a check, and no model is run; the real API answers
        // 404 for an unknown assistant.
        if (v.length == 2 && v[1].equals("runs") && p.metodo.equals("POST")) {
            String id = "run_" + (++seq);
            JSONObject run = new JSONObject().put("id", id).put("object", "thread.run").put("thread_id", v[0])
                    .put("assistant_id", p.json().optString("assistant_id")).put("status", "queued").put("created_at", agora());
            runs.put(id, run);
            return ServidorStub.Resposta.json(run);
        }
        // A run here moves only when it is polled, one step per poll, while real runs advance on
        // their own between polls.
        if (v.length == 3 && v[1].equals("runs")) {
            JSONObject run = runs.get(v[2]);
            if (run == null || !run.getString("thread_id").equals(v[0])) return ServidorStub.Resposta.erro(404, "No run found with id '" + v[2] + "'.");
            String status = run.getString("status");
            if (status.equals("queued")) run.put("status", "in_progress");
            else if (status.equals("in_progress")) concluir(run, msgs);
            return ServidorStub.Resposta.json(run);
        }
        return ServidorStub.Resposta.erro(404, "Unknown path " + p.caminho);
    }

    private JSONObject mensagem(String thread, String papel, String texto, String run) throws Exception {
        JSONObject conteudo = new JSONObject().put("type", "text").put("text", new JSONObject().put("value", texto).put("annotations", new JSONArray()));
        return new JSONObject().put("id", "msg_" + (++seq)).put("object", "thread.message").put("created_at", agora())
                .put("thread_id", thread).put("role", papel).put("content", new JSONArray().put(conteudo)).put("run_id", run == null ? JSONObject.NULL : run);
    }

    /** Answers the user's messages sent since the last answer. */
    private void concluir(JSONObject run, List<JSONObject> msgs) throws Exception {
        StringBuilder pergunta = new StringBuilder();
        for (int i = msgs.size() - 1; i >= 0 && msgs.get(i).getString("role").equals("user"); i--)
            pergunta.insert(0, msgs.get(i).getJSONArray("content").getJSONObject(0).getJSONObject("text").getString("value") + " ");
        if (pergunta.length() == 0) {
            run.put("status", "failed").put("last_error", new JSONObject().put("code", "invalid_prompt").put("message", "Nenhuma pergunta pendente."));
            return;
        }
        msgs.add(mensagem(run.getString("thread_id"), "assistant", responder(pergunta.toString().trim()), run.getString("id")));
        run.put("status", "completed").put("completed_at", agora());
    }

    private static Set<String> palavras(String texto) {
        Set<String> r = new HashSet<>();
        String simples = Normalizer.normalize(texto.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        for (String w : simples.split("[^a-z]+")) if ((w.length() >= 3 || w.equals("fe")) && !PALAVRAS_VAZIAS.contains(w)) r.add(w.length() > 5 ? w.substring(0, 5) : w);
        return r;
    }

    static String responder(String pergunta) throws Exception {
        Set<String> chave = palavras(pergunta);
        List<String[]> melhores = new ArrayList<>();
        List<Integer> pontos = new ArrayList<>();
        for (String[] vers : RotasArquivos.versiculos()) {
            Set<String> comum = palavras(vers[1]);
            comum.retainAll(chave);
            if (comum.isEmpty()) continue;
            int i = 0;
            while (i < pontos.size() && pontos.get(i) >= comum.size()) i++;
            pontos.add(i, comum.size());
            melhores.add(i, vers);
        }
        if (melhores.isEmpty())
            return "Não encontrei nas Escrituras versículos com as palavras de \"" + pergunta + "\". Tente perguntar com outras palavras.";
        StringBuilder r = new StringBuilder("Sobre \"" + pergunta + "\", a Bíblia diz:\n");
        for (int i = 0; i < Math.min(3, melhores.size()); i++)
            r.append("\n").append(melhores.get(i)[0]).append(" - ").append(melhores.get(i)[1]);
        return r.append("\n\nMedite nesses versículos e leve a sua pergunta a Deus em oração.").toString();
    }

    /** Multipart upload (field "file"); the transcription is the recording's text content, when it has one. */
    private static ServidorStub.Resposta transcrever(ServidorStub.Pedido p) throws Exception {
        String tipo = p.cabecalhos.getOrDefault("content-type", "");
        if (!tipo.contains("boundary=")) return ServidorStub.Resposta.erro(400, "Expected multipart/form-data.");
        String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", "");
        String corpo = new String(p.corpo, StandardCharsets.ISO_8859_1);
        for (String parte : corpo.split(java.util.regex.Pattern.quote(limite))) {
            int fim = parte.indexOf("\r\n\r\n");
            if (fim < 0 || !parte.substring(0, fim).contains("name=\"file\"")) continue;
            byte[] audio = parte.substring(fim + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
            try {
                String texto = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(audio)).toString().trim();
                if (!texto.isEmpty() && texto.chars().noneMatch(c -> Character.isISOControl(c) && !Character.isWhitespace(c)))
                    return ServidorStub.Resposta.json(new JSONObject().put("text", texto));
            } catch (CharacterCodingException e) {
                // not text: no speech can be recovered from it
            }
            return ServidorStub.Resposta.erro(400, "Audio file has no recognizable speech (" + audio.length + " bytes).");
        }
        return ServidorStub.Resposta.erro(400, "Missing file field.");
    }
}
