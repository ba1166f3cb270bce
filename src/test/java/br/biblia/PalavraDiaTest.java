/*
 * Checks the daily-word feature: the screen that shows the day's passage, the alarm that schedules
 * and posts its notification, the opening phrase, the history list and the reflection. Before each
 * test the expected passage is loaded from VersiculoDao.palavraDoDia, and referencia builds from
 * it the reference text that screens and notifications must show. gravarPalavra rewrites the
 * stored PalavraDia row to set a prior word, a last notification time and whether notifying is on.
 * receberAlarme calls the alarm receiver directly and waits for its notification.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import br.biblia.Service.NotificarPalavraDoDia;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.model.Versiculo;
import br.biblia.util.AndroidUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PalavraDiaTest {

    private static final long DIA = TimeUnit.DAYS.toMillis(1);
    Context ctx;
    SharedPreferences prefs;
    PalavraDiaDao dao;
    List<Versiculo> passagem;

    @Before
    public void preparar() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        dao = new PalavraDiaDao(ctx);
        // The passage that every screen and notification is compared with; the tests expect the
        // app to draw this same passage.
        passagem = new VersiculoDao(ctx).palavraDoDia();
        TelaInicial.isPremium = false;
    }

    private String referencia() {
        Versiculo v = passagem.get(0);
        // Joins book name, chapter and first verse with a dot, and adds "-last" when the passage
        // has several verses. For example, verses 1 to 3 of chapter 23 give "Name 23.1-3". The
        // chapter is taken from the first verse only.
        return v.getLivro().getNome() + " " + v.getCapitulo().getCapitulo() + "." + v.getNroVersiculo()
                + (passagem.size() > 1 ? "-" + passagem.get(passagem.size() - 1).getNroVersiculo() : "");
    }

    private Activity abrir(Class<? extends Activity> tela, Intent intent) {
        Activity a = Robolectric.buildActivity(tela, intent).setup().get();
        // Idling runs the work the screen posts during setup before anything is read.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void gravarPalavra(String palavra, long ultimaNotificacao, boolean notificar) {
        br.biblia.model.PalavraDia p = dao.select();
        p.setPalavra(palavra);
        p.setVersiculo(palavra.isEmpty() ? "" : "texto antigo");
        p.setDataUltimaNotificacao(ultimaNotificacao);
        p.setNotificar(notificar);
        // Every stored word is set to notify at 6:30, the time the alarm test expects.
        p.setHora(6);
        p.setMinuto(30);
        dao.update(p);
    }

    private Notification receberAlarme() throws InterruptedException {
        // The loop below polls up to 100 times 20 ms, about 2 s, sleeping and idling the main
        // looper until a notification exists. The result is the first notification, or null when
        // none appeared, which is how the switched-off case is checked.
        new NotificarPalavraDoDia().onReceive(ctx, new Intent(ctx, NotificarPalavraDoDia.class));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> lista = shadowOf(nm).getAllNotifications();
        return lista.isEmpty() ? null : lista.get(0);
    }

    @Test
    public void palavraDoDiaMostraLeCompartilhaEAbreReflexaoHistoricoEOferta() {
        // usuário de 10 dias que já avaliou: depois da palavra vem a oferta premium
        prefs.edit().putLong("data_primeiro_acesso", System.currentTimeMillis() - 10 * DIA).putBoolean("avaliou_app", true).commit();
        // A ten-day user who already rated the app is sent to TelaSejaPremium right after the
        // word, and the time of that offer is recorded.
        Activity a = abrir(PalavraDia.class, null);

        assertEquals(referencia(), texto(a, R.id.txvVersiculoDoDia));
        assertTrue(texto(a, R.id.txvPalavraDoDia).startsWith(passagem.get(0).getVersiculo()));
        assertEquals(passagem.get(0).getReflexao_id(), dao.select().getReflexao_id());
        assertEquals(TelaSejaPremium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getLong("ult_apresentacao_tela_propaganda", 0) > 0);
        // One view is placed in the ad placeholder for a non-premium user.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());

        a.findViewById(R.id.btnCompartilhar).performClick();
        Intent envio = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains(referencia() + " (ARC)"));

        shadowOf(a).clickMenuItem(R.id.historico);
        assertEquals(HistoricoPalavraDia.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Continuing opens Principal at the passage's first verse with zero-based extras, each one
        // less than the passage number, and closes this screen.
        a.findViewById(R.id.btnContinuarLendo).performClick();
        Intent leitura = shadowOf(a).getNextStartedActivity();
        assertEquals(Principal.class.getName(), leitura.getComponent().getClassName());
        assertEquals(passagem.get(0).getLivro().getIDLivro() - 1, leitura.getIntExtra("livro", -1));
        assertEquals(passagem.get(0).getCapitulo().getCapitulo() - 1, leitura.getIntExtra("capitulo", -1));
        assertEquals(passagem.get(0).getNroVersiculo() - 1, leitura.getIntExtra("nroVersiculo", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alarmeDiarioNaHoraGravada() {
        // With an empty word, last notified a day ago, and notifying on, opening the screen
        // schedules the alarm and sets palavra_do_dia_agendada.
        gravarPalavra("", System.currentTimeMillis() - DIA, true);
        abrir(PalavraDia.class, null);

        ShadowAlarmManager.ScheduledAlarm alarme = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar quando = Calendar.getInstance();
        // The trigger time is checked as local hour and minute, not as an absolute instant.
        quando.setTimeInMillis(alarme.getTriggerAtMs());
        assertEquals(6, quando.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, quando.get(Calendar.MINUTE));
        assertEquals(DIA, alarme.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarme.getType());
        assertEquals(NotificarPalavraDoDia.class.getName(), shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs.getBoolean("palavra_do_dia_agendada", false));
    }

    @Test
    public void alarmePostaAPalavraQueAbreATela() throws Exception {
        // From the default stored row, the alarm draws the passage and stores its reference both
        // in preferences and in the DAO, along with the reflection id. It also stamps the
        // notification time.
        Notification n = receberAlarme();

        assertEquals("Palavra do dia", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(passagem.get(0).getVersiculo()));
        assertEquals(referencia(), prefs.getString("palavra_do_dia", ""));
        br.biblia.model.PalavraDia p = dao.select();
        assertEquals(referencia(), p.getPalavra());
        assertEquals(passagem.get(0).getReflexao_id(), p.getReflexao_id());
        assertTrue(System.currentTimeMillis() - p.getDataUltimaNotificacao() < 60000);

        Intent abrir = shadowOf(n.contentIntent).getSavedIntent();
        // The tap starts a new task that replaces any existing one. Opening the screen from it
        // dismisses the notification and adds one history entry.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, abrir.getFlags());
        Activity a = abrir(PalavraDia.class, abrir);
        assertEquals(referencia(), texto(a, R.id.txvVersiculoDoDia));
        assertTrue(shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals(1, dao.listaHistorico().size());
    }

    @Test
    public void alarmeComAvisoDesligadoNaoPostaNada() throws Exception {
        // With notifying switched off, receberAlarme waits its full 2 s, finds nothing, and the
        // stored word stays empty.
        gravarPalavra("", 0, false);
        assertEquals(null, receberAlarme());
        assertEquals("", dao.select().getPalavra());
    }

    @Test
    public void palavraMantidaNoMesmoDiaERefeitaNoDiaNovo() {
        // Dates are compared as yyyyMMdd strings in data_palavra_dia.
        String ontem = AndroidUtils.dateToString(new java.util.Date(System.currentTimeMillis() - DIA), "yyyyMMdd");
        String hoje = AndroidUtils.dateToString(new java.util.Date(), "yyyyMMdd");
        // On the same day the stored word is kept, even though it was last notified yesterday.
        prefs.edit().putString("data_palavra_dia", hoje).commit();
        gravarPalavra("Gênesis 1.1", System.currentTimeMillis() - DIA, true);
        assertEquals("Gênesis 1.1", texto(abrir(PalavraDia.class, null), R.id.txvVersiculoDoDia));

        // dia novo, mas o aviso de hoje já sorteou a palavra: fica
        prefs.edit().putString("data_palavra_dia", ontem).commit();
        gravarPalavra("Gênesis 1.1", System.currentTimeMillis(), true);
        assertEquals("Gênesis 1.1", texto(abrir(PalavraDia.class, null), R.id.txvVersiculoDoDia));

        // On a new day with the last notification a day old, the word is drawn again and the date
        // moves to today.
        prefs.edit().putString("data_palavra_dia", ontem).commit();
        gravarPalavra("Gênesis 1.1", System.currentTimeMillis() - DIA, true);
        Activity a = abrir(PalavraDia.class, null);
        assertEquals(referencia(), texto(a, R.id.txvVersiculoDoDia));
        assertEquals(hoje, prefs.getString("data_palavra_dia", ""));
    }

    @Test
    public void fraseDeAberturaMostraAPalavraESegueParaOInicio() {
        Activity a = abrir(FraseAbertura.class, null);
        assertEquals(referencia(), texto(a, R.id.txvVersoesDialogTitulo));
        assertTrue(texto(a, R.id.txvVersoesDialog).startsWith(passagem.get(0).getVersiculo()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // After 9 s of looper time the phrase screen has started TelaInicial and is finishing;
        // right after setup it had started nothing.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(TelaInicial.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void historicoListaAsPalavrasPassadas() {
        gravarPalavra("Gênesis 1.1", System.currentTimeMillis() - DIA, true);
        // Opening PalavraDia over the stored "Gênesis 1.1" draws the new word, so the history
        // holds two entries: the new one first and the old one second.
        abrir(PalavraDia.class, null);
        Activity a = abrir(HistoricoPalavraDia.class, null);

        RecyclerView rv = a.findViewById(R.id.rvPalavraDia);
        // Measuring and laying out the list at 4000 px tall creates holders for both rows, which
        // findViewHolderForAdapterPosition needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder recente = rv.findViewHolderForAdapterPosition(0);
        assertEquals(referencia(), ((TextView) recente.itemView.findViewById(R.id.tvReferencia)).getText().toString());
        assertFalse(((TextView) recente.itemView.findViewById(R.id.tvReflexao)).getText().toString().isEmpty());
        assertEquals("Gênesis 1.1", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvReferencia)).getText().toString());

        recente.itemView.findViewById(R.id.imgShare).performClick();
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reflexaoDaPalavraDoDia() {
        Activity palavra = abrir(PalavraDia.class, null);
        palavra.findViewById(R.id.btnReflexao).performClick();
        Intent intent = shadowOf(palavra).getNextStartedActivity();
        assertEquals(Reflexao.class.getName(), intent.getComponent().getClassName());

        Activity a = abrir(Reflexao.class, intent);
        // selectReflexao returns the title at index 0 and the text at index 1, which are compared
        // with the reflection screen's fields.
        String[] reflexao = dao.selectReflexao(passagem.get(0).getReflexao_id());
        assertFalse(reflexao[0].isEmpty());
        assertEquals(reflexao[0], texto(a, R.id.txvTituloReflexao));
        assertEquals(reflexao[1], texto(a, R.id.txvTextoReflexao));
        assertEquals(referencia(), texto(a, R.id.txvReferenciaReflexao));
    }
}
