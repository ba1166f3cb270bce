// Stand-in: replaces the app's own backend and the outside HTTP APIs it calls (events, profile, notes,
// marked verses, devotionals, CEP, the counsellor's assistant API, file downloads) for tests and the start.
// Listens on 127.0.0.1 only; the app reaches it through Constantes.SERVIDOR (property biblia.servidor).
// Start alone: java -cp target/test-classes:<sqlite-jdbc.jar>:<android-all.jar> br.biblia.stub.ServidorStub [8089]
// New endpoints: a class per area with static registrar(ServidorStub), called from iniciar().
package br.biblia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ServidorStub {

    public interface Rota { Resposta tratar(Pedido p) throws Exception; }

    public static class Pedido {
        public String metodo, caminho, resto;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> cabecalhos = new HashMap<>();
        public byte[] corpo;

        public String texto() { return new String(corpo, StandardCharsets.UTF_8); }
        public JSONObject json() throws Exception { return corpo.length == 0 ? new JSONObject() : new JSONObject(texto()); }
        /** The "data" object the app wraps its fields in, or the body itself. */
        public JSONObject dados() throws Exception { JSONObject j = json(); return j.has("data") ? j.getJSONObject("data") : j; }
        public JSONArray jsonArray() throws Exception { return new JSONArray(texto()); }
        public String[] partes() { return resto.isEmpty() ? new String[0] : resto.split("/"); }
    }

    public static class Resposta {
        public final int status; public final String tipo; public final byte[] corpo;
        public Resposta(int status, String tipo, byte[] corpo) { this.status = status; this.tipo = tipo; this.corpo = corpo; }
        public static Resposta json(Object j) { return json(200, j); }
        public static Resposta json(int status, Object j) { return new Resposta(status, "application/json; charset=utf-8", j.toString().getBytes(StandardCharsets.UTF_8)); }
        /**
         * The error body holds only a message, with no code or errors list such as Google APIs put
         * in theirs.
         */
        public static Resposta erro(int status, String msg) { return json(status, "{\"error\":{\"message\":" + JSONObject.quote(msg) + "}}"); }
        public static Resposta bytes(String tipo, byte[] b) { return new Resposta(200, tipo, b); }
    }

    private final HttpServer http;
    private final Map<String, Rota> rotas = new HashMap<>();
    public final String base;

    private ServidorStub(int porta) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::atender);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static ServidorStub iniciar(int porta) throws Exception {
        ServidorStub s = new ServidorStub(porta);
        RotasArquivos.registrar(s);
        RotasEstudo.registrar(s);
        RotasDevocional.registrar(s);
        RotasEventos.registrar(s);
        RotasUsuario.registrar(s);
        RotasConselheiro.registrar(s);
        RotasPlanos.registrar(s);
        RotasVideos.registrar(s);
        s.http.start();
        return s;
    }

    public void parar() { http.stop(0); }

    /** Serves every request whose path is {@code caminho} or lies below it (longest match wins). */
    public void registrar(String caminho, Rota rota) { rotas.put(caminho.replaceAll("^/+|/+$", ""), rota); }
    public Rota rota(String caminho) { return rotas.get(caminho); }

    private void atender(HttpExchange ex) {
        try (ex) {
            Pedido p = new Pedido();
            p.metodo = ex.getRequestMethod();
            p.caminho = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String par : q.split("&")) {
                String[] kv = par.split("=", 2);
                p.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            ex.getRequestHeaders().forEach((k, v) -> p.cabecalhos.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = ex.getRequestBody()) { p.corpo = in.readAllBytes(); }
            Rota rota = null;
            String chave = p.caminho;
            while (rota == null) {
                rota = rotas.get(chave);
                if (rota != null || chave.isEmpty()) break;
                chave = chave.contains("/") ? chave.substring(0, chave.lastIndexOf('/')) : "";
            }
            p.resto = chave.length() >= p.caminho.length() ? "" : p.caminho.substring(chave.isEmpty() ? 0 : chave.length() + 1);
            Resposta r;
            try {
                r = rota == null ? Resposta.erro(404, "not found: " + p.caminho) : rota.tratar(p);
            } catch (Exception e) {
                r = Resposta.erro(400, String.valueOf(e.getMessage()));
            }
            ex.getResponseHeaders().set("Content-Type", r.tipo);
            ex.sendResponseHeaders(r.status, r.corpo.length == 0 ? -1 : r.corpo.length);
            if (r.corpo.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(r.corpo); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        ServidorStub s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ServidorStub em " + s.base);
    }
}
