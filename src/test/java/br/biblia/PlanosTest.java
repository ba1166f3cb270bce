/*
 * Robolectric tests, run in the pt-BR locale, cover the reading plans: the catalogue reached from
 * ListaMaisOpcoes, a text plan day by day, an audio plan played through GeneralAudioService, the
 * reminder settings and the NotificarPlanos receiver. Plan data comes from the test server: the
 * catalogue by a POST to URL_PLANOS, and a plan's SQLite file, which baixarPlano copies to the
 * app's database path under CHAVE. Several tests edit that database directly to put a plan into a
 * given state, such as its start dates or every item read. List rows are found by creating and
 * binding them from the adapter, and clicks on a row go to the first view that has a click
 * listener.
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
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import br.biblia.Service.GeneralAudioService;
import br.biblia.Service.NotificarPlanos;
import br.biblia.dao.PlanoDao;
import br.biblia.model.PlanoNovo;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

// The reading plans (catalogue, one plan, audio plan, reminder settings, reminder receiver).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class PlanosTest {

    /**
     * NOME is the featured plan's title as the catalogue and screens show it; CHAVE is the
     * database name its file is stored under.
     */
    static final String NOME = "Sete dias na Palavra", CHAVE = "plano_SetediasnaPalavra";
    Context ctx;

    @Before public void iniciar() throws Exception {
        // Starts the test server that serves the catalogue, the plan database and the other files
        // the tests fetch.
        ServidorTeste.iniciar();
        ctx = RuntimeEnvironment.getApplication();
        // o manifesto declara o PicassoProvider; o Robolectric só o cria quando é pedido
        ctx.getContentResolver().acquireContentProviderClient("br.biblia.com.squareup.picasso").close();
        // isPremium is static and outlives each test, so it is forced off both here and in parar.
        TelaInicial.isPremium = false;
    }

    @After public void parar() {
        TelaInicial.isPremium = false;
        ServidorTeste.parar();
    }

    // ---------------------------------------------------------------- jobs

    @Test public void catalogoAbreEIniciaUmPlano() throws Exception {
        // Opens the catalogue from the more-options list, pauses and resumes it before a delayed
        // reply arrives, then checks the audio gating and starting the featured plan.
        Activity mais = Robolectric.buildActivity(ListaMaisOpcoes.class).setup().get();
        clicar(item(mais.findViewById(R.id.rcListaOpcoes), "Planos de leitura"));
        // o usuário sai e volta antes da resposta (que demora um pouco): o catálogo chega assim mesmo
        br.biblia.stub.ServidorStub s = ServidorTeste.iniciar();
        // The original handler is kept so the replacement can wait 300 ms and then delegate to it,
        // leaving the catalogue content unchanged.
        br.biblia.stub.ServidorStub.Rota catalogo = s.rota("planos");
        s.registrar("planos", p -> { Thread.sleep(300); return catalogo.tratar(p); });
        Activity planos = Robolectric.buildActivity(PlanosDeLeitura.class, shadowOf(mais).getNextStartedActivity()).setup()
                .pause().stop().restart().resume().get();
        // The progress bar is gone once the catalogue has been shown, so this is the sign the
        // delayed reply arrived.
        esperar(() -> planos.findViewById(R.id.progressBarPlanos).getVisibility() == View.GONE);
        assertEquals("Primeiros passos", texto(planos, R.id.txvCategoria1));
        assertEquals("Paz e consolo", texto(planos, R.id.txvCategoria2));
        assertEquals("Série em Aúdio", texto(planos, R.id.txvCategoriaAudio));
        assertEquals(2, ((RecyclerView) planos.findViewById(R.id.recycler1)).getAdapter().getItemCount());

        // Série em áudio: sem assinatura, o convite; assinante (pago só aqui), o plano em áudio
        RecyclerView audio = planos.findViewById(R.id.recyclerAudio);
        clicar(item(audio, "Salmos em áudio"));
        // Without premium the audio row opens a popup carrying the unlock button instead of the
        // plan.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDesbloquearPremium));
        TelaInicial.isPremium = true;
        clicar(item(audio, "Salmos em áudio"));
        // With premium the same row starts the audio plan, passing the PlanoNovo as a serializable
        // extra holding three audio URLs.
        assertEquals(3, ((PlanoNovo) shadowOf(planos).getNextStartedActivity().getSerializableExtra("plano_novo")).getAudios().size());

        // Plano em destaque: a capa grande; apresentação, "Iniciar" baixa o banco e abre o plano
        assertNotNull(item(planos.findViewById(R.id.recyclerPrincipal), NOME).findViewById(R.id.imgCapaLivro));
        clicar(item(planos.findViewById(R.id.recyclerPrincipal), NOME));
        Dialog apresentacao = ShadowDialog.getLatestDialog();
        assertEquals("7 dias", ((TextView) apresentacao.findViewById(R.id.txvDuracaoPlano)).getText().toString());
        apresentacao.findViewById(R.id.btnIniciarPlano).performClick();
        // Starting the plan waits for its database download, so the test polls with peek, which
        // does not consume the intent, and then takes it.
        esperar(() -> shadowOf(planos).peekNextStartedActivity() != null);
        Intent plano = shadowOf(planos).getNextStartedActivity();
        assertEquals(Plano.class.getName(), plano.getComponent().getClassName());
        assertEquals(NOME, plano.getStringExtra("nomePlano"));
        assertFalse(AndroidUtils.checkedDownloadFilePlan(ctx, CHAVE));
    }

    /**
     * Opens day 1 of a downloaded plan, reads its first reference in the popup, marks it read and
     * follows the settings menu item.
     */
    @Test public void planoLeDiaMarcaComoLidoEAbreConfiguracoes() throws Exception {
        Plano tela = abrirPlano();
        assertEquals(NOME, tela.getSupportActionBar().getTitle().toString());
        clicar(item(tela.findViewById(R.id.recyclerviewDiasPlano), "Dia 1"));
        assertEquals("Gênesis 1:1-5", texto(tela, R.id.planoCheckbox1));
        assertEquals("João 1:1-5", texto(tela, R.id.planoCheckbox2));
        assertEquals("Dia 1 de 7", texto(tela, R.id.progressoLeitura));

        tela.findViewById(R.id.fabLer).performClick();
        View popup = popup();
        assertEquals("Gênesis 1:1-5 | ARC", ((TextView) popup.findViewById(R.id.txvReferenciaPlano)).getText().toString());
        ListView versiculos = popup.findViewById(R.id.lstVersiculos);
        // The adapter holds one row more than the five verses of Gênesis 1:1-5.
        assertEquals(5, versiculos.getAdapter().getCount() - 1);
        assertTrue(textos(versiculos.getAdapter().getView(0, null, versiculos)).contains("No começo"));
        popup.findViewById(R.id.imgModoEscuro).performClick();
        assertTrue(Plano.modoNoturno);

        // Marking as read checks and disables the item's checkbox, updates the percentage, and the
        // popup that follows shows the day's next reference.
        popup.findViewById(R.id.btnMarcarComoLido).performClick();
        CheckBox lido = tela.findViewById(R.id.planoCheckbox1);
        assertTrue(lido.isChecked() && !lido.isEnabled());
        assertEquals("7% concluído", texto(tela, R.id.progressoLeitura2));
        assertEquals("João 1:1-5 | ARC", ((TextView) popup().findViewById(R.id.txvReferenciaPlano)).getText().toString());

        // A RoboMenuItem lets the test call the menu handler directly without inflating a menu.
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.plano_configuracoes));
        Intent config = shadowOf(tela).getNextStartedActivity();
        assertEquals(PlanosConfiguracoes.class.getName(), config.getComponent().getClassName());
        assertEquals(NOME, config.getStringExtra("nomePlano"));
    }

    /**
     * Loads the first audio plan from the catalogue, gives the media shadow the real length of its
     * first track, and plays it through the bound service.
     */
    @Test public void planoEmAudioTocaOsDiasPeloServico() throws Exception {
        JSONObject catalogo = new JSONObject(http(Constantes.URL_PLANOS, "{\"data\":{\"token\":\"t\"}}"));
        PlanoNovo plano = PlanoNovo.carregarPlanoJson(catalogo.getJSONArray("planos_em_audio").getJSONObject(0));
        String url = plano.getAudios().get(0);
        // ISO-8859-1 maps each char back to one byte, so the text body from http turns back into
        // the exact WAV bytes; little-endian order matches the RIFF header.
        ByteBuffer wav = ByteBuffer.wrap(http(url, null).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).order(ByteOrder.LITTLE_ENDIAN);
        // In the standard 44-byte WAV header the int at offset 40 is the data size in bytes and
        // the one at 28 the byte rate, so size*1000/rate is the length in milliseconds: 88200
        // bytes at 44100 bytes/s gives 2000 ms. The long keeps the product from overflowing int.
        int duracao = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duracao, 0));
        GeneralAudioService servico = Robolectric.buildService(GeneralAudioService.class).create().get();
        // Binding to GeneralAudioService now returns this instance's binder, so the test inspects
        // the same service the screen controls.
        shadowOf((android.app.Application) ctx).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, GeneralAudioService.class), servico.onBind(null));

        PlanoEmAudio tela = Robolectric.buildActivity(PlanoEmAudio.class, new Intent(ctx, PlanoEmAudio.class)
                .putExtra("plano_novo", plano).putExtra("nomePlano", plano.getTitulo()).putExtra("capaPlano", plano.getUrlCapa())).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Salmos em áudio", tela.getSupportActionBar().getTitle().toString());
        tela.findViewById(R.id.imgPlayPlanoAudio).performClick();
        // One second of main-looper time lets preparation and the start of playback run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(servico.isPlaying());
        assertEquals("Dia 1", texto(tela, R.id.txvDiaPlanoAudio));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(Constantes.NOTIFICACAO_AUDIO));

        // o botão da notificação pausa o serviço
        servico.onStartCommand(new Intent(Constantes.PAUSE), 0, 1);
        // The PAUSE intent sent just above, like the notification's button, leaves the service
        // paused.
        assertFalse(servico.isPlaying());
        tela.findViewById(R.id.imgPlayPlanoAudio).performClick();
        // Advancing the looper past the track length plus a second lets the track reach
        // completion; day 1 then carries the check mark and day 2 does not.
        ShadowLooper.idleMainLooper(duracao + 1000, TimeUnit.MILLISECONDS);
        assertFalse(servico.isPlaying());
        ListView dias = tela.findViewById(R.id.lstDiasPlanoAudio);
        assertEquals("Dia 1  ✓", dias.getAdapter().getItem(0));
        assertEquals("Dia 2", dias.getAdapter().getItem(1));
    }

    /**
     * Saving a reminder schedules a daily repeating alarm; firing its intent at the receiver posts
     * the reading notification, whose tap opens Plano flagged as coming from a notification.
     */
    @Test public void lembreteAgendadoDisparaEAbreOPlano() throws Exception {
        baixarPlano();
        PlanosConfiguracoes config = Robolectric.buildActivity(PlanosConfiguracoes.class, new Intent(ctx, PlanosConfiguracoes.class)
                .putExtra("nomePlano", NOME).putExtra("capaPlano", "capa")).setup().get();
        ((android.widget.Switch) config.findViewById(R.id.swtLembretePlano)).setChecked(true);
        config.findViewById(R.id.btnSalvarConfigPlano).performClick();
        ShadowAlarmManager alarmes = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarme.getIntervalMs());

        // The alarm's PendingIntent keeps the broadcast intent, and calling onReceive with it runs
        // what the alarm would trigger.
        Intent disparo = shadowOf(alarme.operation).getSavedIntent();
        new NotificarPlanos().onReceive(ctx, disparo);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the idPlano extra the alarm intent carries.
        Notification n = shadowOf(nm).getNotification(disparo.getIntExtra("idPlano", -1));
        assertEquals("Hora da sua leitura: " + NOME, n.extras.getString(Notification.EXTRA_TEXT));
        Intent abre = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Plano.class.getName(), abre.getComponent().getClassName());
        assertTrue(abre.getBooleanExtra("notificacao", false));
    }

    /**
     * A reminder for an audio plan, given by its plano_novo extra, posts under ID_BROADCAST_PLANO
     * plus the plan id and opens PlanoEmAudio with that plan.
     */
    @Test public void notificacaoDoPlanoEmAudioAbrePlanoEmAudio() throws Exception {
        JSONObject catalogo = new JSONObject(http(Constantes.URL_PLANOS, "{\"data\":{\"token\":\"t\"}}"));
        PlanoNovo plano = PlanoNovo.carregarPlanoJson(catalogo.getJSONArray("planos_em_audio").getJSONObject(0));
        new NotificarPlanos().onReceive(ctx, new Intent(ctx, NotificarPlanos.class).putExtra("nomePlano", plano.getTitulo()).putExtra("plano_novo", plano));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent abre = shadowOf(shadowOf(nm).getNotification(PlanoNovo.ID_BROADCAST_PLANO + plano.getId()).contentIntent).getSavedIntent();
        assertEquals(PlanoEmAudio.class.getName(), abre.getComponent().getClassName());
        assertEquals(plano.getId(), ((PlanoNovo) abre.getSerializableExtra("plano_novo")).getId());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test public void planoIniciadoHaDiasMostraODiaDeHoje() throws Exception {
        // Rewrites the plan's dates so the screen has to scroll to today's day.
        baixarPlano();
        // o plano começou há três dias: hoje é o dia 4
        SimpleDateFormat formato = new SimpleDateFormat("dd-MMM");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath(CHAVE).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (int dia = 1; dia <= 7; dia++) {
                Calendar c = Calendar.getInstance();
                // Day d gets today plus (d - 4) days: day 1 is three days back, day 4 today, day 7
                // three days ahead.
                c.add(Calendar.DAY_OF_YEAR, dia - 4);
                // Dates are stored in the dd-MMM form of the default locale with any period
                // removed, since a short month name may end with one.
                db.execSQL("UPDATE plano SET data = ? WHERE dia = ?", new Object[]{formato.format(c.getTime()).replace(".", ""), dia});
            }
        }
        Plano tela = Robolectric.buildActivity(Plano.class, intentPlano()).setup().get();
        RecyclerView dias = tela.findViewById(R.id.recyclerviewDiasPlano);
        // Measuring and laying out at 480x200 gives the layout manager real children; without
        // layout it reports no visible position. Index 3 is the fourth row, day 4.
        dias.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        dias.layout(0, 0, 480, 200);
        assertEquals(3, ((LinearLayoutManager) dias.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Marks every item but the last in the database, then reads the last from the screen and
     * expects 100% and the popup holding llPrincipal.
     */
    @Test public void ultimaLeituraConcluiOPlano() throws Exception {
        baixarPlano();
        PlanoDao dao = new PlanoDao(ctx);
        // Items per day, 13 in all; the condition below skips only day 7's third item, so 12 of 13
        // are read before the screen opens.
        int[] itens = {2, 1, 2, 1, 2, 2, 3};
        for (int dia = 1; dia <= 7; dia++)
            for (int i = 1; i <= itens[dia - 1]; i++) if (dia < 7 || i < 3) dao.marcarItemComoLido(CHAVE, dia, i);
        Plano tela = Robolectric.buildActivity(Plano.class, intentPlano()).setup().get();
        clicar(item(tela.findViewById(R.id.recyclerviewDiasPlano), "Dia 7"));
        // Checking the remaining item opens its reading popup, whose button marks it read.
        tela.findViewById(R.id.planoCheckbox3).performClick();
        popup().findViewById(R.id.btnMarcarComoLido).performClick();
        assertEquals("100% concluído", texto(tela, R.id.progressoLeitura2));
        assertNotNull(popup().findViewById(R.id.llPrincipal));
    }

    /**
     * With every item marked read directly in the database, the reminder posts nothing and its
     * alarm is cancelled.
     */
    @Test public void lembreteDePlanoConcluidoSeCancela() throws Exception {
        baixarPlano();
        PlanosConfiguracoes config = Robolectric.buildActivity(PlanosConfiguracoes.class, new Intent(ctx, PlanosConfiguracoes.class)
                .putExtra("nomePlano", NOME).putExtra("capaPlano", "capa")).setup().get();
        ((android.widget.Switch) config.findViewById(R.id.swtLembretePlano)).setChecked(true);
        config.findViewById(R.id.btnSalvarConfigPlano).performClick();
        ShadowAlarmManager alarmes = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        Intent disparo = shadowOf(alarmes.getNextScheduledAlarm().operation).getSavedIntent();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath(CHAVE).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE plano SET marcar_como_lido = 1");
        }
        new NotificarPlanos().onReceive(ctx, disparo);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(disparo.getIntExtra("idPlano", -1)));
        assertTrue(alarmes.getScheduledAlarms().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private Intent intentPlano() {
        // The name is how the screen finds the plan's data; the cover URL points at the test
        // server.
        return new Intent(ctx, Plano.class).putExtra("nomePlano", NOME).putExtra("capaPlano", Constantes.SERVIDOR + "planos/capa/1.png");
    }

    /**
     * Downloads the plan database and opens the plan screen on it.
     */
    private Plano abrirPlano() throws Exception {
        baixarPlano();
        return Robolectric.buildActivity(Plano.class, intentPlano()).setup().get();
    }

    /** O banco do plano como o aplicativo o baixa (urlBanco do catálogo). */
    private void baixarPlano() throws Exception {
        // Copies the plan database from the server to the path getDatabasePath gives for CHAVE,
        // replacing any earlier copy; the parent directory may not exist yet in a fresh app.
        File destino = ctx.getDatabasePath(CHAVE);
        destino.getParentFile().mkdirs();
        try (InputStream in = new URL(Constantes.SERVIDOR + "planos/plano.db").openStream()) {
            Files.copy(in, destino.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * With a body it sends a JSON POST, without one a plain GET. JSON replies are decoded as
     * UTF-8, others as ISO-8859-1 so binary bodies such as audio keep one char per byte.
     */
    static String http(String url, String corpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (corpo != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(corpo.getBytes("UTF-8")); }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), corpo != null ? "UTF-8" : "ISO-8859-1");
        }
    }

    /** A janela popup mostrada por último, depois do atraso com que a tela a mostra. */
    static View popup() {
        // Each call re-reads the latest popup window, so calling it again after an action returns
        // the popup that action showed.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /**
     * Polls for up to 20 seconds, running 10 ms of main-looper time and sleeping 10 ms per round
     * so both posted UI work and background threads progress; on timeout it fails with an
     * AssertionError.
     */
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
        long fim = System.currentTimeMillis() + 20000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) throw new AssertionError("tempo esgotado");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Text of the TextView with the given id.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A linha da lista que mostra o texto, criada e ligada pelo próprio adaptador. */
    static View item(RecyclerView rv, String texto) {
        // Rows are created and bound from the adapter rather than taken from the laid-out list, so
        // rows work even when the list was never measured; the first row whose text contains the
        // string wins, and a miss fails the test.
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (textos(h.itemView).contains(texto)) return h.itemView;
        }
        throw new AssertionError("sem item: " + texto);
    }

    /** Toca a primeira view da linha que tem ação de toque. */
    static boolean clicar(View v) {
        // Depth-first: the view itself, then its children in order; returns false when nothing
        // under the view has a click listener.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clicar(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /**
     * Joins the text of every TextView under the view in depth-first order, each followed by a
     * newline, so item can match a substring.
     */
    static String textos(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
