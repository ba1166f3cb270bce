// Stand-in for the app's file downloads: at start it builds SQLite files (sqlite-jdbc) from the readable seed SQL
// in stubs/server/seed into target/stub-server/ and serves them at the paths the Constantes URLs name.
// The app's own Bible seed (src/main/assets/biblia_ARC.sql) is built too: it is served as each Portuguese version
// (biblia/<code>.db) and is the counsellor's source of verses.
// The podcast's episodes (paths in src/main/assets/planilha_rota_66.csv) are served as short WAV tones built in code.
package br.biblia.stub;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

class RotasArquivos {

    // seed file, then the paths it is served at
    private static final String[][] ARQUIVOS = {
            {"biblia_en.sql", "biblia/NVI-EN.db"}, {"biblia_es.sql", "biblia/NVI-ES.db"},
            {"hinario.sql", "hinario/CC.db", "hinario/HA.db", "hinario/HC.db", "hinario/HCC.db", "hinario/HE.db", "hinario/HNC.db"},
            {"dicionario.sql", "dicionario/ALM-PT.db"}, {"plano.sql", "planos/plano.db"}};

    private static File bibliaConselheiro;
    private static List<String[]> versiculos;

    static void registrar(ServidorStub s) throws Exception {
        Path seed = Paths.get(System.getProperty("biblia.seed", "stubs/server/seed"));
        Path saida = Paths.get(System.getProperty("biblia.stub.saida", "target/stub-server"));
        for (String[] a : ARQUIVOS) {
            if (!Files.isRegularFile(seed.resolve(a[0]))) continue;
            File db = construir(seed.resolve(a[0]), saida.resolve(a[1]));
            for (int i = 1; i < a.length; i++)
                s.registrar(a[i], arquivo(db));
        }
        registrarEpisodios(s);
        Path arc = Paths.get(System.getProperty("biblia.seed.app", "src/main/assets/biblia_ARC.sql"));
        bibliaConselheiro = Files.isRegularFile(arc) ? construir(arc, saida.resolve("conselheiro/ARC.db")) : saida.resolve("biblia/NVI-EN.db").toFile();
        if (Files.isRegularFile(arc))
            for (String versao : new String[]{"ARA", "KJA", "NAA", "NBV", "NTLH", "NVI", "NVT"})
                s.registrar("biblia/" + versao + ".db", arquivo(bibliaConselheiro));
        versiculos = null;
    }

    /** A route that serves the file's current bytes. */
    private static ServidorStub.Rota arquivo(File db) {
        return p -> ServidorStub.Resposta.bytes("application/octet-stream", Files.readAllBytes(db.toPath()));
    }

    /** Each episode of the podcast list (column 4 of the CSV): a tone of 10 + 5 x its sequence seconds. */
    private static void registrarEpisodios(ServidorStub s) throws Exception {
        Path csv = Paths.get(System.getProperty("biblia.podcast", "src/main/assets/planilha_rota_66.csv"));
        if (!Files.isRegularFile(csv)) return;
        for (String linha : Files.readAllLines(csv)) {
            String[] c = linha.split(";");
            if (c.length < 7) continue;
            int segundos = 10 + 5 * Integer.parseInt(c[0].trim());
            s.registrar(c[3], p -> ServidorStub.Resposta.bytes("audio/wav", wav(segundos)));
        }
    }

    /** PCM WAV, 8 kHz, 8 bits, mono: a soft 440 Hz tone. */
    static byte[] wav(int segundos) {
        int n = 8000 * segundos;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 24 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    private static File construir(Path sql, Path destino) throws Exception {
        Files.createDirectories(destino.getParent());
        Files.deleteIfExists(destino);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + destino); Statement st = c.createStatement()) {
            st.executeUpdate("BEGIN;\n" + Files.readString(sql) + "\nCOMMIT;");
        }
        return destino.toFile();
    }

    /** {"Livro c:v", texto} of every verse of the counsellor's Bible (the app's seed, else a downloadable one). */
    static synchronized List<String[]> versiculos() throws Exception {
        if (versiculos == null) {
            versiculos = new ArrayList<>();
            if (bibliaConselheiro.isFile())
                try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + bibliaConselheiro); Statement st = c.createStatement();
                     ResultSet r = st.executeQuery("SELECT l.nome, v.capitulo, v.versiculo, v.texto FROM versiculo v JOIN livro l ON l.id = v.id_livro "
                             + "ORDER BY v.id_livro, v.capitulo, v.versiculo")) {
                    while (r.next()) versiculos.add(new String[]{r.getString(1) + " " + r.getInt(2) + ":" + r.getInt(3), r.getString(4)});
                }
        }
        return versiculos;
    }
}
