// Stand-in for the app backend's reading-plan catalogue (POST planos with {"data":{"token":…}}: "planos" and
// "planos_em_audio"), the plans' cover images and the audio plan's daily files (small WAV tones made here).
// Every text plan's database is the one RotasArquivos builds from seed/plano.sql (planos/plano.db).
// The catalogue below was written for this project.
package br.biblia.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RotasPlanos {

    // id, categoriaId, categoria PT/EN/ES, título PT/EN/ES, descrição PT/EN/ES, destacar
    private static final String[][] PLANOS = {
            {"1", "1", "Primeiros passos", "First steps", "Primeros pasos",
                    "Sete dias na Palavra", "Seven days in the Word", "Siete días en la Palabra",
                    "Uma semana de leituras curtas: criação, Salmos, sabedoria e esperança.",
                    "A week of short readings: creation, Psalms, wisdom and hope.",
                    "Una semana de lecturas cortas: creación, Salmos, sabiduría y esperanza.", "1"},
            {"2", "2", "Paz e consolo", "Peace and comfort", "Paz y consuelo",
                    "Paz para a semana", "Peace for the week", "Paz para la semana",
                    "Textos para os dias de ansiedade, um por dia.",
                    "Passages for anxious days, one a day.",
                    "Textos para los días de ansiedad, uno por día.", "0"},
            {"3", "1", "Primeiros passos", "First steps", "Primeros pasos",
                    "Amor e fé", "Love and faith", "Amor y fe",
                    "O amor que tudo suporta e a fé que olha adiante.",
                    "The love that bears all things and the faith that looks ahead.",
                    "El amor que todo lo soporta y la fe que mira adelante.", "0"},
    };
    static final int DIAS_PLANO = 7;

    // id, título, descrição, dias (segundos de áudio por dia: 1 + dia)
    private static final String[][] PLANOS_AUDIO = {
            {"1", "Salmos em áudio", "Três salmos narrados, um por dia.", "3"},
    };

    static void registrar(ServidorStub s) {
        s.registrar("planos", p -> {
            if (p.dados().optString("token").isEmpty()) return ServidorStub.Resposta.erro(401, "token ausente");
            return ServidorStub.Resposta.json(catalogo(s.base));
        });
        s.registrar("planos/capa", p -> ServidorStub.Resposta.bytes("image/png", RotasVideos.png(p.resto)));
        s.registrar("planos/audio", p -> {
            // planos/audio/<id do plano>/<dia>.wav
            String[] partes = p.partes();
            int dia = Integer.parseInt(partes[1].replace(".wav", ""));
            for (String[] a : PLANOS_AUDIO)
                if (a[0].equals(partes[0]) && dia >= 1 && dia <= Integer.parseInt(a[3]))
                    return ServidorStub.Resposta.bytes("audio/wav", wav(1 + dia, 220 * (dia + 1)));
            return ServidorStub.Resposta.erro(404, "áudio não encontrado");
        });
    }

    static JSONObject catalogo(String base) throws Exception {
        JSONArray planos = new JSONArray();
        for (String[] p : PLANOS) {
            JSONObject j = new JSONObject().put("id", p[0]).put("categoriaId", p[1]).put("destacarPlano", p[11])
                    .put("duracaoDias", DIAS_PLANO).put("urlBanco", base + "planos/plano.db");
            String[] idiomas = {"PT", "EN", "ES"};
            for (int i = 0; i < 3; i++) {
                j.put("categoriaTitulo" + idiomas[i], p[2 + i]).put("titulo" + idiomas[i], p[5 + i]).put("descricao" + idiomas[i], p[8 + i]);
                j.put("urlCapa" + idiomas[i], base + "planos/capa/" + p[0] + ".png").put("urlMiniatura" + idiomas[i], base + "planos/capa/" + p[0] + ".png");
            }
            planos.put(j);
        }
        JSONArray audio = new JSONArray();
        for (String[] a : PLANOS_AUDIO) {
            JSONArray audios = new JSONArray();
            for (int dia = 1; dia <= Integer.parseInt(a[3]); dia++) audios.put(base + "planos/audio/" + a[0] + "/" + dia + ".wav");
            audio.put(new JSONObject().put("id", Integer.parseInt(a[0])).put("titulo", a[1]).put("descricao", a[2])
                    .put("urlCapa", base + "planos/capa/a" + a[0] + ".png").put("duracaoDias", audios.length()).put("audios", audios));
        }
        return new JSONObject().put("planos", planos).put("planos_em_audio", audio);
    }

    /** WAV PCM 8 kHz, 8 bits, mono: um tom de {@code hz} por {@code segundos}. */
    static byte[] wav(int segundos, int hz) {
        int taxa = 8000, n = taxa * segundos;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(taxa).putInt(taxa).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / taxa)));
        return b.array();
    }
}
