/*
 * Exercises the study screens with Robolectric: verse search in Pesquisa, marked verses, notes in
 * ListaAnotacao, and biblical themes. Every test starts a test server and signs out, so the two
 * sync tests start from a known account state; they post to the server's endpoints directly to
 * stand for another device and to read what was uploaded. The assertions show how verses are
 * numbered. Reader intents and marked verses use zero-based book, chapter and verse (42/0/3 is
 * "João 1:4"). Notes and ListaAnotacao.anotarVersiculo use one-based chapter and verse (43/1/1 is
 * "João 1:1").
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import br.biblia.dao.AnotacaoDao;
import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.model.Anotacao;
import br.biblia.model.VersiculosMarcados;
import br.biblia.util.Constantes;

// Estudo bíblico: pesquisa, versículos marcados, anotações e temas.
@RunWith(RobolectricTestRunner.class)
public class EstudoTest {

    /**
     * Signing out both before and after keeps a login made by one test from changing what the next
     * test's screens sync or show.
     */
    @Before public void iniciar() throws Exception { ServidorTeste.iniciar(); FirebaseAuth.getInstance().signOut(); }
    @After public void parar() { ServidorTeste.parar(); FirebaseAuth.getInstance().signOut(); }

    // ---------- pesquisa ----------

    @Test public void pesquisaPeloExtraListaEAbreLeituraNoVersiculo() {
        Pesquisa tela = Robolectric.buildActivity(Pesquisa.class, new Intent().putExtra("pesquisa", "luz")).setup().get();
        ListView lista = tela.findViewById(R.id.listaPesquisa);
        // The result list is not filled by the time setup returns, so the test waits for the
        // adapter to appear.
        esperar(() -> lista.getAdapter() != null);
        assertEquals(5, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(3, null, lista);
        assertEquals("João 1:4", ((TextView) linha.findViewById(R.id.txvLivro)).getText().toString());
        // The search sends an analytics event, and the last recorded event must carry the search
        // text as its "value".
        assertEquals("luz", FirebaseAnalytics.ultimosEventos.get(FirebaseAnalytics.ultimosEventos.size() - 1).second.getString("value"));

        // Row 3 is "João 1:4". The reader receives book 42, chapter 0 and verse 3, all zero-based,
        // and the search screen finishes itself.
        lista.performItemClick(linha, 3, 3);
        Intent leitura = shadowOf(tela).getNextStartedActivity();
        assertEquals(Principal.class.getName(), leitura.getComponent().getClassName());
        assertEquals(42, leitura.getIntExtra("livro", -1));
        assertEquals(0, leitura.getIntExtra("capitulo", -1));
        assertEquals(3, leitura.getIntExtra("nroVersiculo", -1));
        assertTrue(tela.isFinishing());
    }

    @Test public void pesquisaPorTipoEDentroDeUmLivro() {
        Pesquisa tela = Robolectric.buildActivity(Pesquisa.class).setup().get();
        EditText edt = tela.findViewById(R.id.edtPesquisa);
        Spinner tipo = tela.findViewById(R.id.spnPesquisa), livro = tela.findViewById(R.id.spnLivroPesquisa);
        edt.setText("luz");
        int[] esperados = {5, 3, 2};
        // Search types 0, 1 and 2 give 5, 3 and 2 hits for "luz". The book spinner stays disabled
        // for these types; only type 3 enables it.
        for (int t = 0; t < 3; t++) {
            tipo.setSelection(t);
            // Idles the looper so the spinner's selection listener runs before the state of the
            // book spinner is checked.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertFalse(livro.isEnabled());
            assertEquals(esperados[t], pesquisar(tela, edt));
        }
        tipo.setSelection(3);
        livro.setSelection(5); // livros com texto: Gn, Sl, Pv, Is, Mt, Jo, ...
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(livro.isEnabled());
        assertEquals("João", livro.getSelectedItem());
        assertEquals(2, pesquisar(tela, edt));
    }

    @Test public void pesquisaVaziaSemResultadoEComErro() throws Exception {
        Pesquisa tela = Robolectric.buildActivity(Pesquisa.class).setup().get();
        EditText edt = tela.findViewById(R.id.edtPesquisa);
        // Searching with an empty field only shows an alert with informacao_de_busca and does not
        // run a search.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(tela.getString(R.string.informacao_de_busca), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        edt.setText("zzqx");
        assertEquals(0, pesquisar(tela, edt));
        assertTrue(textos(tela).contains(tela.getString(R.string.resultado_pesquisa)));

        // uma versão cujo arquivo não é um banco: a busca falha, a tela avisa e continua
        File ruim = tela.getDatabasePath("BibliaXX.db");
        // Fills the database path for translation "XX" with 4096 zero bytes, then selects that
        // translation. The test expects the search to show erro_busca and the screen to stay open.
        Files.write(ruim.toPath(), new byte[4096]);
        tela.getSharedPreferences("BibliaSagrada", 0).edit().putString("traducao", "XX").commit();
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar(() -> textos(tela).contains(tela.getString(R.string.erro_busca)));
        assertFalse(tela.isFinishing());
    }

    /**
     * Keeps the adapter that was set before the search and waits for a different instance. This
     * works because each finished search installs a new adapter; if a search kept the old one,
     * esperar would time out.
     */
    private static int pesquisar(Pesquisa tela, EditText edt) {
        ListView lista = tela.findViewById(R.id.listaPesquisa);
        Object antes = lista.getAdapter();
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar(() -> lista.getAdapter() != antes);
        return lista.getAdapter().getCount();
    }

    // ---------- versículos marcados ----------

    @Test public void versiculosMarcadosListaLeCompartilhaERemove() {
        // Marks are written through the DAO before the screen is built, so the screen lists them
        // on creation: (18, 22, 0) appears as "Salmos 23:1".
        VersiculosMarcadosDao dao = new VersiculosMarcadosDao(RuntimeEnvironment.getApplication());
        dao.inserir(new VersiculosMarcados(18, 22, 0, "Verde"));
        dao.inserir(new VersiculosMarcados(42, 0, 3, "Amarelo"));
        VersiculosMarcadosScreen tela = Robolectric.buildActivity(VersiculosMarcadosScreen.class).setup().get();
        ListView lista = tela.findViewById(R.id.lstVersiculosMarcados);
        assertEquals(2, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("Salmos 23:1", ((TextView) linha.findViewById(R.id.tvTitulo)).getText().toString());
        assertTrue(((TextView) linha.findViewById(R.id.tvVersiculo)).getText().toString().startsWith("O Senhor cuida de mim"));
        assertEquals(View.VISIBLE, linha.findViewById(R.id.vMarcador).getVisibility());

        // Share starts a chooser; the text is read from the wrapped EXTRA_INTENT and must name the
        // verse with the "(ARC)" translation tag.
        abrirOpcoes(lista, 1).getContentView().findViewById(R.id.llCompartilharVersiculo).performClick();
        String texto = shadowOf(tela).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto, texto.contains("João 1:4 (ARC)") && texto.contains("Nela estava a vida"));

        // Removing asks for confirmation. After confirming, the DAO and the list both drop to one
        // item and a success message appears in the window.
        abrirOpcoes(lista, 1).getContentView().findViewById(R.id.llRemoverMarcacao).performClick();
        confirmar();
        assertEquals(1, dao.listaVersiculosMarcados().size());
        assertEquals(1, lista.getAdapter().getCount());
        assertTrue(textos(tela).contains(tela.getString(R.string.sucesso_excluir_marcacao)));

        // After the removal the remaining row 0 is the Psalm mark, and "read" opens the reader at
        // its stored zero-based position 18/22/0.
        abrirOpcoes(lista, 0).getContentView().findViewById(R.id.llLerVersiculo).performClick();
        Intent leitura = shadowOf(tela).getNextStartedActivity();
        assertEquals(Principal.class.getName(), leitura.getComponent().getClassName());
        assertEquals(18, leitura.getIntExtra("livro", -1));
        assertEquals(22, leitura.getIntExtra("capitulo", -1));
        assertEquals(0, leitura.getIntExtra("nroVersiculo", -1));
    }

    /**
     * Posts one mark for the account before the screen opens and keeps one unsynced local mark, so
     * opening the screen must merge both ways. Afterwards there are 2 rows locally and 2 on the
     * server, and today's stamp is stored under vm_ult_sync.
     */
    @Test public void versiculosMarcadosSincronizamEExcluemNoServidor() throws Exception {
        // outro aparelho da mesma conta já enviou Fp 4:7
        post("versiculos_marcados/insert", "[{\"email\":\"ana@teste.br\",\"posicaoLivro\":49,\"posicaoCapitulo\":3,\"posicaoVersiculo\":6,\"cor\":\"Azul\"}]");
        VersiculosMarcadosDao dao = new VersiculosMarcadosDao(RuntimeEnvironment.getApplication());
        dao.inserir(new VersiculosMarcados(0, 0, 0, "Rosa"));
        FirebaseAuth.signIn("ana@teste.br", "Ana");

        VersiculosMarcadosScreen tela = Robolectric.buildActivity(VersiculosMarcadosScreen.class).setup().get();
        ListView lista = tela.findViewById(R.id.lstVersiculosMarcados);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals(hoje(), tela.getSharedPreferences("BibliaSagrada", 0).getString("vm_ult_sync", ""));
        assertEquals(2, marcadosNoServidor().length());

        // Row 1 is the mark that came from the server. Removing it deletes it remotely too, which
        // leaves only the local mark with posicaoLivro 0 on the server.
        abrirOpcoes(lista, 1).getContentView().findViewById(R.id.llRemoverMarcacao).performClick();
        confirmar();
        esperar(() -> textos(tela).contains(tela.getString(R.string.sucesso_excluir_marcacao)));
        assertEquals(1, dao.listaVersiculosMarcados().size());
        JSONArray servidor = marcadosNoServidor();
        assertEquals(1, servidor.length());
        assertEquals(0, servidor.getJSONObject(0).getInt("posicaoLivro"));

        // item de login: com usuário, sai da conta e reabre a tela
        tela.onOptionsItemSelected(shadowOf(tela).getOptionsMenu().findItem(R.id.action_login));
        ShadowLooper.idleMainLooper();
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(VersiculosMarcadosScreen.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        VersiculosMarcadosScreen nova = Robolectric.buildActivity(VersiculosMarcadosScreen.class).setup().get();
        nova.onOptionsItemSelected(shadowOf(nova).getOptionsMenu().findItem(R.id.action_login));
        assertEquals(Constantes.RETORNO_LOGIN, shadowOf(nova).getNextStartedActivityForResult().requestCode);
    }

    /**
     * In marked-verse mode the adapter builds rows from '#'-separated strings. The chapter field
     * 22 is shown as 23 in the row text, and the list of verses passed in stays empty.
     */
    @Test public void adaptadorDoLeitorMostraLinhasDeVersiculosMarcados() {
        // no modo de versículos marcados as linhas vêm só da lista de textos
        VersiculoListAdapter adaptador = new VersiculoListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(),
                Arrays.asList("18#Salmos#22#0#1 O Senhor é o meu pastor#Verde"), Constantes.TELA_VERSICULOS_MARCADOS, 0, 0, new ArrayList<>());
        View linha = adaptador.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("Salmos 23.1 O Senhor é o meu pastor", texto(linha, R.id.tvVersiculo));
    }

    /**
     * The sync endpoint answers with a JSON array of the marks stored for the account.
     */
    private static JSONArray marcadosNoServidor() throws Exception {
        return new JSONArray(post("versiculos_marcados/sync", "{\"email\":\"ana@teste.br\"}"));
    }

    /**
     * A tap on a row opens an options popup from posted work, so 150 ms are idled before the popup
     * is taken from the application and checked to be showing.
     */
    private static PopupWindow abrirOpcoes(ListView lista, int posicao) {
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    /**
     * Presses the positive button of the newest alert dialog and then idles, so the work the
     * confirmation posts has run before the caller asserts.
     */
    private static void confirmar() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // ---------- anotações ----------

    @Test public void anotacaoSalvaEditadaCompartilhadaEExcluida() {
        // With no notes stored, the list screen shows the empty-state text.
        ListaAnotacao tela = Robolectric.buildActivity(ListaAnotacao.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.txvSemAnotacoes).getVisibility());

        View editor = editor(tela, 43, 1, 1);
        assertEquals("João 1:1", texto(editor, R.id.tvAnotacaoReferencia));
        assertTrue(texto(editor, R.id.tvAnotacaoVersiculo).startsWith("No começo já existia a Palavra"));
        // A verse with no note opens the editor without the delete icon.
        assertEquals(View.GONE, editor.findViewById(R.id.imgExcluir).getVisibility());
        ((EditText) editor.findViewById(R.id.edtAnotacao)).setText("Jesus é a Palavra");
        // Leaving the editor with text saves the note. With no user signed in it stays among the
        // DAO's items pending sync, which is how the test reads it back.
        editor.findViewById(R.id.imgSair).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(textos(tela).contains(tela.getString(R.string.anotacao_inserir_sucesso)));
        RecyclerView rv = tela.findViewById(R.id.rvListaAnotacoes);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tela.findViewById(R.id.txvSemAnotacoes).getVisibility());
        Anotacao salva = new AnotacaoDao(tela).consultaPendenciasSincronizacao().get(0);
        assertEquals("Jesus é a Palavra", salva.getTextoAnotacao());

        // a linha compartilha texto sem marcas; o toque nela reabre o editor; o toque longo no texto copia
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgShare).performClick();
        String linha = shadowOf(tela).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the reference, a blank line, the verse, a blank line and the note,
        // with no '<' left from any markup.
        assertTrue(linha, linha.startsWith("João 1:1\n\nNo começo") && linha.endsWith("\n\nJesus é a Palavra") && !linha.contains("<"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvAnotacaoLista).performClick();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText edt = editor.findViewById(R.id.edtAnotacao);
        assertEquals("Jesus é a Palavra", edt.getText().toString());
        // A long press on the note field copies its text to the primary clip.
        edt.performLongClick();
        assertEquals("Jesus é a Palavra", ((ClipboardManager) tela.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        edt.setText("Jesus é a Palavra eterna");
        ((CheckBox) editor.findViewById(R.id.anotacaoPublica)).setChecked(true);
        editor.findViewById(R.id.imgSair).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(textos(tela).contains(tela.getString(R.string.anotacao_atualizar_sucesso)));
        salva = new AnotacaoDao(tela).consultarRegistro(salva);
        assertEquals("Jesus é a Palavra eterna", salva.getTextoAnotacao());
        assertEquals(1, salva.getAnotacaoPublica());

        // Opening the editor again for the same verse loads the saved note, and the delete icon
        // becomes available.
        editor = editor(tela, 43, 1, 1);
        editor.findViewById(R.id.imgCompartilhar).performClick();
        String texto = shadowOf(tela).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto, texto.startsWith("João 1:1\n\nNo começo") && texto.endsWith("\n\nJesus é a Palavra eterna") && !texto.contains("<"));
        editor.findViewById(R.id.imgExcluir).performClick();
        confirmar();
        // Deleting empties the DAO and the adapter, and the empty-state text shows again.
        assertEquals(0, new AnotacaoDao(tela).getLista().size());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.txvSemAnotacoes).getVisibility());
    }

    /**
     * Signs in, posts a note for Sl 23:1 as if from another device, and saves an unsynced local
     * note. Opening the list must upload the local note and download the remote one: 2 rows,
     * nothing pending, 2 notes on the server and today's stamp under anot_ult_sync.
     */
    @Test public void anotacoesSincronizamComOServidor() throws Exception {
        FirebaseAuth.signIn("bia@teste.br", "Bia");
        // outro aparelho da mesma conta já enviou uma anotação de Sl 23:1
        post("anotacao/update", "{\"data\":{\"email\":\"bia@teste.br\",\"anotacoes\":[{\"id_livro\":19,\"capitulo\":23,\"versiculo\":1,\"texto\":\"Pastor\",\"publica\":0}]}}");
        AnotacaoDao dao = new AnotacaoDao(RuntimeEnvironment.getApplication());
        dao.criarTabela();
        Anotacao local = new Anotacao();
        local.setIDLivro(1); local.setCapitulo(1); local.setNroVersiculo(3); local.setTextoAnotacao("Luz");
        dao.inserir(0, local);

        ListaAnotacao tela = Robolectric.buildActivity(ListaAnotacao.class).setup().get();
        RecyclerView rv = tela.findViewById(R.id.rvListaAnotacoes);
        esperar(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(0, dao.consultaPendenciasSincronizacao().size());
        assertEquals(hoje(), tela.getSharedPreferences("BibliaSagrada", 0).getString("anot_ult_sync", ""));
        assertEquals(2, anotacoesNoServidor().length());

        // excluir no editor remove também no servidor
        View editor = editor(tela, 19, 23, 1);
        assertEquals("Pastor", texto(editor, R.id.edtAnotacao));
        editor.findViewById(R.id.imgExcluir).performClick();
        confirmar();
        // BooleanSupplier cannot throw checked exceptions, so a failed request counts as not done
        // yet and polling continues.
        esperar(() -> { try { return anotacoesNoServidor().length() == 1; } catch (Exception e) { return false; } });
        // Only the local note is left on the server after the delete.
        assertEquals("Luz", anotacoesNoServidor().getJSONObject(0).getString("texto"));
    }

    @Test public void editorNoLeitorSemATelaDeAnotacoesAberta() {
        // processo novo: a lista de anotações nunca foi aberta
        ListaAnotacao.rvLista = null;
        ListaAnotacao.txvSemAnotacoes = null;
        Principal leitor = Robolectric.buildActivity(Principal.class,
                new Intent().putExtra("livro", 42).putExtra("capitulo", 0).putExtra("nroVersiculo", 0)).setup().get();
        ListView versiculos = leitor.findViewById(R.id.lstVersiculos);
        // Selects row 1 of John chapter 1, which the editor shows as "João 1:2". The note then
        // reaches the DAO.
        versiculos.performItemClick(versiculos.getAdapter().getView(1, null, versiculos), 1, 1);
        leitor.findViewById(R.id.btnAnotar).performClick();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("João 1:2", texto(editor, R.id.tvAnotacaoReferencia));
        ((EditText) editor.findViewById(R.id.edtAnotacao)).setText("Desde o começo");
        editor.findViewById(R.id.imgSair).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Desde o começo", new AnotacaoDao(leitor).getLista().get(0).getTextoAnotacao());
    }

    /**
     * Opens the note editor for a verse given in one-based numbers and returns its content view
     * once the popup is showing.
     */
    private static View editor(Activity tela, int livro, int cap, int vers) {
        ListaAnotacao.anotarVersiculo(livro, cap, vers, tela, 0);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /**
     * The note sync endpoint wraps the e-mail in "data" and answers with an object whose
     * "anotacoes" array lists the notes stored for the account.
     */
    private static JSONArray anotacoesNoServidor() throws Exception {
        return new JSONObject(post("anotacao/sync", "{\"data\":{\"email\":\"bia@teste.br\"}}")).getJSONArray("anotacoes");
    }

    // ---------- temas ----------

    @Test public void temasPesquisaVersiculosDoTemaEConvitePremium() {
        ListaTemasBiblicos lista = Robolectric.buildActivity(ListaTemasBiblicos.class).setup().get();
        ListView lst = lista.findViewById(R.id.lstTemas);
        // 11 themes are listed, and the text "paz" filters them to one. That theme starts
        // TemaBiblico with idTema 8.
        assertEquals(11, lst.getAdapter().getCount());
        ((EditText) lista.findViewById(R.id.pesquisaTema)).setText("paz");
        assertEquals(1, lst.getAdapter().getCount());
        lst.getAdapter().getView(0, null, lst).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(TemaBiblico.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("idTema", 0));

        // primeiro acesso há 10 dias: o tema abre o convite para ser premium
        lista.getSharedPreferences("BibliaSagrada", 0).edit()
                .putLong("data_primeiro_acesso", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)).commit();
        TemaBiblico tema = Robolectric.buildActivity(TemaBiblico.class, intent).setup().get();
        assertEquals("Paz", ((TextView) tema.findViewById(R.id.btnTemaBiblico)).getText().toString());
        ListView versiculos = tema.findViewById(R.id.lstVersiculosTema);
        assertEquals(3, versiculos.getAdapter().getCount());
        assertEquals(TelaSejaPremium.class.getName(), shadowOf(tema).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tema.getSharedPreferences("BibliaSagrada", 0).contains("ult_apresentacao_tela_propaganda"));

        // Row 2 reads "Mateus 5:9" and opens the reader at zero-based book 39, chapter 4, verse 8.
        View linha = versiculos.getAdapter().getView(2, null, versiculos);
        assertEquals("Mateus 5:9", texto(linha, R.id.txvLivro));
        linha.performClick();
        Intent leitura = shadowOf(tema).getNextStartedActivity();
        assertEquals(39, leitura.getIntExtra("livro", -1));
        assertEquals(4, leitura.getIntExtra("capitulo", -1));
        assertEquals(8, leitura.getIntExtra("nroVersiculo", -1));
    }

    // ---------- auxiliares ----------

    private static void esperar(BooleanSupplier condicao) {
        // Checks up to 500 times, idling the main looper before each check and sleeping 20 ms
        // after a failed one. That is about 10 s of real time before "tempo esgotado".
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condicao.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("tempo esgotado");
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Todos os textos da janela, inclusive os do Snackbar. */
    private static String textos(Activity a) {
        // Walks the whole decor view so that messages outside the activity's content view are also
        // found.
        StringBuilder sb = new StringBuilder();
        juntar(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void juntar(View v, StringBuilder sb) {
        // Visits depth first: each TextView's text is appended, one line each, before its
        // children. EditText is a TextView, so typed field text is included.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntar(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String hoje() {
        // Builds the day stamp the sync assertions compare against, in the default locale.
        return new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * Posts the UTF-8 JSON body to Constantes.SERVIDOR plus the path, requires HTTP 200, and
     * returns the whole response body as a string.
     */
    private static String post(String caminho, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constantes.SERVIDOR + caminho).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
