// Stand-in for the app backend's devotionals: today's, by id, by category, and the list a user has already seen;
// also the audio host's voice and background tracks (silent MP3s made here, as long as the text they narrate)
// and the video host's page for the devotionals that have a video.
// The devotionals below are a small seed written for this project.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RotasDevocional {

    // id, título, categoria, id_livro, nome_livro, capítulo, declaração, versículo, reflexão, oração
    private static final String[][] SEMENTE = {
            {"1", "Cuidado de todos os dias", "1", "19", "Salmos", "23", "Hoje eu descanso no cuidado de Deus.",
                    "Salmos 23.1 - O Senhor me conduz como um pastor, e não me falta o que preciso.",
                    "Um pastor conhece cada ovelha e sabe onde há água e pasto. Deus conhece o seu dia antes de ele começar.",
                    "Senhor, guia os meus passos hoje e ensina-me a confiar no teu cuidado. Amém."},
            {"2", "Força para recomeçar", "2", "23", "Isaías", "40", "O cansaço não tem a última palavra.",
                    "Isaías 40.31 - Quem espera no Senhor recebe forças novas e sobe como a águia.",
                    "Esperar em Deus não é ficar parado: é caminhar sabendo de onde vem a força para o próximo passo.",
                    "Pai, renova as minhas forças e dá-me coragem para recomeçar. Amém."},
            {"3", "Paz que guarda o coração", "3", "50", "Filipenses", "4", "Eu entrego a Deus o que me preocupa.",
                    "Filipenses 4.6-7 - Apresentem a Deus os seus pedidos com gratidão, e a paz dele guardará o coração.",
                    "A ansiedade diminui quando transformamos cada preocupação em oração e cada oração em confiança.",
                    "Deus de paz, recebe as minhas preocupações e guarda a minha mente em ti. Amém."},
            {"4", "O amor que não desiste", "2", "45", "Romanos", "8", "Nada me separa do amor de Deus.",
                    "Romanos 8.38-39 - Nem a morte nem a vida, nada em toda a criação nos afasta do amor de Deus.",
                    "Há dias em que nos sentimos longe. O amor de Deus, porém, não depende do que sentimos.",
                    "Senhor, firma o meu coração no teu amor que não falha. Amém."},
            {"5", "Luz para o caminho", "1", "19", "Salmos", "119", "A Palavra ilumina o meu próximo passo.",
                    "Salmos 119.105 - A tua palavra é lâmpada para os meus pés e luz para a minha estrada.",
                    "Uma lâmpada não mostra a estrada inteira, só o trecho à frente. É o bastante para seguir.",
                    "Pai, ilumina as minhas decisões com a tua Palavra. Amém."},
            {"6", "Descanso para os cansados", "3", "40", "Mateus", "11", "Jesus me convida a descansar nele.",
                    "Mateus 11.28 - Venham a mim todos os que estão cansados e sobrecarregados, e eu lhes darei descanso.",
                    "O convite de Jesus não exige que estejamos prontos; pede apenas que venhamos como estamos.",
                    "Jesus, eu venho a ti com o meu cansaço; dá-me o teu descanso. Amém."},
            {"7", "Fé que olha adiante", "1", "58", "Hebreus", "11", "Eu confio no que Deus prometeu.",
                    "Hebreus 11.1 - A fé é a certeza do que esperamos e a convicção do que ainda não vemos.",
                    "A fé não ignora a realidade; ela a enxerga à luz das promessas de Deus.",
                    "Senhor, aumenta a minha fé para que eu caminhe seguro nas tuas promessas. Amém."},
    };
    private static final String[] CATEGORIAS = {"Confiança", "Esperança", "Paz"};
    private static final Set<Integer> COM_VIDEO = Set.of(2, 5);
    private static final Set<String> MUSICAS = Set.of("água", "adoração", "alegre", "ambiente", "chuva", "chuva e piano", "floresta",
            "inspirador", "meditação", "natureza", "ondas", "pássaros", "piano", "piano duplo", "rio", "vento", "violão e baixo", "violao");
    private static final Pattern VOZ = Pattern.compile("(\\d+)_(versiculo|reflexao|oracao)_(masculino|feminina)\\.mp3");

    private final Map<String, LinkedHashSet<Integer>> vistos = new HashMap<>();
    private String base;

    static void registrar(ServidorStub s) {
        RotasDevocional r = new RotasDevocional();
        r.base = s.base;
        s.registrar("devocional/hoje", p -> r.entregar(p, (int) (LocalDate.now().toEpochDay() % SEMENTE.length) + 1));
        s.registrar("devocional/id", p -> r.entregar(p, p.dados().getInt("id_devocional")));
        s.registrar("devocional/categoria", p -> ServidorStub.Resposta.json(daCategoria(Integer.parseInt(p.resto))));
        s.registrar("devocional/vistos", r::vistos);
        s.registrar("devocional/video", p -> { String[] d = SEMENTE[Integer.parseInt(p.resto) - 1];
            return ServidorStub.Resposta.bytes("text/html; charset=utf-8", ("<html><body><h1>" + d[1] + "</h1><p>" + d[6]
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8)); });
        s.registrar("audios/background", p -> MUSICAS.contains(p.resto.replaceAll("\\.mp3$", "")) ? mp3(150)
                : ServidorStub.Resposta.erro(404, "sem música " + p.resto));
        s.registrar("audios/devocional", RotasDevocional::voz);
    }

    /** The narration of a section: about 0.3 s per word of its text (12 frames of 26 ms). */
    private static ServidorStub.Resposta voz(ServidorStub.Pedido p) {
        Matcher m = VOZ.matcher(p.resto);
        int id = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (id < 1 || id > SEMENTE.length) return ServidorStub.Resposta.erro(404, "sem áudio " + p.resto);
        String texto = SEMENTE[id - 1][m.group(2).equals("versiculo") ? 7 : m.group(2).equals("reflexao") ? 8 : 9];
        return mp3(12 * texto.split("\\s+").length);
    }

    /** Silent MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: frames of 104 bytes, 1152 samples each. */
    private static ServidorStub.Resposta mp3(int quadros) {
        byte[] b = new byte[quadros * 104];
        for (int i = 0; i < b.length; i += 104) { b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xFB; b[i + 2] = 0x10; b[i + 3] = (byte) 0xC4; }
        return ServidorStub.Resposta.bytes("audio/mpeg", b);
    }

    private static JSONObject devocional(String[] d) throws Exception {
        return new JSONObject().put("id", Integer.parseInt(d[0])).put("titulo", d[1]).put("id_categoria", Integer.parseInt(d[2]))
                .put("id_livro", d[3]).put("nome_livro", d[4]).put("id_capitulo", d[5]).put("declaracao", d[6])
                .put("versiculo", d[7]).put("texto", d[8]).put("oracao", d[9]);
    }

    private static JSONArray daCategoria(int id) throws Exception {
        JSONArray a = new JSONArray();
        for (String[] d : SEMENTE) if (Integer.parseInt(d[2]) == id) a.put(devocional(d));
        return a;
    }

    private static String usuario(JSONObject dados) {
        String u = dados.optString("usuario");
        if (u.isEmpty()) throw new IllegalArgumentException("usuario ausente");
        return u.toLowerCase();
    }

    private synchronized ServidorStub.Resposta entregar(ServidorStub.Pedido p, int id) throws Exception {
        if (id < 1 || id > SEMENTE.length)
            return ServidorStub.Resposta.json(new JSONObject().put("result", "erro").put("mensagem", "devocional " + id + " não existe"));
        LinkedHashSet<Integer> doUsuario = vistos.computeIfAbsent(usuario(p.dados()), k -> new LinkedHashSet<>());
        doUsuario.remove(id);
        doUsuario.add(id);
        JSONArray categorias = new JSONArray();
        for (int c = 0; c < CATEGORIAS.length; c++)
            categorias.put(new JSONObject().put("id", c + 1).put("nome", CATEGORIAS[c]).put("devocionais", daCategoria(c + 1)));
        return ServidorStub.Resposta.json(new JSONObject().put("devocional", devocional(SEMENTE[id - 1]))
                .put("categorias", categorias).put("videos_pandas", new JSONArray(COM_VIDEO.contains(id)
                        ? List.of(new JSONObject().put("url", base + "devocional/video/" + id)) : List.of())));
    }

    /** The devotionals the user has received, most recent first. */
    private synchronized ServidorStub.Resposta vistos(ServidorStub.Pedido p) throws Exception {
        List<Integer> ids = new ArrayList<>(vistos.getOrDefault(usuario(p.dados()), new LinkedHashSet<>()));
        JSONArray a = new JSONArray();
        for (int i = ids.size() - 1; i >= 0; i--) a.put(devocional(SEMENTE[ids.get(i) - 1]));
        return ServidorStub.Resposta.json(a);
    }
}
