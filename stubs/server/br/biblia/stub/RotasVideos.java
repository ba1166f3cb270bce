// Stand-in for the outside video APIs and the subscriber-content endpoint:
// - YouTube's playlist API (GET youtube/v3/playlistItems: key, playlistId, maxResults up to 50, pageToken → items
//   with snippet.title, thumbnails.default/medium.url, resourceId.videoId, and nextPageToken while more remain);
// - the book summaries (POST conteudo/resumo_livros with [{"data":{"token":…}}]);
// - the Panda video API (GET pandavideo/videos?folder_id=…, header Authorization = the app's key) and its player pages;
// - small generated PNG thumbnails and covers (videos/imagem/<name>.png).
// The playlists, summaries and folders below are a small catalogue written for this project.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class RotasVideos {

    /** The app's keys: api_key_youtube of its Remote Config defaults, and Constantes.AUTORIZATION_PANDAS_VIDEOS. */
    static final String CHAVE_YOUTUBE = "chave-local", CHAVE_PANDA = "chave-panda";

    private static final Map<String, List<String>> PLAYLISTS = new HashMap<>();
    private static final Map<String, List<String>> PASTAS = new HashMap<>();

    private static void playlist(String id, String prefixo, String... titulos) {
        List<String> l = new ArrayList<>();
        for (String t : titulos) l.add(prefixo + t);
        PLAYLISTS.put(id, l);
    }

    static {
        playlist("PLoRa0MfOjAi84sTe4QnrOmRCZXY1Gco6w", "", "Como ler a Bíblia", "O que é uma aliança", "Lei e graça", "O Reino de Deus");
        playlist("PLoRa0MfOjAi9fdLP2HPXekERfUMgTrKMV", "Parábola: ", "O semeador", "O bom samaritano", "O filho pródigo", "A ovelha perdida");
        playlist("PLoRa0MfOjAi8Ty9bTbTJj0MboYI3mMfRQ", "O profeta ", "Isaías", "Jeremias", "Jonas", "Miqueias");
        playlist("PLoRa0MfOjAi_nUrDtuOwtNENyJedYdtWk", "", "Abraão", "Moisés", "Rute", "Davi", "Pedro", "Paulo");
        playlist("PLoRa0MfOjAi8tBkxVABBqq5TZ9BhiDSz8", "A palavra ", "graça", "fé", "esperança");
        playlist("PLsDpUPJTUcXEhw6rCZF7EZDapThr6o0KP", "Panorama de ", "Gênesis", "Êxodo", "Rute", "Salmos", "Isaías");
        // Novo Testamento: um vídeo por capítulo (260, em várias páginas)
        List<String> nt = new ArrayList<>();
        for (String livro : ("Mateus:28,Marcos:16,Lucas:24,João:21,Atos:28,Romanos:16,1 Coríntios:16,2 Coríntios:13,Gálatas:6,"
                + "Efésios:6,Filipenses:4,Colossenses:4,1 Tessalonicenses:5,2 Tessalonicenses:3,1 Timóteo:6,2 Timóteo:4,Tito:3,"
                + "Filemom:1,Hebreus:13,Tiago:5,1 Pedro:5,2 Pedro:3,1 João:5,2 João:1,3 João:1,Judas:1,Apocalipse:22").split(",")) {
            String[] l = livro.split(":");
            for (int c = 1; c <= Integer.parseInt(l[1]); c++) nt.add(l[0] + ", capítulo " + c);
        }
        PLAYLISTS.put("PLsDpUPJTUcXGo-fUpDSrWPyOWNUMnGNOT", nt);
        // Vídeos por livro (ListaVideosBibliaCards): "Livro c:v-v"; o nome muda com o idioma
        String[][] livros = {{"genesis", "Gênesis", "Genesis", "Génesis", "1:1-31", "2:1-25", "3:1-24", "12:1-9"},
                {"salmos", "Salmos", "Psalms", "Salmos", "1:1-6", "23:1-6", "42:1-11 ; 43:1-5", "121:1-8"},
                {"mateus", "Mateus", "Matthew", "Mateo", "5:1-12", "6:9-13", "28:16-20"},
                {"joao", "João", "John", "Juan", "1:1-18", "3:16-21", "14:1-6"}};
        String[] idiomas = {"pt", "en", "es"};
        for (String[] l : livros)
            for (int i = 0; i < 3; i++) {
                String[] t = Arrays.copyOfRange(l, 4, l.length);
                playlist("biblia-" + l[0] + "-" + idiomas[i], l[1 + i] + " ", t);
            }
        // Conteúdo de assinantes
        playlist("resumo-mordomia", "", "Introdução", "O dono de tudo", "Orçamento e generosidade", "Conclusão");
        playlist("resumo-graca-1", "Graça, parte 1: ", "o presente", "a fé que recebe");
        playlist("resumo-graca-2", "Graça, parte 2: ", "a vida transformada");
        playlist("resumo-paciencia", "", "Introdução");
        PASTAS.put("pasta-casa", Arrays.asList("3. Perdão em casa", "1. O alicerce", "2. Conversas que constroem"));
        PASTAS.put("pasta-habitos-1", Arrays.asList("2. Pequenos começos", "1. Por que mudar"));
        PASTAS.put("pasta-habitos-2", Arrays.asList("1. Constância", "2. Descanso"));
    }

    // id, categoriaId, categoria, livro, autor, descrição, urlVideo, folder_id, visivel
    private static final String[][] RESUMOS = {
            {"1", "1", "Finanças", "Mordomia no dia a dia", "Helena Prado", "Como cuidar do dinheiro como quem cuida de algo confiado.", "resumo-mordomia", "", "1"},
            {"2", "2", "Família", "Casa sobre a rocha", "Marcos Tavares", "Perdão, diálogo e fé na vida da família.", "", "pasta-casa", "1"},
            {"3", "3", "Desenvolvimento", "Hábitos que permanecem", "Júlia Campos", "Dois módulos sobre mudanças pequenas e constantes.", "", "pasta-habitos-1;pasta-habitos-2", "1"},
            {"4", "4", "Filhos", "Criando com paciência", "Rafael Nunes", "Em preparação.", "resumo-paciencia", "", "0"},
            {"5", "5", "Teologia", "A graça explicada", "Teresa Lima", "O que a Bíblia ensina sobre a graça, em linguagem simples.", "resumo-graca-1;resumo-graca-2", "", "1"},
    };

    static void registrar(ServidorStub s) {
        s.registrar("youtube/v3/playlistItems", p -> playlistItems(s.base, p));
        s.registrar("conteudo/resumo_livros", p -> {
            if (p.jsonArray().getJSONObject(0).getJSONObject("data").optString("token").isEmpty())
                return ServidorStub.Resposta.erro(401, "token ausente");
            JSONArray r = new JSONArray();
            for (String[] x : RESUMOS)
                r.put(new JSONObject().put("id", Integer.parseInt(x[0])).put("categoriaId", Integer.parseInt(x[1])).put("categoriaTituloPT", x[2])
                        .put("nomeLivroPT", x[3]).put("nomeAutor", x[4]).put("descricaoPT", x[5]).put("urlVideo", x[6]).put("folder_id", x[7])
                        .put("visivel", Integer.parseInt(x[8])).put("urlCapaPT", s.base + "videos/imagem/resumo-" + x[0] + ".png"));
            return ServidorStub.Resposta.json(r);
        });
        s.registrar("pandavideo/videos", p -> {
            if (!CHAVE_PANDA.equals(p.cabecalhos.get("authorization"))) return ServidorStub.Resposta.erro(401, "Unauthorized");
            JSONArray videos = new JSONArray();
            String pasta = p.query.getOrDefault("folder_id", "");
            for (String t : PASTAS.getOrDefault(pasta, List.of())) {
                String id = pasta + "-" + t.split("\\.")[0];
                videos.put(new JSONObject().put("title", t).put("video_player", s.base + "pandavideo/player/" + id)
                        .put("thumbnail", s.base + "videos/imagem/" + id + ".png"));
            }
            return ServidorStub.Resposta.json(new JSONObject().put("videos", videos));
        });
        s.registrar("pandavideo/player", p -> new ServidorStub.Resposta(200, "text/html; charset=utf-8",
                ("<html><body><video src=\"" + p.resto + "\" controls></video></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.registrar("videos/imagem", p -> ServidorStub.Resposta.bytes("image/png", png(p.resto)));
    }

    /**
     * Ignores the part parameter, which the YouTube Data API requires on every playlistItems call,
     * and returns the same snippet fields whatever it asks for.
     */
    private static ServidorStub.Resposta playlistItems(String base, ServidorStub.Pedido p) throws Exception {
        if (!CHAVE_YOUTUBE.equals(p.query.get("key"))) return ServidorStub.Resposta.erro(403, "API key not valid");
        String id = p.query.getOrDefault("playlistId", "");
        List<String> titulos = PLAYLISTS.get(id);
        if (titulos == null) return ServidorStub.Resposta.erro(404, "playlistNotFound: " + id);
        int max = Math.max(0, Math.min(50, Integer.parseInt(p.query.getOrDefault("maxResults", "5"))));
        String token = p.query.getOrDefault("pageToken", "");
        if (!token.isEmpty() && !token.matches("pagina-\\d+")) return ServidorStub.Resposta.erro(400, "invalidPageToken");
        int inicio = token.isEmpty() ? 0 : Integer.parseInt(token.substring(7)), fim = Math.min(titulos.size(), inicio + max);
        JSONArray items = new JSONArray();
        for (int i = inicio; i < fim; i++) {
            String videoId = id + "-" + (i + 1);
            // One 16x9 image serves as both thumbnail sizes, whereas YouTube's default thumbnail
            // is 120x90 and its medium thumbnail is 320x180.
            JSONObject thumb = new JSONObject().put("url", base + "videos/imagem/" + videoId + ".png");
            // Each item holds only a snippet with title, thumbnails and resourceId. The YouTube
            // API also returns the item's id, and its snippet carries publishedAt, channelId,
            // playlistId and position.
            items.put(new JSONObject().put("snippet", new JSONObject().put("title", titulos.get(i))
                    .put("thumbnails", new JSONObject().put("default", thumb).put("medium", thumb))
                    .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", videoId))));
        }
        // Here nextPageToken is the only paging field. YouTube also returns prevPageToken after
        // the first page, plus pageInfo, kind and etag.
        JSONObject r = new JSONObject().put("items", items);
        if (fim < titulos.size()) r.put("nextPageToken", "pagina-" + fim);
        return ServidorStub.Resposta.json(r);
    }

    /** A small solid-colour PNG (16x9), its colour taken from the name. */
    static byte[] png(String nome) throws Exception {
        BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, nome.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
