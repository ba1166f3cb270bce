/*
 * Robolectric tests, under Brazilian Portuguese resources, for the playlist screen, the
 * subscriber-content list with its detail and player screens, the Panda video page and the
 * Bible-video cards, all fed by the local test server. Static fields on the app's classes keep
 * their values between tests, so iniciar resets them, and tests that need the YouTube key load it
 * through carregarRemoteConfig. Each screen is read only after its progress bar turns GONE.
 * Started intents are captured from the shadow and fed to the next screen, which is how resumo and
 * abrirPlayer chain screens together. Live Volley network threads are counted to check how many
 * request queues a screen starts and that they stop.
 */
package br.biblia;

import static br.biblia.PlanosTest.clicar;
import static br.biblia.PlanosTest.esperar;
import static br.biblia.PlanosTest.item;
import static br.biblia.PlanosTest.texto;
import static br.biblia.PlanosTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import br.biblia.adapter.ListaPlayConteudoAdapter;
import br.biblia.model.ResumoLivros;
import br.biblia.model.YoutubeJson;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

// Videos (playlists) and subscriber content (summaries, details, player, Panda player, Bible videos).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class VideosTest {

    Context ctx;

    @Before public void iniciar() throws Exception {
        ServidorTeste.iniciar();
        ctx = RuntimeEnvironment.getApplication();
        // Picasso sets itself up through a content provider under this authority. Acquiring a
        // client makes that provider be created before screens load images, and the client is
        // closed at once.
        ctx.getContentResolver().acquireContentProviderClient("br.biblia.com.squareup.picasso").close();
        // These fields are reset each time: no subscription, no YouTube key until
        // carregarRemoteConfig, no rewarded ad loaded and the after-ad flag off.
        TelaInicial.isPremium = false;
        Constantes.API_KEY_YOUTUBE = "";
        AdMobUtil.mRewardedAd = null;
        ListaPlayConteudoAdapter.habilitarVideoAposAnuncio = false;
    }

    @After public void parar() {
        // Reset again here because some tests switch premium on partway through.
        TelaInicial.isPremium = false;
        ServidorTeste.parar();
    }

    /** A chave do YouTube chega pelo Remote Config, como na abertura do aplicativo. */
    private void carregarRemoteConfig() {
        AndroidUtils.getParametrosRemoteConfigFirebase(ctx);
        // Runs the Remote Config completion callback, which writes the key the next line checks.
        ShadowLooper.idleMainLooper();
        assertEquals("chave-local", Constantes.API_KEY_YOUTUBE);
    }

    private Activity abrirListaVideos() throws Exception {
        Activity tela = Robolectric.buildActivity(ListaVideos.class).setup().get();
        // The progress bar turning GONE marks the end of loading; lists read before that may still
        // be empty.
        esperar(() -> tela.findViewById(R.id.progressBarVideos).getVisibility() == View.GONE);
        return tela;
    }

    // ---------------------------------------------------------------- jobs

    @Test public void listaVideosMostraAsPlaylistsEAbreUmVideo() throws Exception {
        // Loads the key first, since without it every playlist request is refused and the rows are
        // hidden, as playlistQueFalhaEscondeALinha shows.
        carregarRemoteConfig();
        Activity mais = Robolectric.buildActivity(ListaMaisOpcoes.class).setup().get();
        clicar(item(mais.findViewById(R.id.rcListaOpcoes), "Teologia para todos"));
        Intent abre = shadowOf(mais).getNextStartedActivity();
        assertEquals(ListaVideos.class.getName(), abre.getComponent().getClassName());
        // Built from the captured intent, so any extras the options screen put in it reach
        // ListaVideos.
        Activity tela = Robolectric.buildActivity(ListaVideos.class, abre).setup().get();
        esperar(() -> tela.findViewById(R.id.progressBarVideos).getVisibility() == View.GONE);
        assertEquals(4, ((RecyclerView) tela.findViewById(R.id.recyclerExplicacoes)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.txvPalavras).getVisibility());

        clicar(item(tela.findViewById(R.id.recyclerParabolas), "Parábola: O semeador"));
        Intent video = shadowOf(tela).getNextStartedActivity();
        // The YouTube app intent carries vnd.youtube: followed by the video id of the playlist
        // item.
        assertEquals("vnd.youtube:PLoRa0MfOjAi9fdLP2HPXekERfUMgTrKMV-1", video.getDataString());
    }

    @Test public void conteudoAssinantesPorCategoria() throws Exception {
        Activity tela = abrirResumos();
        assertEquals("Finanças", texto(tela, R.id.txvCategoriaFinancas));
        assertEquals("Teologia", texto(tela, R.id.txvCategoriaTeologia));
        clicar(item(tela.findViewById(R.id.recyclerFilhos), "Criando com paciência"));
        // The children's item only answers with a toast.
        assertEquals("Conteúdo disponível em breve!", ShadowToast.getTextOfLatestToast());
        clicar(item(tela.findViewById(R.id.recyclerFinancas), "Mordomia no dia a dia"));
        Intent detalhes = shadowOf(tela).getNextStartedActivity();
        assertEquals(DetalhesConteudo.class.getName(), detalhes.getComponent().getClassName());
        // The chosen summary travels as the Serializable extra resumoLivro; its video field shows
        // which item was opened.
        assertEquals("resumo-mordomia", ((ResumoLivros) detalhes.getSerializableExtra("resumoLivro")).getUrlVideo());
    }

    @Test public void detalhesDoConteudoLevamAssinanteAoPlayer() throws Exception {
        Activity tela = Robolectric.buildActivity(DetalhesConteudo.class, resumo(R.id.recyclerFinancas, "Mordomia no dia a dia")).setup().get();
        assertEquals("Helena Prado", texto(tela, R.id.txvNomeAutor));
        assertTrue(texto(tela, R.id.txvDescricaoResumo).startsWith("Como cuidar do dinheiro"));
        TelaInicial.isPremium = true; // pago só pelo teste
        // With premium on, the start button leads to the player with the same summary;
        // semAssinaturaNaoChegaAoConteudo covers the unpaid case.
        tela.findViewById(R.id.btnIniciarResumo).performClick();
        Intent player = shadowOf(tela).getNextStartedActivity();
        assertEquals(PlayConteudo.class.getName(), player.getComponent().getClassName());
        assertEquals("Mordomia no dia a dia", ((ResumoLivros) player.getSerializableExtra("resumoLivro")).getNomeLivroPT());
    }

    @Test public void playConteudoPlaylistsPastaEModulos() throws Exception {
        carregarRemoteConfig();
        // playlists do YouTube, sem assinatura: o vídeo abre depois do anúncio premiado
        Intent graca = resumo(R.id.recyclerTeologia, "A graça explicada");
        // Snapshot of live Volley network threads, so that only the threads this screen starts are
        // measured.
        long antes = despachantesVolley();
        Activity playlists = abrirPlayer(graca);
        RecyclerView lista = playlists.findViewById(R.id.recycleListaVideos);
        assertEquals(3, lista.getAdapter().getItemCount());
        // A Volley RequestQueue starts four NetworkDispatcher threads by default, so at most 4 new
        // threads means one queue; two queues would add 8.
        assertTrue(despachantesVolley() - antes <= 4); // as duas playlists numa só fila de pedidos
        // The non-premium path must have loaded a rewarded ad.
        assertNotNull(AdMobUtil.mRewardedAd);
        clicar(item(lista, "Graça, parte 2: a vida transformada"));
        // Lets the ad callback run, after which the after-ad flag is set and the YouTube intent
        // has been started.
        ShadowLooper.idleMainLooper();
        assertTrue(ListaPlayConteudoAdapter.habilitarVideoAposAnuncio);
        assertEquals("vnd.youtube:resumo-graca-2-1", shadowOf(playlists).getNextStartedActivity().getDataString());

        // uma pasta do Panda: vídeos em ordem pelo número do título
        TelaInicial.isPremium = true;
        Activity pasta = abrirPlayer(resumo(R.id.recyclerFamilia, "Casa sobre a rocha"));
        lista = pasta.findViewById(R.id.recycleListaVideos);
        assertEquals("1. O alicerce", titulo(lista, 1));
        assertEquals("3. Perdão em casa", titulo(lista, 3));
        clicar(item(lista, "2. Conversas que constroem"));
        Intent panda = shadowOf(pasta).getNextStartedActivity();
        // A Panda item opens PlayConteudoPandaVideo instead of a YouTube intent.
        assertEquals(PlayConteudoPandaVideo.class.getName(), panda.getComponent().getClassName());

        // duas pastas: a lista de módulos, cada um reabre a tela só com a sua pasta
        Activity modulos = abrirPlayer(resumo(R.id.recyclerDesenvolvimento, "Hábitos que permanecem"));
        clicar(item(modulos.findViewById(R.id.recycleListaVideos), "Modulo 2"));
        Intent modulo = shadowOf(modulos).getNextStartedActivity();
        // The module intent carries a summary whose folder id is the second folder's.
        assertEquals("pasta-habitos-2", ((ResumoLivros) modulo.getSerializableExtra("resumoLivro")).getFolderId());
        // Opening the player with that intent lists only that folder's videos, starting with its
        // first.
        assertEquals("1. Constância", titulo(abrirPlayer(modulo).findViewById(R.id.recycleListaVideos), 1));
    }

    @Test public void pandaVideoCarregaAPaginaDoVideo() {
        YoutubeJson video = new YoutubeJson();
        video.setUrl_video_pandas(Constantes.SERVIDOR + "pandavideo/player/pasta-casa-1");
        Activity tela = Robolectric.buildActivity(PlayConteudoPandaVideo.class,
                new Intent(ctx, PlayConteudoPandaVideo.class).putExtra("youtubejson", video)).setup().get();
        WebView web = tela.findViewById(R.id.wvVideo);
        // The WebView must load exactly the Panda URL from the YoutubeJson extra, with JavaScript
        // on.
        assertEquals(video.getUrl_video_pandas(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test public void videosDaBibliaNoIdiomaEscolhido() throws Exception {
        carregarRemoteConfig();
        Activity mais = Robolectric.buildActivity(ListaMaisOpcoes.class).setup().get();
        clicar(item(mais.findViewById(R.id.rcListaOpcoes), "Vídeos"));
        ListaVideosBibliaCards cards = Robolectric.buildActivity(ListaVideosBibliaCards.class, shadowOf(mais).getNextStartedActivity()).setup().get();
        cards.findViewById(R.id.rdbVideosEN).performClick();
        // The EN choice is kept in a static field, and the player then lists English titles.
        assertEquals("EN", ListaVideosBibliaCards.idiomaSelecionado);
        clicar(item(cards.findViewById(R.id.rvVideosBiblia), "Psalms"));
        Activity player = abrirPlayer(shadowOf(cards).getNextStartedActivity());
        RecyclerView lista = player.findViewById(R.id.recycleListaVideos);
        assertEquals("Psalms 1.1-6", titulo(lista, 1));
        assertEquals("Psalms 42.1-11 ; 43.1-5", titulo(lista, 3));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test public void paginasAteOFimDaPlaylist() throws Exception {
        carregarRemoteConfig();
        long antes = despachantesVolley();
        ActivityController<ListaVideos> c = Robolectric.buildActivity(ListaVideos.class).setup();
        esperar(() -> c.get().findViewById(R.id.progressBarVideos).getVisibility() == View.GONE);
        RecyclerView nt = c.get().findViewById(R.id.recyclerNovoTestamento);
        // 260 rows means every page was fetched. If each page holds 50, as the first page does in
        // the next test, that is six requests: 5 × 50 + 10.
        assertEquals(260, nt.getAdapter().getItemCount());
        assertNotNull(item(nt, "Apocalipse, capítulo 22"));
        // todas as páginas passam por uma só fila de pedidos, parada quando a tela fecha
        assertTrue(despachantesVolley() - antes <= 4);
        // Destroying the screen must stop its queue; waiting until the thread count falls back to
        // the snapshot proves the dispatchers ended.
        c.pause().stop().destroy();
        esperar(() -> despachantesVolley() <= antes);
    }

    @Test public void paginaQueFalhaNoMeioEncerraAPlaylist() throws Exception {
        carregarRemoteConfig();
        br.biblia.stub.ServidorStub s = ServidorTeste.iniciar();
        // Keeps the original handler so the first page still gets its normal answer.
        br.biblia.stub.ServidorStub.Rota api = s.rota("youtube/v3/playlistItems");
        // Requests with no pageToken, which is the first page, are answered as before; every later
        // page gets HTTP 500.
        s.registrar("youtube/v3/playlistItems", p -> p.query.getOrDefault("pageToken", "").isEmpty()
                ? api.tratar(p) : br.biblia.stub.ServidorStub.Resposta.erro(500, "falha"));
        // Only the first page's 50 rows remain: a failed page ends the paging instead of emptying
        // or hiding the list.
        assertEquals(50, abrirListaVideos().<RecyclerView>findViewById(R.id.recyclerNovoTestamento).getAdapter().getItemCount());
    }

    @Test public void playlistQueFalhaEscondeALinha() throws Exception {
        // sem a chave do Remote Config a API de playlists recusa cada pedido
        Activity tela = abrirListaVideos();
        // Both the explanations row and the New Testament heading are hidden when their playlist
        // request fails.
        assertEquals(View.GONE, tela.findViewById(R.id.recyclerExplicacoes).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.txvNovoTestamento).getVisibility());
    }

    @Test public void semAssinaturaNaoChegaAoConteudo() throws Exception {
        Activity tela = Robolectric.buildActivity(DetalhesConteudo.class, resumo(R.id.recyclerFinancas, "Mordomia no dia a dia")).setup().get();
        tela.findViewById(R.id.btnIniciarResumo).performClick();
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        // Without premium, the start button goes to the subscription screen, flagged as coming
        // from the details screen.
        assertEquals(TelaSejaPremium.class.getName(), proxima.getComponent().getClassName());
        assertTrue(proxima.getBooleanExtra("telaDetalhesConteudo", false));
        assertFalse(AndroidUtils.isTestAccount());
    }

    // ---------------------------------------------------------------- helpers

    private Activity abrirResumos() throws Exception {
        Activity tela = Robolectric.buildActivity(ListaConteudoAssinantes.class).setup().get();
        esperar(() -> tela.findViewById(R.id.progressBarResumos).getVisibility() == View.GONE);
        return tela;
    }

    /** O intent com que a lista de conteúdo abre os detalhes do resumo. */
    private Intent resumo(int linha, String nome) throws Exception {
        // Opens a new list screen on every call, so each summary intent costs one more load from
        // the server.
        Activity tela = abrirResumos();
        clicar(item(tela.findViewById(linha), nome));
        return shadowOf(tela).getNextStartedActivity();
    }

    private Activity abrirPlayer(Intent intent) throws Exception {
        Activity tela = Robolectric.buildActivity(PlayConteudo.class, intent).setup().get();
        esperar(() -> tela.findViewById(R.id.progress_bar_lista_videos).getVisibility() == View.GONE);
        // After loading ends, one more idle runs work still posted to the main looper.
        ShadowLooper.idleMainLooper();
        return tela;
    }

    /** As threads de rede das filas de pedidos ainda vivas. */
    static long despachantesVolley() {
        // Counts threads across the whole JVM, so queues left by earlier tests are included;
        // callers compare against a count taken first.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    /** O título que a linha (1 = primeira) da lista mostra. */
    private static String titulo(RecyclerView lista, int linha) {
        RecyclerView.Adapter a = lista.getAdapter();
        // Row linha is adapter position linha - 1, and the holder is created with that position's
        // own view type, since the adapter may use several.
        RecyclerView.ViewHolder h = a.createViewHolder(lista, a.getItemViewType(linha - 1));
        a.bindViewHolder(h, linha - 1);
        return textos(h.itemView).trim();
    }
}
