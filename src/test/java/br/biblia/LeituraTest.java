/*
 * Exercises the reader, the extra-options list, the version download screen and the settings
 * screen, checking what each shows, stores and opens. Before each test the server is started so
 * that Versoes can download translations, and TelaInicial.isPremium is reset. leitor opens
 * Principal on a zero-based book and chapter, esperar polls while background downloads run, and
 * selecionar drives spinners. The settings test chains Configuracoes, Versoes and Principal to
 * show that choices saved on one screen take effect on the next.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import br.biblia.dao.BancoDados;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.model.VersiculosMarcados;

/** Leitura e opções: Principal, ListaMaisOpcoes, Configuracoes com Versoes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class LeituraTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void preparar() throws Exception {
        ServidorTeste.iniciar();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        TelaInicial.isPremium = false;
    }

    private static String texto(View raiz, int id) {
        // The id must name a TextView under raiz: another view type throws ClassCastException and
        // a missing id throws NullPointerException.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    private static Principal leitor(int livro, int capitulo) {
        // Book and chapter are zero-based: leitor(18, 22) is the 19th book, chapter 23, shown as
        // "Salmos 23". nroVersiculo is always 2 here.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), Principal.class)
                .putExtra("livro", livro).putExtra("capitulo", capitulo).putExtra("nroVersiculo", 2);
        return Robolectric.buildActivity(Principal.class, it).setup().get();
    }

    @Test
    public void leitorMostraOCapituloSelecionaCopiaCompartilhaEAnota() {
        Principal p = leitor(18, 22);
        assertEquals("Salmos 23", texto(p.getWindow().getDecorView(), R.id.txvLivroCapitulo));
        ListView lista = p.findViewById(R.id.lstVersiculos);
        // One row per verse; this chapter has six.
        assertEquals(6, lista.getCount());
        // getView with a null convertView inflates a fresh row, so a row can be checked without
        // laying out the list.
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("O Senhor, o bom pastor", texto(linha, R.id.tvTitulo));
        assertEquals("Salmo de Davi.", texto(linha, R.id.tvSubtitulo));
        assertTrue(texto(linha, R.id.tvVersiculo).startsWith("1 O Senhor cuida de mim"));
        // Rows are zero-based, so clicking 0 and 1 selects verses 1 and 2, which are copied as
        // "Salmos 23:1,2". The options bar hides once the copy is done.
        shadowOf(lista).performItemClick(0);
        shadowOf(lista).performItemClick(1);
        assertEquals(View.VISIBLE, p.findViewById(R.id.llOpcoesVersiculo).getVisibility());
        p.findViewById(R.id.btnCopiar).performClick();
        String copiado = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copiado, copiado.startsWith("Salmos 23:1,2 1 O Senhor") && copiado.endsWith("(ARC)"));
        assertEquals(View.GONE, p.findViewById(R.id.llOpcoesVersiculo).getVisibility());
        // Row 3 is verse 4. The share goes through a chooser, whose wrapped intent carries the
        // text.
        shadowOf(lista).performItemClick(3);
        p.findViewById(R.id.btnCompartilhar).performClick();
        Intent envio = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Salmos 23:4 (ARC)"));
        shadowOf(lista).performItemClick(5);
        p.findViewById(R.id.btnAnotar).performClick();
        // 100 ms of looper time is given before the note popup is checked.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // sem extras: o primeiro capítulo do primeiro livro
        assertEquals("Gênesis 1", texto(Robolectric.buildActivity(Principal.class).setup().get().getWindow().getDecorView(), R.id.txvLivroCapitulo));
    }

    @Test
    public void marcaFeitaNoLeitorApareceNoAdaptador() {
        // Chapter 0 of book 42; the DAO below is queried with the same zero-based values as
        // strings.
        Principal p = leitor(42, 0);
        ListView lista = p.findViewById(R.id.lstVersiculos);
        shadowOf(lista).performItemClick(2);
        p.findViewById(R.id.btnMarcar).performClick();
        Dialog marcar = ShadowDialog.getLatestDialog();
        marcar.findViewById(R.id.vMarcadorAzul).performClick();
        // Choosing the blue marker and confirming stores one mark at position 2, the row clicked,
        // with the colour "Azul".
        marcar.findViewById(R.id.btnMarcarVersiculo).performClick();
        List<VersiculosMarcados> marcas = new VersiculosMarcadosDao(app).retornaCor("42", "0");
        assertEquals(1, marcas.size());
        assertEquals(2, marcas.get(0).getPosicaoVersiculo());
        assertEquals("Azul", marcas.get(0).getCor());
        // Only the marked row shows its marker view; the unmarked neighbour keeps it GONE.
        assertEquals(View.VISIBLE, lista.getAdapter().getView(2, null, lista).findViewById(R.id.vMarcador).getVisibility());
        assertEquals(View.GONE, lista.getAdapter().getView(1, null, lista).findViewById(R.id.vMarcador).getVisibility());
        // reaberto, o capítulo mostra a marca
        ListView outra = leitor(42, 0).findViewById(R.id.lstVersiculos);
        assertEquals(View.VISIBLE, outra.getAdapter().getView(2, null, outra).findViewById(R.id.vMarcador).getVisibility());
    }

    @Test
    public void maisOpcoesAbreCadaOpcao() {
        // Registers Picasso's content provider under this app's authority before the screen is
        // built.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "br.biblia.com.squareup.picasso");
        ListaMaisOpcoes l = Robolectric.buildActivity(ListaMaisOpcoes.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.rcListaOpcoes);
        @SuppressWarnings("unchecked") RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        Map<String, String> esperado = new HashMap<>();
        String[] pares = {"Anotações", "ListaAnotacao", "Configurações", "Configuracoes", "Dicionário bíblico", "ListaDicionario",
                "Hinários", "ListaHinario", "Planos de leitura", "PlanosDeLeitura", "Redes sociais", Intent.ACTION_CHOOSER,
                "Reflexão", "Reflexao", "Remover anúncios", "TelaSejaPremium", "Sobre", "sobre", "Versículos marcados", "VersiculosMarcadosScreen",
                "Teologia para todos", "ListaVideos", "Temas bíblicos", "ListaTemasBiblicos", "Vídeos", "ListaVideosBibliaCards",
                "Comentário bíblico", "ListaEpisodios"};
        // Entries alternate between label and expected target, giving 14 pairs to match the
        // adapter's count.
        for (int i = 0; i < pares.length; i += 2) esperado.put(pares[i], pares[i + 1]);
        assertEquals(14, ad.getItemCount());
        for (int i = 0; i < ad.getItemCount(); i++) {
            // A new holder of view type 0 is bound for each position, so no layout pass is needed.
            RecyclerView.ViewHolder vh = ad.createViewHolder(rv, 0);
            ad.bindViewHolder(vh, i);
            String nome = texto(vh.itemView, R.id.txvFonte);
            vh.itemView.performClick();
            Intent it = shadowOf(l).getNextStartedActivity();
            // When no intent was started, the result is "sobre" if a dialog has been shown. An
            // intent without a component, such as the chooser, is reported by its action. Any
            // other intent is reported by the class name after its last dot.
            String aberta = it == null ? (ShadowDialog.getLatestDialog() != null ? "sobre" : null)
                    : it.getComponent() == null ? it.getAction() : it.getComponent().getClassName().replaceAll(".*\\.", "");
            // remove lets each label match only once: a repeated or unknown label gets null and
            // fails. The empty map afterwards proves that every expected label appeared.
            assertEquals(nome, esperado.remove(nome), aberta);
        }
        assertTrue(esperado.isEmpty());
        l.findViewById(R.id.imageViewCurso).performClick();
        // The course image opens the URL from curso_financas_url.
        assertEquals(l.getString(R.string.curso_financas_url), shadowOf(l).getNextStartedActivity().getDataString());
    }

    @Test
    public void versaoPortuguesaBaixadaAbreNoLeitorESemServidorNadaFica() throws Exception {
        Versoes v = Robolectric.buildActivity(Versoes.class).setup().get();
        assertEquals("Versões da Bíblia", v.getSupportActionBar().getTitle().toString());
        // Row 7 downloads NVT. The screen finishes once the download is done, and the Bible
        // database is then read from BibliaNVT.db.
        shadowOf((ListView) v.findViewById(R.id.lstVersoes)).performItemClick(7);
        esperar(v::isFinishing);
        assertEquals("NVT", prefs.getString("traducao", ""));
        try (SQLiteDatabase db = BancoDados.biblia(app)) {
            assertEquals(app.getDatabasePath("BibliaNVT.db").getPath(), db.getPath());
        }
        assertEquals("Salmos 23", texto(leitor(18, 22).getWindow().getDecorView(), R.id.txvLivroCapitulo));

        // With the server stopped, row 0 fails with a toast, leaves no BibliaARA.db behind and
        // keeps NVT as the translation.
        ServidorTeste.parar();
        v = Robolectric.buildActivity(Versoes.class).setup().get();
        shadowOf((ListView) v.findViewById(R.id.lstVersoes)).performItemClick(0);
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.erro_download_idioma_conf), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getDatabasePath("BibliaARA.db").exists());
        assertEquals("NVT", prefs.getString("traducao", ""));
    }

    /** Espera (até 10 s) o download em segundo plano, deixando a thread principal andar. */
    private static void esperar(BooleanSupplier pronto) throws InterruptedException {
        // Returns quietly on timeout, and the caller's next assertion reports the failure.
        // Sleeping lets the download thread work, and idling runs what it posts to the main
        // thread.
        for (int i = 0; i < 400 && !pronto.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void selecionar(Spinner s, int posicao) {
        s.setSelection(posicao);
        // The listener is called directly with a null view and an id equal to the position, so the
        // screen's handler runs at once. That handler cannot rely on its view argument.
        s.getOnItemSelectedListener().onItemSelected(s, null, posicao, posicao);
    }

    @Test
    public void configuracoesSalvasValemNasProximasTelas() throws Exception {
        // On this brand, Configuracoes opens an activity of com.miui.securitycenter right away and
        // shows btnAutoStart.
        ShadowBuild.setBrand("xiaomi");
        Configuracoes c = Robolectric.buildActivity(Configuracoes.class).setup().get();
        assertEquals("com.miui.securitycenter", shadowOf(c).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.VISIBLE, c.findViewById(R.id.btnAutoStart).getVisibility());
        // a versão: o toque no seletor abre Versoes, que baixa a NVI-ES e volta
        long t0 = SystemClock.uptimeMillis();
        // An ACTION_UP touch on the version spinner starts Versoes and finishes Configuracoes.
        c.findViewById(R.id.spnVersaoTextoBiblico).dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent irVersoes = shadowOf(c).getNextStartedActivity();
        assertTrue(c.isFinishing());
        Versoes v = Robolectric.buildActivity(Versoes.class, irVersoes).setup().get();
        ListView versoes = v.findViewById(R.id.lstVersoes);
        // Row 9 is NVI-ES; after the download, Versoes finishes and starts Configuracoes again.
        shadowOf(versoes).performItemClick(9);
        esperar(v::isFinishing);
        assertEquals("NVI-ES", prefs.getString("traducao", ""));
        assertEquals("Configuracoes", shadowOf(v).getNextStartedActivity().getComponent().getShortClassName().substring(1));

        c = Robolectric.buildActivity(Configuracoes.class).setup().get();
        ((SeekBar) c.findViewById(R.id.skbTamanhoFonte)).setProgress(24);
        // Font position 2 is saved as "Serif", and language position 1 gives the English texts
        // seen after saving.
        selecionar(c.findViewById(R.id.spnFonte), 2);
        selecionar(c.findViewById(R.id.spnIdioma), 1);
        ((CompoundButton) c.findViewById(R.id.switchModoNoturno)).setChecked(true);
        // The time row opens a TimePickerDialog. Confirming 7:30 shows "07:30", and saving stores
        // it in PalavraDiaDao as hour 7 and minute 30, that is 450 minutes.
        c.findViewById(R.id.tpkPalavraDoDia).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        relogio.updateTime(7, 30);
        relogio.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("07:30", texto(c.getWindow().getDecorView(), R.id.tpkPalavraDoDia));
        // Saving shows the snackbar and returns to TelaInicial with CLEAR_TOP, which closes the
        // activities above it in the task.
        c.findViewById(R.id.btnSalvarConf).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Settings saved successfully.", texto(c.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        Intent inicio = shadowOf(c).getNextStartedActivity();
        assertEquals("br.biblia.TelaInicial", inicio.getComponent().getClassName());
        assertTrue((inicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(24, prefs.getInt("tamanhoFonte", 0));
        assertEquals("Serif", prefs.getString("tipoFonte", ""));
        // A fresh Configuracoes reads the saved font back into its spinner.
        assertEquals("Serif", ((Spinner) Robolectric.buildActivity(Configuracoes.class).setup().get().findViewById(R.id.spnFonte)).getSelectedItem());
        assertEquals(7 * 60 + 30, new PalavraDiaDao(app).select().getHora() * 60 + new PalavraDiaDao(app).select().getMinuto());

        // o leitor usa a versão, a fonte, o modo noturno e o idioma escolhidos
        Principal p = Robolectric.buildActivity(Principal.class).setup().get();
        assertTrue(Principal.modoNoturno);
        // Book names follow the downloaded NVI-ES text, hence "Génesis", while interface strings
        // follow the chosen language.
        assertEquals("Génesis 1", texto(p.getWindow().getDecorView(), R.id.txvLivroCapitulo));
        ListView lista = p.findViewById(R.id.lstVersiculos);
        TextView versiculo = lista.getAdapter().getView(0, null, lista).findViewById(R.id.tvVersiculo);
        // Text size is reported in pixels; dividing by scaledDensity gives back the 24 sp set on
        // the seek bar.
        assertEquals(24f, versiculo.getTextSize() / p.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Typeface.SERIF, versiculo.getTypeface());
        assertTrue(p.getString(R.string.versao, "").startsWith("Version"));
    }
}
