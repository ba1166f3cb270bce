/*
 * Checks where the start screens send the user. Each activity is built under Robolectric, the main
 * looper is advanced, and the intent it started last is read through aberta. Before each test the
 * server is started, the BibliaSagrada preferences are opened and TelaInicial.isPremium is reset.
 * Routing on the splash is steered by writing day-offset timestamps into those preferences.
 * First-run tests poll until the background download hides the progress bar, and remoteConfig
 * writes a static map in the Firebase Remote Config class so that a newer version_code can be
 * reported.
 */
package br.biblia;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import br.biblia.dao.PalavraDiaDao;

/** Início: SplashScreen, TelaInicial e TelaInicial_old. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class InicioTest {

    /**
     * One day in milliseconds, used to place preference timestamps a whole number of days in the
     * past.
     */
    private static final long DIA = TimeUnit.DAYS.toMillis(1);
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void preparar() throws Exception {
        ServidorTeste.iniciar();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // The flag is static, so a value set by one test would otherwise carry into the next.
        TelaInicial.isPremium = false;
    }

    /** A tela (nome curto) ou a ação que a atividade abriu por último; null se nenhuma. */
    private static String aberta(Activity a) {
        Intent it = shadowOf(a).getNextStartedActivity();
        if (it == null) return null;
        // getNextStartedActivity removes the intent it returns, so each call sees the next one. A
        // same-package short class name starts with a dot, which is removed, e.g. ".LoginNew"
        // becomes "LoginNew". Intents without a component are reported as action plus data.
        return it.getComponent() != null ? it.getComponent().getShortClassName().replace(".", "") : it.getAction() + " " + it.getDataString();
    }

    private String splash(Intent intent) {
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // 1500 ms covers the splash delay, which the first test brackets: nothing has started at
        // 1400 ms, and the next screen has started by 1500 ms.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(s.isFinishing());
        return aberta(s);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @SuppressWarnings("unchecked")
    private static void remoteConfig(String chave, String valor) throws Exception {
        // Reads the static Map field valoresEmTeste by reflection. A null value removes the key,
        // so later tests see the default again.
        java.lang.reflect.Field f = Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig").getDeclaredField("valoresEmTeste");
        f.setAccessible(true);
        if (valor == null) ((Map<String, String>) f.get(null)).remove(chave);
        else ((Map<String, String>) f.get(null)).put(chave, valor);
    }

    @Test
    public void splashMostraVersaoEAbreConviteDeLoginAposOTempo() {
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Versão " + BuildConfig.VERSION_NAME, ((TextView) s.findViewById(R.id.txvVersao)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // Play services não genuíno: o diálogo de erro do próprio código
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        // The splash must not move on early: nothing is started at 1400 ms, and the login
        // invitation opens only after another 100 ms.
        assertNull(shadowOf(s).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("LoginNew", aberta(s));
        // notificação com link: abre o endereço
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/aviso", splash(new Intent(app, SplashScreen.class).putExtra("link", "http://127.0.0.1/aviso")));
    }

    @Test
    public void splashRegrasDeConviteDePromocaoEFraseDoDia() {
        long agora = System.currentTimeMillis();
        // Subscribed user whose invitation was closed one day short of show_login_user days ago.
        // The same key set to exactly show_login_user days ago further down brings LoginNew back.
        prefs.edit().putBoolean("usuarioInscrito", true).putLong("closeButtonDate", agora - (SplashScreen.show_login_user - 1) * DIA).commit();
        assertEquals("FraseAbertura", splash(null));          // convite fechado há menos de show_login_user dias; frase do dia
        assertEquals("TelaInicial", splash(null));            // a frase só uma vez por dia
        prefs.edit().putLong("ult_apresentacao_tela_comprometimento", agora - 3 * DIA).commit();
        assertEquals("TelaComprometimento", splash(null));    // sem Play services vale o intervalo do xml: 3 dias
        // Once shown, the commitment screen gives way to TelaInicial on the next run.
        assertEquals("TelaInicial", splash(null));
        prefs.edit().putLong("closeButtonDate", agora - SplashScreen.show_login_user * DIA).commit();
        assertEquals("LoginNew", splash(null));
        // An unsubscribed user who created an account and declined subscribing one day short of
        // show_tela_promocional_youtube days ago gets no promotion yet. At the full interval
        // TelaPromocional opens.
        prefs.edit().putBoolean("createUser", true).putBoolean("usuarioInscrito", false)
                .putLong("naoSeIncreverAgora", agora - (SplashScreen.show_tela_promocional_youtube - 1) * DIA).commit();
        assertEquals("TelaInicial", splash(null));
        prefs.edit().putLong("naoSeIncreverAgora", agora - SplashScreen.show_tela_promocional_youtube * DIA).commit();
        assertEquals("TelaPromocional", splash(null));
        // With the phrase-of-the-day marker cleared but no network, the splash skips FraseAbertura
        // and goes to TelaInicial.
        prefs.edit().remove("verify_phrase_day").commit();
        offline();
        assertEquals("TelaInicial", splash(null));
    }

    @Test
    public void telaInicialAbreAsTelasPelosBlocosPelaBuscaEPeloMenu() {
        // Granted up front; the version test below leaves it ungranted and sees the activity
        // request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        TelaInicial t = Robolectric.buildActivity(TelaInicial.class).setup().get();
        String[][] blocos = {{"llBiblia", "Principal"}, {"llPalavraDia", "PalavraDia"}, {"llDevocional", "TelaDevocional"},
                {"llVersiculosMarcados", "VersiculosMarcadosScreen"}, {"llMaisOpcoes", "ListaMaisOpcoes"}};
        for (String[] b : blocos) {
            // Ids are resolved from their resource names at runtime, so the table can pair names
            // with expected screens.
            t.findViewById(t.getResources().getIdentifier(b[0], "id", t.getPackageName())).performClick();
            // peek leaves the intent in place for aberta to consume, so its extras can still be
            // read afterwards.
            Intent it = shadowOf(t).peekNextStartedActivity();
            assertEquals(b[1], aberta(t));
            if (b[1].equals("TelaDevocional")) assertEquals(1, it.getIntExtra("chamado_via_app", 0));
        }
        EditText busca = t.findViewById(R.id.edtPesquisa);
        busca.setText("pastor");
        busca.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("pastor", shadowOf(t).peekNextStartedActivity().getStringExtra("pesquisa"));
        assertEquals("Pesquisa", aberta(t));
        // The edit text has no size until laid out. At 600 by 80 px, the touch below lands 5 px
        // from its right edge at mid-height, and that tap also opens Pesquisa.
        busca.layout(0, 0, 600, 80);
        long tempo = SystemClock.uptimeMillis();
        busca.dispatchTouchEvent(MotionEvent.obtain(tempo, tempo, MotionEvent.ACTION_UP, 595, 40, 0));
        assertEquals("Pesquisa", aberta(t));
        int[][] menu = {{R.id.action_configuracoes}, {R.id.action_dicionario}, {R.id.action_hinario}, {R.id.action_engajamento}, {R.id.action_remover_ads}};
        String[] telas = {"Configuracoes", "ListaDicionario", "ListaHinario", "TelaEngajamento", "TelaSejaPremium"};
        for (int i = 0; i < telas.length; i++) {
            shadowOf(t).clickMenuItem(menu[i][0]);
            assertEquals(telas[i], aberta(t));
        }
        shadowOf(t).clickMenuItem(R.id.action_sobre);
        assertEquals(t.getString(R.string.sobre_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private TelaInicial primeiraAbertura() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        TelaInicial t = Robolectric.buildActivity(TelaInicial.class).setup().get();
        // Polls up to 400 times 25 ms, about 10 s. Sleeping lets the background download progress,
        // and idling runs what it posts to the main looper. The loop stops as soon as the progress
        // bar leaves VISIBLE.
        for (int i = 0; i < 400 && t.findViewById(R.id.llProgressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, t.findViewById(R.id.llProgressBar).getVisibility());
        return t;
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void primeiraAberturaEmInglesBaixaABibliaDoServidor() throws Exception {
        TelaInicial t = primeiraAbertura();
        // Under en-US the first run picks NIV-EN and English and fills the database from the
        // server, English book names included.
        assertEquals("100%", ((TextView) t.findViewById(R.id.txvVersoesDialogTempo)).getText().toString());
        assertEquals("NIV-EN", prefs.getString("traducao", ""));
        assertEquals("en", prefs.getString("idiomaSelecionado", ""));
        assertEquals("Isaiah 43.19", new PalavraDiaDao(app).select().getPalavra());
        assertEquals("Genesis", new br.biblia.dao.LivroDao(app).buscaNomeLivro(1).get(0).getNome());
    }

    @Test
    @Config(qualifiers = "es")
    public void primeiraAberturaComServidorForaVoltaParaARC() throws Exception {
        // With the server down before the first run, the language download fails, the translation
        // falls back to ARC and a snackbar reports the error. The finally block starts the server
        // again whatever the assertions do.
        ServidorTeste.parar();
        try {
            TelaInicial t = primeiraAbertura();
            assertEquals("ARC", prefs.getString("traducao", ""));
            TextView aviso = t.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(t.getString(R.string.erro_download_idioma_conf), aviso.getText().toString());
        } finally {
            ServidorTeste.iniciar();
        }
    }

    @Test
    public void telaInicialVersaoNovaPermissaoEAssinaturaPedida() throws Exception {
        // A remote version_code one above the build's own makes the app show the update popup; the
        // finally block removes the key again.
        remoteConfig("version_code", String.valueOf(BuildConfig.VERSION_CODE + 1));
        try {
            // These extras send TelaInicial to the subscription request for the named plan, which
            // is answered once the looper is advanced.
            Intent pedido = new Intent(app, TelaInicial.class).putExtra("metodo", "retirarPropaganda").putExtra("name_plan", "plano-mensal");
            TelaInicial t = Robolectric.buildActivity(TelaInicial.class, pedido).setup().get();
            ShadowLooper.idleMainLooper();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertEquals(t.getString(R.string.titulo_nova_versao), ((TextView) popup.findViewById(R.id.txvTitulo)).getText().toString());
            popup.findViewById(R.id.btn_ok_popup).performClick();
            assertEquals(Intent.ACTION_VIEW + " " + prefs.getString("link_play_store", "?"), aberta(t));
            // Android 13+: o aviso leva ao pedido de permissão; negada, aparece a linha para liberar
            android.app.AlertDialog aviso = (android.app.AlertDialog) ShadowDialog.getShownDialogs().get(0);
            aviso.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(POST_NOTIFICATIONS, shadowOf(t).getLastRequestedPermission().requestedPermissions[0]);
            // Answering the permission request with PERMISSION_DENIED makes the row for enabling
            // notifications visible.
            t.onRequestPermissionsResult(200, new String[]{POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(View.VISIBLE, t.findViewById(R.id.llLiberarNotificacoes).getVisibility());
            // PayWall: a assinatura é pedida à loja, que responde sem pagamento
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // After 600 ms the purchase flow has ended; without a payment it shows a failure toast
            // and isPremium stays false.
            assertEquals("A compra não foi realizada", ShadowToast.getTextOfLatestToast());
            assertFalse(TelaInicial.isPremium);
        } finally {
            remoteConfig("version_code", null);
        }
    }

    @Test
    public void telaInicialAntigaAbreAsTelasERemoverAnunciosFicaSemPagamento() {
        TelaInicial_old t = Robolectric.buildActivity(TelaInicial_old.class).setup().get();
        ShadowLooper.idleMainLooper();
        String[][] botoes = {{"btnFerramentas", "Configuracoes"}, {"btnPesquisa", "Pesquisa"}, {"btnLivros", "Principal"},
                {"btnPalavraDia", "PalavraDia"}, {"btnVersiculosMarcados", "VersiculosMarcadosScreen"}};
        for (String[] b : botoes) {
            t.findViewById(t.getResources().getIdentifier(b[0], "id", t.getPackageName())).performClick();
            assertEquals(b[1], aberta(t));
        }
        // Without a payment the premium flag stays false and a dialog is left showing.
        t.findViewById(R.id.btnRemoverPropaganda).performClick();
        assertFalse(TelaInicial_old.isPremium);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
