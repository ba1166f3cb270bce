/*
 * Robolectric tests that drive the devotional screens, the audio service and the reminder receiver
 * from the outside, through clicks, touches, dialogs and the simulated clock, against a local test
 * server. Before each test, `preparar` starts the server, resets the screens' static state and
 * hands the service instance to every bind. `midia` fetches each audio URL so each simulated
 * player gets a duration. `player` finds players by URL, and `passar` and `esperar` advance the
 * clock so voices end and timers fire. `iniciadas`, `texto`, `linha` and `icone` turn the
 * resulting screens, lists and notifications into plain values to assert on.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import br.biblia.Service.MultiplesAudiosService;
import br.biblia.Service.NotificarDevocional;
import br.biblia.model.ConfigDevocional;
import br.biblia.util.Constantes;

@RunWith(RobolectricTestRunner.class)
public class DevocionalTest {

    /**
     * Kilobits per second, indexed by the upper four bits of the third MP3 header byte; index 0
     * maps to 0 and makes `midia` return null.
     */
    private static final int[] KBPS_MP3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    /**
     * Maps each simulated player's data source to the decoded URL `midia` fetched, so `player` can
     * match by text; concurrent because media info may be requested off the test thread.
     */
    private final Map<DataSource, String> urls = new ConcurrentHashMap<>();
    /**
     * Every MediaPlayer the code under test creates, in creation order; `player` scans it from the
     * end so a recreated player wins over its older one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Application app;
    private MultiplesAudiosService servico;

    @Before
    public void preparar() throws Exception {
        // The server must be up before any screen opens, since loading and every audio duration
        // come from it.
        ServidorTeste.iniciar();
        // Without media info the simulated players would have no duration, so voices would never
        // finish and sections would never advance.
        ShadowMediaPlayer.setMediaInfoProvider(this::midia);
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
        // With the choreographer paused, frames run only when `passar` moves the clock, so
        // animations keep pace with the simulated time.
        ShadowChoreographer.setPaused(true);
        // These statics survive between tests in the same JVM, so they are cleared here; otherwise
        // one test's devotional or premium flag would leak into the next.
        TelaDevocional.objDevocional = null;
        TelaInicial.isPremium = false;
        app = RuntimeEnvironment.getApplication();
        // The device binds the screen to the running service.
        servico = Robolectric.buildService(MultiplesAudiosService.class).create().get();
        // Any `bindService` from a screen gets this instance's binder, so the tests can call
        // `servico` directly and observe the same players the screen controls.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiplesAudiosService.class), servico.onBind(null));
    }

    /** Media info for the simulated MediaPlayer: the duration of the (constant bit rate) MP3 the server serves at that URL. */
    ShadowMediaPlayer.MediaInfo midia(DataSource fonte) {
        try {
            // The URL string is read from DataSource's private field by reflection.
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            URL u = new URL((String) f.get(fonte));
            // The multi-argument URI constructor quotes characters such as the spaces in "chuva e
            // piano.mp3", and toASCIIString encodes non-ASCII ones, so the connection gets a valid
            // URL.
            HttpURLConnection c = (HttpURLConnection) new URL(new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null).toASCIIString()).openConnection();
            // A non-200 reply yields no media info, so that player gets no duration.
            if (c.getResponseCode() != 200) return null;
            byte[] b;
            try (InputStream in = c.getInputStream()) { b = in.readAllBytes(); }
            // A body starting with 0xFF is read as an MP3 frame; anything else gets 0 kbps and no
            // media info. An index of 15 falls outside the table, and the exception is caught
            // below and gives null.
            int kbps = b.length > 3 && (b[0] & 0xFF) == 0xFF ? KBPS_MP3[(b[2] >> 4) & 0x0F] : 0;
            // Recorded even when the duration is unknown, so `player` can still find the player by
            // its URL.
            urls.put(fonte, u.toString());
            // Bits divided by kilobits per second gives milliseconds: a 160000-byte file at 128
            // kbps gives 160000 × 8 / 128 = 10000 ms.
            return kbps == 0 ? null : new ShadowMediaPlayer.MediaInfo(b.length * 8 / kbps, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The newest player whose URL holds this part. */
    MediaPlayer player(String parte) {
        // Players whose source was never fetched match the empty default, which contains no
        // non-empty part, so they are skipped.
        for (int i = players.size() - 1; i >= 0; i--)
            if (urls.getOrDefault(shadowOf(players.get(i)).getDataSource(), "").contains(parte)) return players.get(i);
        throw new AssertionError("nenhum player com " + parte);
    }

    /** The clock moves in 50 ms steps, so that animations get their frames and players their events. */
    static void passar(long ms) {
        // The last step takes the remainder: passar(120) idles 50, 50, then 20 ms.
        for (long t = 0; t < ms; t += 50) ShadowLooper.idleMainLooper(Math.min(50, ms - t), TimeUnit.MILLISECONDS);
    }

    /**
     * Builds and starts a screen, then lets its first load settle before returning it.
     */
    static <T extends Activity> T abrir(Class<T> tela, Intent intent) throws Exception {
        T t = Robolectric.buildActivity(tela, intent).setup().get();
        // Only the devotional screen waits for its progress bar to hide; other screens skip this
        // wait and only get the 100 ms below.
        esperar(() -> tela != TelaDevocional.class || !visivel(t, R.id.llProgressBarDevotional));
        passar(100);
        return t;
    }

    /** Until the server's reply is handled (the clock moves too: the screen's layout passes hold the queue). */
    static void esperar(java.util.function.BooleanSupplier feito) throws Exception {
        // Polls for at most 15 s of real time and returns without failing on timeout, so a stuck
        // load shows up as a failed assertion afterwards. Real sleep gives the server reply's
        // thread time, while `passar` runs what it posts to the main looper.
        for (long fim = System.currentTimeMillis() + 15000; !feito.getAsBoolean() && System.currentTimeMillis() < fim; ) {
            Thread.sleep(20);
            passar(20);
        }
    }

    static TelaDevocional abrirId(int id) throws Exception {
        return abrir(TelaDevocional.class, new Intent().putExtra("id_devocional_especifico", id));
    }

    /**
     * Searches an Activity, a Dialog or a View; any other type fails the cast to View, and the id
     * must belong to a TextView.
     */
    static String texto(Object tela, int id) {
        View v = tela instanceof Activity ? ((Activity) tela).findViewById(id) : tela instanceof Dialog ? ((Dialog) tela).findViewById(id) : ((View) tela).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static boolean visivel(Activity t, int id) { return t.findViewById(id).getVisibility() == View.VISIBLE; }

    /** The icon on the audio notification's button. */
    static int icone(Notification n) {
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so the button's
        // drawable can be inspected.
        View v = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return shadowOf(((ImageView) v.findViewById(R.id.btnAction)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the child at `pos` of a RecyclerView inside a dialog or activity, or null if the
     * list laid out fewer rows.
     */
    static View linha(Object raiz, int rv, int pos) {
        RecyclerView r = raiz instanceof Dialog ? ((Dialog) raiz).findViewById(rv) : ((Activity) raiz).findViewById(rv);
        // A RecyclerView creates no rows until it is measured and laid out; the fixed 1000×3000
        // area gives room for the rows the tests read, and child index equals list position only
        // because it is never scrolled.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 3000);
        return r.getChildAt(pos);
    }

    /**
     * Drains the started-activity record and returns it as class short names, or as the action for
     * intents without a component.
     */
    static List<String> iniciadas(Activity t) {
        List<String> l = new ArrayList<>();
        // Robolectric hands back the most recent start first, so inserting each at index 0 puts
        // the list in start order, for example "PayWall" before "TelaEngajamento".
        for (Intent i; (i = shadowOf(t).getNextStartedActivity()) != null; )
            l.add(0, i.getComponent() != null ? i.getComponent().getShortClassName().replace(".", "") : i.getAction());
        return l;
    }

    /** Start, tap the right half of the text three times, and let the prayer's voice end. */
    private void ateOFim(TelaDevocional t) {
        // Used by `ordemDeFechamento` to run a devotional to its end before its end-of-devotional
        // checks.
        t.findViewById(R.id.txvStartDevotional).performClick();
        View txt = t.findViewById(R.id.txvTextDevotional);
        for (int i = 0; i < 3; i++) {
            // x = 10000 lies beyond any view width, so the touch lands on the right half, which
            // the screen reads as going forward before the click.
            txt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
            txt.performClick();
            passar(200);
        }
        // Waits out the prayer voice plus the 2.5 s gap the screen leaves after a section's voice.
        passar(player("_oracao_").getDuration() + 2500);
        assertTrue(t.FinishAudioPrayer);
    }

    /**
     * Backdates the first-access time by the given days so the end-of-devotional rules see that
     * much use; commit writes it synchronously, before the next screen reads it.
     */
    private SharedPreferences prefs(long diasDeUso) {
        SharedPreferences p = app.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        p.edit().putLong("data_primeiro_acesso", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(diasDeUso)).commit();
        return p;
    }

    @Test
    public void devocionalDoDiaPercorreAsSecoes() throws Exception {
        TelaDevocional t = abrir(TelaDevocional.class, new Intent().putExtra("chamado_via_app", 1));
        // The daily devotional rotates through ids 1 to 7 by day: an epoch day of 19000 gives
        // 19000 % 7 = 2, so id 3.
        int id = (int) (LocalDate.now().toEpochDay() % 7) + 1;
        assertEquals(id, TelaDevocional.objDevocional.getId());
        // When the devotional offers video or text, the text path is chosen so the section flow
        // can be checked.
        if (visivel(t, R.id.llButtonsVideo)) t.findViewById(R.id.llStartTextDevotional).performClick();
        assertEquals("Iniciar devocional", texto(t, R.id.txvStartDevotional));
        t.findViewById(R.id.txvStartDevotional).performClick();
        assertEquals(TelaDevocional.objDevocional.getDescOrder(0), texto(t, R.id.txvTextDevotional));
        // Waits out the opening section, which has no voice file; after it the screen shows
        // section 1.
        passar(18500);
        // Entry 0 is empty only to keep indexes aligned with sections 1 to 3.
        String[] partes = {"", "_versiculo_feminina", "_reflexao_feminina", "_oracao_feminina"};
        for (int s = 1; s <= 3; s++) {
            assertEquals(TelaDevocional.objDevocional.getDescOrder(s), texto(t, R.id.txvTextDevotional));
            MediaPlayer voz = player(id + partes[s]);
            assertTrue(voz.isPlaying());
            // Each section's voice is waited out plus the gap before the next section starts.
            passar(voz.getDuration() + 2500);
        }
        assertTrue(t.FinishAudioPrayer);
        t.findViewById(R.id.btnFinishDevotional).performClick();
        passar(100);
        // New user: no paywall, no invite yet; the interstitial shows and, once closed, the engagement screen.
        assertEquals(List.of("TelaEngajamento"), iniciadas(t));
        assertTrue(t.isFinishing());
    }

    @Test
    public void somDeFundoAjustesECompartilhar() throws Exception {
        TelaDevocional t = abrirId(1);
        ConfigDevocional cfg = new ConfigDevocional(app);
        // Opening a devotional already starts the chosen background music.
        assertTrue(player("audios/background/" + TelaDevocional.nameAudioBack + ".mp3").isPlaying());

        t.findViewById(R.id.imgAudioBackDevotional).performClick();
        Dialog som = ShadowDialog.getLatestDialog();
        // Row 5 of the sound list is the rain-and-piano track; its stored key is the lower-case
        // file name checked below.
        assertEquals("Chuva e Piano", texto(linha(som, R.id.rcvListSound, 5), R.id.txvNameSound));
        linha(som, R.id.rcvListSound, 5).performClick();
        passar(100);
        assertEquals("chuva e piano", cfg.getStringValue("musica_escolhida"));
        MediaPlayer chuva = player("audios/background/chuva e piano.mp3");
        assertTrue(chuva.isPlaying() && chuva.isLooping());
        // Turning the music switch off is stored as 0 and drops the playing track's volume to 0
        // without stopping it.
        som.findViewById(R.id.swtSoundBackground).performClick();
        assertEquals(0, cfg.getIntValue("ouvir_musica_fundo"));
        assertEquals(0f, shadowOf(chuva).getLeftVolume(), 0f);

        t.findViewById(R.id.imgOptionAudioDevotional).performClick();
        Dialog ajuste = ShadowDialog.getLatestDialog();
        ajuste.findViewById(R.id.llVoiceMen).performClick();
        SeekBar voz = ajuste.findViewById(R.id.skbVolAudioVoz);
        // Setting the progress alone is not enough; the value is saved when tracking stops, so
        // that callback is called by hand.
        voz.setProgress(90);
        shadowOf(voz).getOnSeekBarChangeListener().onStopTrackingTouch(voz);
        ajuste.findViewById(R.id.vFontWhiteDialog).performClick();
        ajuste.findViewById(R.id.vVenice).performClick();
        assertEquals("M", cfg.getStringValue("voz_escolhida"));
        assertEquals(90, cfg.getIntValue("volume_voz"));
        assertEquals(Color.WHITE, ((TextView) t.findViewById(R.id.txvTextDevotional)).getCurrentTextColor());
        assertEquals("#6190E8", cfg.getStringValue("cor_fundo_dev_1"));

        t.findViewById(R.id.txvStartDevotional).performClick();
        View txt = t.findViewById(R.id.txvTextDevotional);
        txt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
        txt.performClick();
        passar(200);
        // The male voice picks up the stored volume 90, which the service's log curve maps to 0.5.
        assertEquals(0.5f, shadowOf(player("1_versiculo_masculino.mp3")).getLeftVolume(), 0.001f);

        t.findViewById(R.id.imgShareDevotional).performClick();
        // Sharing starts a chooser, so the text intent is read from its EXTRA_INTENT.
        Intent envio = shadowOf(t).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Devocional \n\nCuidado de todos os dias"));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=1"));
    }

    @Test
    public void categoriaSoParaPremium() throws Exception {
        TelaDevocional t = abrirId(1);
        t.findViewById(R.id.txvChooseCategory).performClick();
        Dialog folha = ShadowDialog.getLatestDialog();
        // Starting with no devotional chosen only shows a toast and leaves the sheet open.
        folha.findViewById(R.id.txvIniciarDevocionalEspecifico).performClick();
        assertEquals("Escolha primeiro um devocional!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Paz", texto(linha(folha, R.id.rcvCategorias, 2), R.id.txvNomeCategoria));
        linha(folha, R.id.rcvCategorias, 2).performClick();
        assertEquals("Escolha um Tema", texto(folha, R.id.txvTituloEscolhaCategoria));
        View descanso = linha(folha, R.id.rcvDevocionaisCategoria, 1);
        assertEquals("Descanso para os cansados", texto(descanso, R.id.txvNomeDevocionalCategoria));
        descanso.performClick();
        folha.findViewById(R.id.txvIniciarDevocionalEspecifico).performClick();

        // Unpaid: the paywall popup, whose button opens the plans.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("Descanso para os cansados", texto(popup.getContentView(), R.id.rowTituloDevocional));
        // The plans screen is asked for the monthly and annual plans in reversed order.
        popup.getContentView().findViewById(R.id.btnDesbloquearPremiumDev).performClick();
        Intent pay = shadowOf(t).getNextStartedActivity();
        assertEquals(PayWall.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("order_inverse", false));
        assertEquals("plano-mensal,plano-anual", pay.getStringExtra("specific"));
        // Unpaid, the current devotional is not replaced.
        assertEquals(1, TelaDevocional.objDevocional.getId());

        // Paid: the chosen devotional is loaded and started.
        TelaInicial.isPremium = true;
        t.findViewById(R.id.txvChooseCategory).performClick();
        folha = ShadowDialog.getLatestDialog();
        linha(folha, R.id.rcvCategorias, 2).performClick();
        linha(folha, R.id.rcvDevocionaisCategoria, 1).performClick();
        folha.findViewById(R.id.txvIniciarDevocionalEspecifico).performClick();
        // The server load is asynchronous, so the test waits until devotional 6 has replaced
        // devotional 1.
        esperar(() -> TelaDevocional.objDevocional.getId() == 6);
        assertEquals("Jesus me convida a descansar nele.", texto(t, R.id.txvTextDevotional));
        assertTrue(visivel(t, R.id.llControlStories));
    }

    @Test
    public void escolhaDoVideoAbreOVideo() throws Exception {
        TelaDevocional t = abrirId(2);
        // Devotional 2 offers a video as well as text.
        assertTrue(visivel(t, R.id.llButtonsVideo));
        t.findViewById(R.id.llStartVideoDevotional).performClick();
        Intent video = shadowOf(t).getNextStartedActivity();
        // Choosing video finishes this screen; the started intent is then used to build the video
        // screen, whose WebView loads the server's video URL for id 2.
        assertTrue(t.isFinishing());
        PlayConteudoPandaVideo tela = Robolectric.buildActivity(PlayConteudoPandaVideo.class, video).setup().get();
        assertEquals(Constantes.SERVIDOR + "devocional/video/2", shadowOf((android.webkit.WebView) tela.findViewById(R.id.wvVideo)).getLastLoadedUrl());
    }

    @Test
    public void servicoTocaVozSobreAMusica() throws Exception {
        TelaDevocional t = abrirId(1);
        MediaPlayer fundo = player("audios/background/");
        assertTrue(fundo.isPlaying() && fundo.isLooping());
        t.findViewById(R.id.txvStartDevotional).performClick();
        // Past the opening section, the first voice starts while the looping music keeps playing.
        passar(18500);
        MediaPlayer voz = player("1_versiculo_feminina.mp3");
        assertTrue(voz.isPlaying() && fundo.isPlaying());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(Constantes.NOTIFICACAO_AUDIO));

        // The notification's button: pause, then play again the same section.
        passar(1500);
        // Distinct start ids mimic two separate deliveries from the notification's button.
        servico.onStartCommand(new Intent(Constantes.PAUSE), 0, 1);
        assertFalse(voz.isPlaying() || fundo.isPlaying());
        servico.onStartCommand(new Intent(Constantes.PLAY), 0, 2);
        passar(100);
        // Fetched again because playing after a pause may create a new player, which is then the
        // newest match.
        voz = player("1_versiculo_feminina.mp3");
        assertTrue(voz.isPlaying() && player("audios/background/").isPlaying());

        // The voice ends: two seconds on, without holding the main thread, the screen moves on to
        // the reflection. Meanwhile only the music plays, and the notification's button shows play.
        passar(voz.getDuration() - voz.getCurrentPosition() + 1200);
        // 1.2 s after the voice ends, the screen still shows the section-1 text.
        assertEquals(TelaDevocional.objDevocional.getDescOrder(1), texto(t, R.id.txvTextDevotional));
        assertEquals(android.R.drawable.ic_media_play, icone(shadowOf(nm).getNotification(Constantes.NOTIFICACAO_AUDIO)));
        passar(1000);
        assertEquals("Um pastor conhece cada ovelha e sabe onde há água e pasto. Deus conhece o seu dia antes de ele começar.",
                texto(t, R.id.txvTextDevotional));
        assertTrue(player("1_reflexao_feminina.mp3").isPlaying());
    }

    @Test
    public void servicoTrocaSecaoEVolume() throws Exception {
        abrirId(3);
        // Only the music was started: pausing pauses it.
        servico.pause();
        assertFalse(player("audios/background/").isPlaying());
        servico.alterAudio(2, 2);
        passar(100);
        MediaPlayer voz = player("3_reflexao_feminina.mp3");
        assertTrue(voz.isPlaying());
        // Volume 0..100 on a log curve: 1 - ln(100 - v) / ln(100).
        servico.setVolumeMediaPlayer(90, 2);
        // 1 − ln(100 − 90) / ln(100) = 1 − ln 10 / (2 ln 10) = 0.5.
        assertEquals(0.5f, shadowOf(voz).getLeftVolume(), 0.001f);
        servico.setVolumeMediaPlayer(50, 1);
        // Second argument 1 targets the music: 1 − ln 50 / ln 100 ≈ 1 − 3.912 / 4.605 ≈ 0.1505.
        assertEquals(0.1505f, shadowOf(player("audios/background/")).getLeftVolume(), 0.001f);
        // Muted music stays muted when the track is changed.
        servico.mute(true);
        servico.alterAudio(0, 1);
        passar(100);
        MediaPlayer fundo = player("audios/background/");
        assertTrue(fundo.isPlaying());
        assertEquals(0f, shadowOf(fundo).getLeftVolume(), 0f);
        // Section 0 on the voice channel leaves the service reporting that nothing is playing,
        // while the music started just before keeps going.
        servico.alterAudio(0, 2);
        assertFalse(servico.isPlaying());
    }

    @Test
    public void lembreteAbreODevocional() throws Exception {
        // The reminder receiver is called directly with an empty intent, as an alarm would deliver
        // it.
        new NotificarDevocional().onReceive(app, new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(Constantes.NOTIFICACAO_DEVOCIONAL);
        assertEquals(app.getString(R.string.devocional), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Deus"));
        Intent aberto = shadowOf(n.contentIntent).getSavedIntent();
        // The reminder replaces any existing task rather than stacking a screen on it; opening its
        // intent must load a devotional.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, aberto.getFlags());
        abrir(TelaDevocional.class, aberto);
        assertNotNull(TelaDevocional.objDevocional);
    }

    @Test
    public void carregamentoSemServidorFechaUmaVez() throws Exception {
        // No server, no extras: leaving while it loads, or waiting out the ten seconds, opens the
        // home screen once each, and the loading ends.
        ServidorTeste.parar();
        // The first screen is left and destroyed while still loading, before its timeout fires.
        ActivityController<TelaDevocional> saiu = Robolectric.buildActivity(TelaDevocional.class, new Intent()).setup();
        saiu.get().onBackPressed();
        saiu.pause().stop().destroy();
        TelaDevocional esperou = Robolectric.buildActivity(TelaDevocional.class, new Intent()).setup().get();
        esperar(esperou::isFinishing);
        // Keeps the clock and threads running for about 600 ms more, so a second start from either
        // screen would still be recorded.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            passar(30);
        }
        // Robolectric records starts app-wide, so this list holds both screens' starts: one home
        // screen each, not two from one.
        assertEquals(List.of("TelaInicial", "TelaInicial"), iniciadas(esperou));
    }

    @Test
    public void listaDosVistosAbrePorId() throws Exception {
        // Opening devotionals 4 and 7 records them as seen for the list.
        abrirId(4);
        abrirId(7);
        // The list fills its adapter after the server replies, hence the extra wait.
        ListaDevocionais lista = abrir(ListaDevocionais.class, new Intent());
        esperar(() -> lista.adapter != null);
        assertEquals("Fé que olha adiante\nHebreus 11", texto(linha(lista, R.id.rvListaDevocionais, 0), R.id.txvNomeDevocionalCategoria));
        View amor = linha(lista, R.id.rvListaDevocionais, 1);
        assertEquals("O amor que não desiste\nRomanos 8", texto(amor, R.id.txvNomeDevocionalCategoria));
        amor.performClick();
        Intent i = shadowOf(lista).getNextStartedActivity();
        assertEquals(TelaDevocional.class.getName(), i.getComponent().getClassName());
        // The row opens the devotional screen by id, not with the daily one.
        assertEquals(4, i.getIntExtra("id_devocional_especifico", -1));
    }

    @Test
    public void comprometimentoEEngajamento() throws Exception {
        TelaComprometimento c = abrir(TelaComprometimento.class, new Intent());
        // Committing opens the devotional and finishes this screen; "not now" instead opens the
        // home screen.
        c.findViewById(R.id.btnComprometer).performClick();
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(TelaDevocional.class.getName(), i.getComponent().getClassName());
        assertTrue(c.isFinishing());
        c = abrir(TelaComprometimento.class, new Intent());
        c.findViewById(R.id.btnAgoraNaoComprometimento).performClick();
        assertEquals(List.of("TelaInicial"), iniciadas(c));

        TelaEngajamento e = abrir(TelaEngajamento.class, new Intent());
        // A first-time user's engagement text counts one day.
        assertTrue(texto(e, R.id.txvFragComprometimento1).contains("em 1 dia."));
    }

    @Test
    public void ordemDeFechamento() throws Exception {
        // Leaving early: only the engagement screen.
        TelaDevocional t = abrirId(3);
        t.findViewById(R.id.txvStartDevotional).performClick();
        t.findViewById(R.id.imgCloseDevotional).performClick();
        assertEquals(List.of("TelaEngajamento"), iniciadas(t));

        // Five days of use: the paywall, then the engagement screen.
        SharedPreferences p = prefs(5);
        // Same preferences object across the rest of the test, so each step builds on what the
        // previous screens stored.
        t = abrirId(3);
        ateOFim(t);
        t.findViewById(R.id.btnFinishDevotional).performClick();
        assertEquals(List.of("PayWall", "TelaEngajamento"), iniciadas(t));
        // Showing the paywall stamps the time, which later rules read to decide whether it was
        // seen lately.
        assertTrue(p.getLong("ult_apresentacao_tela_propaganda", 0) > 0);

        // Ten days and not rated yet: the survey when the prayer ends; "yes, yes" rates the app and closes.
        p.edit().putLong("data_primeiro_acesso", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)).commit();
        t = abrirId(3);
        ateOFim(t);
        // At ten days the survey pops up as soon as the prayer ends, without pressing finish.
        View pesquisa = shadowOf(app).getLatestPopupWindow().getContentView();
        pesquisa.findViewById(R.id.btnOpcaoSim).performClick();
        assertEquals(app.getString(R.string.pergunta_avaliar), texto(pesquisa, R.id.txvPergunta));
        pesquisa.findViewById(R.id.btnOpcaoSim).performClick();
        assertTrue(p.getBoolean("avaliou_app", false));
        // Rating opens the store page through an implicit ACTION_VIEW intent, and the screen
        // finishes.
        assertEquals(List.of(Intent.ACTION_VIEW), iniciadas(t));
        assertTrue(t.isFinishing());

        // Paywall and survey seen lately, twenty days of use: the invite; its OK closes the devotional.
        p.edit().putLong("data_primeiro_acesso", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(20))
                .putLong("ult_apresentacao_tela_propaganda", System.currentTimeMillis()).commit();
        t = abrirId(3);
        ateOFim(t);
        t.findViewById(R.id.btnFinishDevotional).performClick();
        // The invite is started for a result and asked to close the screen that opened it.
        Intent convite = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(TelaConvidar.class.getName(), convite.getComponent().getClassName());
        assertTrue(convite.getBooleanExtra("fechar_anterior", false));
        // Only an OK result from the invite finishes the devotional.
        shadowOf(t).receiveResult(convite, Activity.RESULT_OK, null);
        assertTrue(t.isFinishing());
    }
}
