/*
 * Syncs the logged-in user's notes with the server in the background, called as execute(url,
 * method). Every method posts the same body, the token, the email and the given notes, to the URL
 * in params[0]. The method name only decides what happens locally after a "success" answer. LISTAR
 * saves the server's notes and records the sync date, and UPDATE marks the sent notes as synced.
 * onPostExecute can refresh ListaAnotacao after a successful LISTAR.
 */
package br.biblia.WebService;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import br.biblia.ListaAnotacao;
import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.dao.AnotacaoDao;
import br.biblia.model.Anotacao;

/**
 * Sincroniza anotações do usuário logado com o servidor: execute(url, método). LISTAR envia as
 * pendentes e grava localmente as do servidor; UPDATE envia e marca como sincronizadas; DELETE
 * remove no servidor.
 */
public class AnotacoesWS extends AsyncTaskExecutor<String, Void, Boolean> {

    public static final String METHOD_LISTAR_ANOTACAO = "listar";
    public static final String METHOD_UPDATE_ANOTACAO = "update";
    public static final String METHOD_DELETE_ANOTACAO = "delete";

    private final Context context;
    /**
     * Notes sent to the server. A null list becomes empty, so a call with nothing pending still
     * sends an empty array.
     */
    private final ArrayList<Anotacao> anotacoes;
    private final boolean atualizarLista;
    /**
     * Set on the worker thread and read in onPostExecute, which runs after the result is posted to
     * the main thread.
     */
    private String metodo;

    public AnotacoesWS(Context context, ArrayList<Anotacao> anotacoes) {
        this(context, anotacoes, false);
    }

    public AnotacoesWS(Context context, ArrayList<Anotacao> anotacoes, boolean atualizarLista) {
        this.context = context;
        this.anotacoes = anotacoes == null ? new ArrayList<>() : anotacoes;
        this.atualizarLista = atualizarLista;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            metodo = params[1];
            String email = ConexaoWS.emailUsuario();
            // With no logged-in email, nothing is sent and the task fails.
            if (email == null || email.isEmpty()) return false;

            JSONArray lista = new JSONArray();
            for (Anotacao a : anotacoes) {
                // Each note becomes {id_livro, capitulo, versiculo, texto, publica}.
                lista.put(new JSONObject().put("id_livro", a.getIDLivro()).put("capitulo", a.getCapitulo())
                        .put("versiculo", a.getNroVersiculo()).put("texto", a.getTextoAnotacao()).put("publica", a.getAnotacaoPublica()));
            }
            JSONObject dados = new JSONObject().put("token", ConexaoWS.TOKEN).put("email", email).put("anotacoes", lista);
            // The body carries no method name, so the server tells the actions apart only by the
            // URL.
            JSONObject resposta = new JSONObject(ConexaoWS.post(params[0], new JSONObject().put("data", dados).toString()));
            // For any other result nothing is saved locally and the task reports failure.
            if (!"success".equals(resposta.optString("result"))) return false;

            AnotacaoDao dao = new AnotacaoDao(context);
            if (METHOD_LISTAR_ANOTACAO.equals(metodo)) {
                // A missing "anotacoes" array throws here and ends the task as a failure before
                // the sync date is saved.
                JSONArray doServidor = resposta.getJSONArray("anotacoes");
                for (int i = 0; i < doServidor.length(); i++) {
                    JSONObject json = doServidor.getJSONObject(i);
                    Anotacao a = new Anotacao();
                    a.setIDLivro(json.getInt("id_livro"));
                    a.setCapitulo(json.getInt("capitulo"));
                    a.setNroVersiculo(json.getInt("versiculo"));
                    a.setTextoAnotacao(json.getString("texto"));
                    // A missing "publica" field is read as 0.
                    a.setAnotacaoPublica(json.optInt("publica"));
                    marcarSincronizada(dao, a);
                }
                // The last-sync date is written only after every server note was saved, because an
                // exception earlier skips it.
                context.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).edit()
                        .putString("anot_ult_sync", new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date())).apply();
            } else if (METHOD_UPDATE_ANOTACAO.equals(metodo)) {
                // Marks only the notes this call sent. The delete method changes nothing locally.
                for (Anotacao a : anotacoes) marcarSincronizada(dao, a);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Grava a anotação sobre o registro local do mesmo versículo (ou como nova), já sincronizada. */
    private static void marcarSincronizada(AnotacaoDao dao, Anotacao a) {
        // Looks up the local record for the note's verse and passes that record's id to inserir
        // together with the note marked as synced.
        a.setSincronizado(Anotacao.SINCRONIZADO);
        dao.inserir(dao.consultarRegistro(a).getIdAnotacao(), a);
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        // The screen list is refreshed only when the caller asked for it and a listing sync
        // succeeded.
        if (sucesso && atualizarLista && METHOD_LISTAR_ANOTACAO.equals(metodo)) ListaAnotacao.atualizarLista(context);
    }
}
