/*
 * Robolectric tests for subscription and ad behaviour. Each test launches activities, drives their
 * views by clicks, and checks started intents, shown text, scheduled alarms, notifications, toasts
 * and stored preferences. The simulated store's paid set, reached by reflection, decides whether a
 * launch sees a purchase. Because TelaInicial.isPremium is a static flag, both it and the paid set
 * are reset around each test.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import br.biblia.Service.NotificarVencimentoTesteGratis;
import br.biblia.databinding.DoacaoBinding;
import br.biblia.model.ResumoLivros;
import br.biblia.util.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class AssinaturaTest {

    Context ctx;
    SharedPreferences prefs;

    @Before
    public void preparar() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // isPremium is static and survives from test to test in the same process, so each test
        // starts as a non-subscriber.
        TelaInicial.isPremium = false;
    }

    @After
    public void limpar() throws Exception {
        // Clearing the paid set after each test keeps a purchase added in one test out of the
        // next.
        produtosPagos().clear();
        TelaInicial.isPremium = false;
    }

    /** O gancho de teste da loja simulada (só código de teste marca um produto como pago). */
    @SuppressWarnings("unchecked")
    private static Set<String> produtosPagos() throws Exception {
        // The class is looked up by name and the field is static, hence get(null).
        Field f = Class.forName("com.android.vending.billing.LojaSimulada").getDeclaredField("produtosPagosEmTeste");
        f.setAccessible(true);
        return (Set<String>) f.get(null);
    }

    private static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // setup takes the activity through create, start and resume, and idling the main looper
        // then runs the work those steps posted.
        T a = Robolectric.buildActivity(tela, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String proxima(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when no activity was started or the intent names no component, so tests can
        // assert that nothing opened.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmeAvisoTeste() {
        // Finds the alarm whose pending intent targets NotificarVencimentoTesteGratis; null means
        // the trial reminder was not scheduled.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(NotificarVencimentoTesteGratis.class.getName())) return a;
        return null;
    }

    private static String texto(ViewGroup v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void payWallMostraOTesteEOsPlanosEPassaOEscolhidoAoInicio() {
        // como TelaDevocional abre o PayWall
        PayWall a = abrir(PayWall.class, new Intent(ctx, PayWall.class).putExtra("order_inverse", true).putExtra("specific", "plano-mensal,plano-anual"));
        // The expected start date is seven days from today. Calendar months count from 0, hence
        // the +1 for getNomeMes. A run on the 28th of a 30-day month expects day "05" of the next
        // month.
        Calendar fim = Calendar.getInstance();
        fim.add(Calendar.DATE, 7);
        assertEquals(String.format("Sua assinatura começará em %02d de %s", fim.get(Calendar.DAY_OF_MONTH), AndroidUtils.getNomeMes(fim.get(Calendar.MONTH) + 1)),
                ((TextView) a.findViewById(R.id.txvDataFinalTeste)).getText().toString());
        assertEquals(14, ((RecyclerView) a.findViewById(R.id.rcvComentarios)).getAdapter().getItemCount());

        // Running the looper for a second lets delayed work after the click add the plan rows.
        a.findViewById(R.id.txvVerPlanos).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup planos = a.findViewById(R.id.containerLinearLayout);
        // With "specific" naming two plans and order_inverse set, only those two rows show, and
        // the annual plan comes first.
        assertEquals(2, planos.getChildCount());
        assertEquals("Plano Anual", texto((ViewGroup) planos.getChildAt(0), R.id.rowTxvPlanoAssinatura));
        assertEquals("Melhor Opção", texto((ViewGroup) planos.getChildAt(0), R.id.rowTxvDescontoPlanoAssinatura));
        assertEquals("Plano Mensal", texto((ViewGroup) planos.getChildAt(1), R.id.rowTxvPlanoAssinatura));

        // Selecting the monthly row and then pressing the subscribe button must hand its plan name
        // to TelaInicial, with metodo set to retirarPropaganda.
        planos.getChildAt(1).findViewById(R.id.rowLlAssinatura).performClick();
        a.findViewById(R.id.btnSejaPremium).performClick();
        Intent inicio = shadowOf(a).getNextStartedActivity();
        assertEquals(TelaInicial.class.getName(), inicio.getComponent().getClassName());
        assertEquals("retirarPropaganda", inicio.getStringExtra("metodo"));
        assertEquals("plano-mensal", inicio.getStringExtra("name_plan"));

        // sem extras (ChatConselheiroBiblico): todos os planos menos o mensal
        assertEquals(3, ((ViewGroup) abrir(PayWall.class, null).findViewById(R.id.containerLinearLayout)).getChildCount());
    }

    @Test
    public void pagamentoSemCompraNaLojaContinuaSemPremium() {
        PalavraDia a = abrir(PalavraDia.class, null);
        // statusPagamentoVerificado chegou: sem assinatura, o anúncio nativo aparece
        assertFalse(TelaInicial.isPremium);
        // One child in the native ad placeholder means the ad was added for a non-subscriber.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // With nothing in the paid set, the purchase ends in a toast, premium stays off and no
        // trial reminder is scheduled.
        a.pagamento.realizarAssinatura("plano-anual");
        ShadowLooper.idleMainLooper();
        assertEquals("A compra não foi realizada", ShadowToast.getTextOfLatestToast());
        assertFalse(TelaInicial.isPremium);
        assertNull(alarmeAvisoTeste());
    }

    @Test
    public void pagoSemAnunciosEComConteudoDeAssinantes() throws Exception {
        // Marking the annual plan as paid before launch makes the store report a subscription when
        // the screen checks.
        produtosPagos().add("plano-anual");
        PalavraDia palavra = abrir(PalavraDia.class, null);
        assertTrue(TelaInicial.isPremium);
        assertEquals(0, ((ViewGroup) palavra.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(0, ((ViewGroup) abrir(ListaMaisOpcoes.class, null).findViewById(R.id.layoutAdMob)).getChildCount());

        ResumoLivros resumo = new ResumoLivros();
        resumo.setNomeLivroPT("Gênesis");
        // A subscriber who starts a book summary goes straight to PlayConteudo.
        DetalhesConteudo detalhes = abrir(DetalhesConteudo.class, new Intent(ctx, DetalhesConteudo.class).putExtra("resumoLivro", resumo));
        detalhes.findViewById(R.id.btnIniciarResumo).performClick();
        assertEquals(PlayConteudo.class.getName(), proxima(detalhes));
    }

    @Test
    public void bannerDaTelaInicialSegueARespostaDaLoja() throws Exception {
        // The first access is backdated by show_ads_days days. After that, the banner follows the
        // store's answer: no child when paid, one child when not.
        prefs.edit().putLong("data_primeiro_acesso", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(TelaInicial.show_ads_days)).commit();
        produtosPagos().add("plano-anual");
        TelaInicial pago = abrir(TelaInicial.class, null);
        assertTrue(TelaInicial.isPremium);
        assertEquals(0, ((ViewGroup) pago.findViewById(R.id.layoutAdMob)).getChildCount());

        produtosPagos().clear();
        TelaInicial semPagar = abrir(TelaInicial.class, null);
        assertFalse(TelaInicial.isPremium);
        assertEquals(1, ((ViewGroup) semPagar.findViewById(R.id.layoutAdMob)).getChildCount());
    }

    @Test
    public void assinaturaNovaAgendaOAvisoDeFimDoTesteQueAbreODevocional() throws Exception {
        produtosPagos().add("plano-mensal");
        abrir(PalavraDia.class, null);
        ShadowAlarmManager.ScheduledAlarm alarme = alarmeAvisoTeste();
        // The trial reminder is due five days from now, with one minute of tolerance for the
        // test's own run time.
        assertEquals(TimeUnit.DAYS.toMillis(5), alarme.getTriggerAtMs() - System.currentTimeMillis(), 60000);

        // Firing the receiver with the alarm's saved intent must post the trial notification that
        // opens TelaDevocional.
        new NotificarVencimentoTesteGratis().onReceive(ctx, shadowOf(alarme.operation).getSavedIntent());
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(ctx.getString(R.string.periodo_teste), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ctx.getString(R.string.periodo_teste_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(TelaDevocional.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void telaSejaPremiumLevaAoPayWall() {
        TelaSejaPremium a = abrir(TelaSejaPremium.class, null);
        a.findViewById(R.id.btnAssinar).performClick();
        assertEquals(PayWall.class.getName(), proxima(a));
        // Both buttons finish the screen, but only subscribe starts another activity.
        assertTrue(a.isFinishing());

        TelaSejaPremium b = abrir(TelaSejaPremium.class, null);
        b.findViewById(R.id.btnFechar).performClick();
        assertNull(proxima(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void anunciosBannerIntersticialEPremiado() {
        ListaMaisOpcoes a = abrir(ListaMaisOpcoes.class, null);
        ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.layoutAdMob)).getChildAt(0);
        // The first child of the banner holder carries the "Anúncio" label.
        assertEquals("Anúncio", ((TextView) banner.getChildAt(0)).getText().toString());

        AdMobUtil.loadAddAdInterstitial(a);
        ShadowLooper.idleMainLooper();
        // One-element arrays let the anonymous callback and the lambda set values the test reads
        // afterwards.
        final boolean[] mostrado = {false};
        AdMobUtil.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                mostrado[0] = true;
            }
        });
        AdMobUtil.displayInterstitial(a);
        assertTrue(mostrado[0]);

        AdMobUtil.carregarAnuncioPremiadoPlayConteudo(a);
        ShadowLooper.idleMainLooper();
        final int[] recompensa = {0};
        AdMobUtil.mRewardedAd.show(a, item -> recompensa[0] = item.getAmount());
        ShadowLooper.idleMainLooper();
        // The rewarded ad grants an amount of 1.
        assertEquals(1, recompensa[0]);
    }

    @Test
    public void intersticialRespeitaAsHorasDoRemoteConfig() {
        // Zeroed first, so the assertion proves that the remote config fetch set the value to 1.
        TelaInicial.show_ads_hours = 0;
        AndroidUtils.getParametrosRemoteConfigFirebase(ctx);
        ShadowLooper.idleMainLooper();
        assertEquals(1, TelaInicial.show_ads_hours);

        // With a one-hour spacing, the first call shows the ad and stamps the time, and an
        // immediate second call is refused. A stamp 110 minutes old is refused, while 121 minutes
        // old is allowed and rewrites the stamp to now.
        assertTrue(AdMobUtil.showIntersticial(ctx));
        assertFalse(AdMobUtil.showIntersticial(ctx));
        prefs.edit().putLong("ult_apresentacao_ads", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(110)).commit();
        assertFalse(AdMobUtil.showIntersticial(ctx));
        prefs.edit().putLong("ult_apresentacao_ads", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(121)).commit();
        assertTrue(AdMobUtil.showIntersticial(ctx));
        assertTrue(System.currentTimeMillis() - prefs.getLong("ult_apresentacao_ads", 0) < 60000);
    }

    @Test
    public void telaPromocionalGravaAEscolhaQueOSplashLe() {
        TelaPromocional a = abrir(TelaPromocional.class, null);
        a.findViewById(R.id.btnAgoraNao).performClick();
        // "Not now" stores the current time in naoSeIncreverAgora and leaves usuarioInscrito unset
        // before going to TelaInicial.
        assertTrue(System.currentTimeMillis() - prefs.getLong("naoSeIncreverAgora", 0) < 60000);
        assertFalse(prefs.contains("usuarioInscrito"));
        assertEquals(TelaInicial.class.getName(), proxima(a));

        TelaPromocional b = abrir(TelaPromocional.class, null);
        b.findViewById(R.id.btnInscrever).performClick();
        assertTrue(prefs.getBoolean("usuarioInscrito", false));
        // Subscribing starts two activities in order, ListaVideos then TelaInicial; joining both
        // names checks the order in one assertion.
        assertEquals(ListaVideos.class.getName() + TelaInicial.class.getName(), proxima(b) + proxima(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void doacaoMostraAPaginaNaWebView() {
        Doacao a = abrir(Doacao.class, null);
        // The page is loaded into the WebView as data, so the last loaded data holds the donation
        // text.
        String pagina = shadowOf((WebView) a.findViewById(R.id.wbvDoacao)).getLastLoadData().data;
        assertTrue(pagina.contains("O aplicativo da Bíblia Sagrada"));
        assertTrue(pagina.contains("DADOS BANC"));
        // Binding the content root checks that the layout carries the periodicity radio group.
        assertNotNull(DoacaoBinding.bind(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).rdgPeriodicidade);
    }

    @Test
    public void convidarCompartilhaEParceirosAbremOSite() {
        // como TelaDevocional abre o convite
        TelaConvidar c = abrir(TelaConvidar.class, new Intent(ctx, TelaConvidar.class).putExtra("fechar_anterior", true));
        c.findViewById(R.id.btnCompartilharConvite).performClick();
        // The share goes through a chooser, so the actual send intent is nested as EXTRA_INTENT.
        Intent envio = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=br.biblia"));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());

        TelaParceiros p = abrir(TelaParceiros.class, null);
        RecyclerView rv = p.findViewById(R.id.rcvParceiros);
        // Measuring and laying out at a fixed size creates the view holders, so position 0 can be
        // found.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 6000);
        assertEquals(7, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder sbb = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Sociedade Bíblica do Brasil", ((TextView) sbb.itemView.findViewById(R.id.txvNomeLivro)).getText().toString());
        sbb.itemView.findViewById(R.id.card_view).performClick();
        Intent site = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.sbb.com.br/", site.getDataString());
    }
}
