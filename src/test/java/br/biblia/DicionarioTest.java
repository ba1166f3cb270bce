/*
 * Drives the dictionary screens under Robolectric, from downloading the word list in
 * ListaDicionario to the definitions and verse popup of Dicionario. A test server is started
 * before each test and stopped after it. Every test first gets the dictionary file: the list test
 * lets the screen download it itself, and the other tests fetch it through HinarioTest.baixar. The
 * opened word reaches Dicionario through the "topic" extra, either set by the test or taken from
 * the intent the list starts.
 */
package br.biblia;

import static br.biblia.HinarioTest.baixar;
import static br.biblia.HinarioTest.esperar;
import static br.biblia.HinarioTest.linha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.biblia.util.Constantes;

// Dictionary: ListaDicionario (download, list, search) -> Dicionario (definitions, verse popup).
@RunWith(RobolectricTestRunner.class)
public class DicionarioTest {

    /**
     * The server runs for each test separately, so downloads made by one test never depend on
     * another test's server.
     */
    @Before public void servidor() throws Exception { ServidorTeste.iniciar(); }
    @After public void parar() { ServidorTeste.parar(); }

    /**
     * Fetches the dictionary file first so the screen finds its data, then sets up the activity
     * with the word in "topic". setup() runs the whole lifecycle, so the returned screen has
     * already filled its list.
     */
    private static Dicionario abrir(String palavra) throws Exception {
        baixar(Constantes.URL_DIC_ALM_PT, Constantes.DIC_ALM_PT);
        return Robolectric.buildActivity(Dicionario.class, new Intent().putExtra("topic", palavra)).setup().get();
    }

    /** Taps the reference line of a definition row and returns the verse popup's {title, verse}. */
    private static String[] referencia(Dicionario tela, View linha) {
        linha.findViewById(R.id.txvLivro).performClick();
        // The popup is shown from work posted after the click, so 200 ms of main-looper time are
        // run before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The popup is taken from the application's shadow because it is not a child of the
        // activity's view tree.
        PopupWindow popup = shadowOf(tela.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View v = popup.getContentView();
        return new String[]{((TextView) v.findViewById(R.id.txvLivroDicionario)).getText().toString(),
                ((TextView) v.findViewById(R.id.txvVersiculoDicionario)).getText().toString()};
    }

    @Test public void baixaListaPesquisaEAbrePalavra() throws Exception {
        ListaDicionario tela = Robolectric.buildActivity(ListaDicionario.class).setup().get();
        // The download runs in the background, and the screen is ready only once the progress
        // layout is GONE.
        esperar(() -> tela.findViewById(R.id.llProgressBar).getVisibility() == View.GONE);
        // A finished download records "ALM" as the dictionary version in the BibliaSagrada
        // preferences.
        assertEquals("ALM", tela.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("versaoDicionario", null));
        ListView lista = tela.findViewById(R.id.lstTopic);
        assertEquals(14, lista.getAdapter().getCount());
        assertEquals("Abismo", linha(lista, 0));

        ((EditText) tela.findViewById(R.id.pesquisaTopic)).setText("Pa");
        // Typing "Pa" filters right away, so the count is read with no waiting: 14 topics shrink
        // to 2, and "Paz" is the second.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Paz", linha(lista, 1));
        // Clicking the adapter's row view starts Dicionario directly; the test then checks that
        // the started intent carries the tapped word.
        lista.getAdapter().getView(1, null, lista).performClick();
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(Dicionario.class.getName(), proxima.getComponent().getClassName());
        assertEquals("Paz", proxima.getStringExtra("topic"));
    }

    @Test public void definicoesEVersiculoDaReferencia() throws Exception {
        Dicionario tela = abrir("Cajado");
        assertEquals("Cajado", ((TextView) tela.findViewById(R.id.btnDicionario)).getText().toString());
        ListView lista = tela.findViewById(R.id.lstPalavra);
        // "Cajado" has a single definition row, and that row's reference opens the verse from
        // Salmos 23.4.
        assertEquals(1, lista.getAdapter().getCount());
        String[] popup = referencia(tela, lista.getAdapter().getView(0, null, lista));
        assertEquals("Salmos 23.4", popup[0]);
        assertTrue(popup[1], popup[1].startsWith("Ainda que eu atravesse o v"));
    }

    /**
     * Covers both kinds of row: a definition with a reference shows it in txvLivro, and one
     * without a reference hides that view (GONE) instead of leaving it empty.
     */
    @Test public void palavraComESemReferencia() throws Exception {
        Dicionario tela = abrir("Fé");
        ListView lista = tela.findViewById(R.id.lstPalavra);
        assertEquals(2, lista.getAdapter().getCount());
        View comReferencia = lista.getAdapter().getView(0, null, lista);
        View semReferencia = lista.getAdapter().getView(1, null, lista);
        assertEquals("Hebreus 11.1", ((TextView) comReferencia.findViewById(R.id.txvLivro)).getText().toString());
        assertEquals(View.GONE, semReferencia.findViewById(R.id.txvLivro).getVisibility());
        assertTrue(referencia(tela, comReferencia)[1].startsWith("A fé é a certeza"));
    }
}
