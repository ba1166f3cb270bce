/*
 * Robolectric tests that drive the three hymnal screens through their views and check the
 * activities, intents, preferences and files they produce. A stub server is started before each
 * test and stopped after it, so downloads hit local data. The helpers run the main looper until a
 * background download ends, copy a served file to the database path, read the snackbar text and
 * render one list row. The list and hymn tests call baixar before building the activity, which
 * then reads that file.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import br.biblia.util.Constantes;

// Hymnal: ListaHinario (download, choice) -> ListaHinos (list, search) -> Hino (stanzas).
@RunWith(RobolectricTestRunner.class)
public class HinarioTest {

    /**
     * Each test begins with the server up; the offline test stops it itself before building its
     * screen.
     */
    @Before public void servidor() throws Exception { ServidorTeste.iniciar(); }
    @After public void parar() { ServidorTeste.parar(); }

    /** Runs the main looper until the condition holds (background downloads post their end to it). */
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // The condition is checked before each sleep, so a state that already holds returns at
        // once; 200 rounds of 50 ms give about ten seconds at most.
        for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper lets results posted by background work reach the views
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check is needed because the loop also ends silently when the time runs out.
        assertTrue("tempo esgotado", condicao.getAsBoolean());
    }

    /** Puts a file served by the stub server where the app keeps its downloads. */
    static void baixar(String url, String nome) throws Exception {
        // The app keeps downloaded hymnals at its database path, so the copy is placed exactly
        // where the screens look for it.
        File destino = RuntimeEnvironment.getApplication().getDatabasePath(nome);
        // A fresh test application may have no databases directory yet, and the write below would
        // fail without it.
        destino.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) { Files.write(destino.toPath(), in.readAllBytes()); }
    }

    /**
     * Returns null while no snackbar is shown, so a condition such as text.equals(snackbar(a))
     * stays false until the notice appears.
     */
    static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static String linha(ListView lista, int i) {
        // Passing null as the recycled view makes the adapter build a new row; the cast expects
        // each row to be a TextView.
        return ((TextView) lista.getAdapter().getView(i, null, lista)).getText().toString();
    }

    @Test public void baixaEEscolheHinario() throws Exception {
        ListaHinario tela = Robolectric.buildActivity(ListaHinario.class).setup().get();
        assertFalse(tela.findViewById(R.id.selectHC).isEnabled());
        tela.findViewById(R.id.btnDownloadHC).performClick();
        // The progress bar going back to GONE is taken as the end of the download, whether it
        // succeeded or not.
        esperar(() -> tela.findViewById(R.id.progressBarHC).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.imgCheckHC).getVisibility());
        assertTrue(tela.findViewById(R.id.selectHC).isEnabled());
        // A file over 8 KiB (8 * 1024 = 8192 bytes) shows real content was written, not an empty
        // or truncated file.
        assertTrue(tela.getDatabasePath("HC.db").length() > 8 * 1024);

        tela.findViewById(R.id.selectHC).performClick();
        // getNextStartedActivity returns the intent the click started, and the asserts below read
        // its target and extras.
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(ListaHinos.class.getName(), proxima.getComponent().getClassName());
        assertEquals("HC", proxima.getStringExtra("versaoSelecionada"));
        // The choice is also stored in the BibliaSagrada preferences under versaoHinario.
        assertEquals("HC", tela.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("versaoHinario", null));
        assertTrue(tela.isFinishing());
    }

    @Test public void downloadComServidorForaDoAr() throws Exception {
        // With the server down before the screen is built, the HA download must fail.
        ServidorTeste.parar();
        ListaHinario tela = Robolectric.buildActivity(ListaHinario.class).setup().get();
        tela.findViewById(R.id.btnDownloadHA).performClick();
        // Waiting on the exact error text rather than the progress bar proves the failure path
        // ran.
        esperar(() -> tela.getString(R.string.erro_download_idioma_conf).equals(snackbar(tela)));
        assertFalse(tela.findViewById(R.id.selectHA).isEnabled());
        assertFalse(tela.getDatabasePath("HA.db").isFile());
        // the download can be tried again
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btnDownloadHA).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.imgCheckHA).getVisibility());
    }

    @Test public void listaPesquisaEAbreHino() throws Exception {
        baixar(Constantes.URL_HIN_HE, "HE.db");
        ActivityController<ListaHinos> controle = Robolectric.buildActivity(ListaHinos.class,
                new Intent().putExtra("versaoSelecionada", "HE")).setup();
        ListaHinos tela = controle.get();
        ListView lista = tela.findViewById(R.id.lstHinos);
        assertEquals("Hinário - HE", tela.getSupportActionBar().getTitle());
        // The HE file served by the stub holds five hymns, and the first row shows the number, a
        // dash and the title.
        assertEquals(5, lista.getAdapter().getCount());
        assertEquals("1 - Manhã de Graça", linha(lista, 0));

        ((EditText) tela.findViewById(R.id.pesquisaHino)).setText("Pastor");
        // The count is checked right after setText, with no looper step, so filtering by "Pastor"
        // must already leave one row.
        assertEquals(1, lista.getAdapter().getCount());
        lista.getAdapter().getView(0, null, lista).performClick();
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(Hino.class.getName(), proxima.getComponent().getClassName());
        assertEquals("O Pastor da Minha Vida", proxima.getStringExtra("nomeHino"));
        assertEquals("HE", proxima.getStringExtra("versaoSelecionada"));

        // turning the device recreates the screen: same hymnal, same search
        controle.recreate();
        // After recreate the title and the one-row filter must both survive.
        assertEquals("Hinário - HE", controle.get().getSupportActionBar().getTitle());
        assertEquals(1, ((ListView) controle.get().findViewById(R.id.lstHinos)).getAdapter().getCount());
    }

    @Test public void pesquisaSemResultado() throws Exception {
        baixar(Constantes.URL_HIN_CC, "CC.db");
        ListaHinos tela = Robolectric.buildActivity(ListaHinos.class,
                new Intent().putExtra("versaoSelecionada", "CC")).setup().get();
        ((EditText) tela.findViewById(R.id.pesquisaHino)).setText("Salmodia");
        // A term no hymn matches leaves the adapter empty without any error.
        assertEquals(0, ((ListView) tela.findViewById(R.id.lstHinos)).getAdapter().getCount());
    }

    @Test public void exibeHinoComAspasNoNome() throws Exception {
        baixar(Constantes.URL_HIN_HC, "HC.db");
        Hino tela = Robolectric.buildActivity(Hino.class, new Intent()
                .putExtra("nomeHino", "Canção d'Alvorada").putExtra("versaoSelecionada", "HC")).setup().get();
        // The apostrophe in the name must not break the lookup; the name is shown on btnHino.
        assertEquals("Canção d'Alvorada", ((TextView) tela.findViewById(R.id.btnHino)).getText().toString());
        ListView estrofes = tela.findViewById(R.id.lstHino);
        assertEquals(2, estrofes.getAdapter().getCount());
        View ultima = estrofes.getAdapter().getView(1, null, estrofes);
        assertTrue(((TextView) ultima.findViewById(R.id.txvHinoRow)).getText().toString().startsWith("Aleluia ao Criador"));
        // Only the last stanza is checked for the author view being visible.
        assertEquals(View.VISIBLE, ultima.findViewById(R.id.txvAutor).getVisibility());

        // opened without a hymn: the error notice, no stanzas, and Up leaves
        Hino vazio = Robolectric.buildActivity(Hino.class).setup().get();
        // Without extras the screen shows the list-error notice and an empty stanza list.
        assertEquals(vazio.getString(R.string.erro_listar_hinos), snackbar(vazio));
        assertEquals(0, ((ListView) vazio.findViewById(R.id.lstHino)).getAdapter().getCount());
        shadowOf(vazio).clickMenuItem(android.R.id.home);
        assertTrue(vazio.isFinishing());
        vazio.onBackPressed();
        // The ListaHinos screen built from the intent that vazio started must open on the HC
        // hymnal.
        ListaHinos lista = Robolectric.buildActivity(ListaHinos.class, shadowOf(vazio).getNextStartedActivity()).setup().get();
        assertEquals("Hinário - HC", lista.getSupportActionBar().getTitle());
    }
}
