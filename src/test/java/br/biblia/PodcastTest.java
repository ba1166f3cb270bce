/*
 * Robolectric tests for the podcast episode screen and its audio service, driven both through the
 * screen's views and directly through the service's InterfaceAudio. Before each test the shared
 * test server is started and one AudioService is created. Its binder is registered so that the
 * screen's bind to AudioService receives that same instance. A test that plays an episode first
 * calls audio() to give the simulated MediaPlayer the clip's length. It then advances the paused
 * main looper with esperar, since the playback position follows that clock.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import br.biblia.util.Constantes;
import dallenor.activity.ListaEpisodios;
import dallenor.service.AudioService;
import dallenor.service.InterfaceAudio;

// The podcast list (ListaEpisodios) and its player service (AudioService).
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {

    private AudioService servico;

    @Before public void preparar() throws Exception {
        // ServidorTeste starts a server only when none is running, and parar in @After clears it,
        // so each test begins with a new one.
        ServidorTeste.iniciar();
        // Robolectric runs no service by itself: bindService hands the screen this one's binder.
        servico = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), servico.onBind(null));
    }

    @After public void parar() { ServidorTeste.parar(); }

    /** Fetches an episode from the stub server and gives the simulated player its length (WAV header). */
    private static String audio(String arquivo) throws Exception {
        String url = Constantes.SERVIDOR + arquivo;
        byte[] wav;
        try (InputStream in = new URL(url).openStream()) { wav = in.readAllBytes(); }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Duration in ms is the data size at byte 40 divided by the byte rate at byte 28 of the
        // little-endian WAV header. For instance, 240000 data bytes at 8000 bytes/s give
        // 240000*1000/8000 = 30000, shown as 00:30. The 1000L keeps the product in long, so data
        // sizes above about 2.1 MB don't overflow int. The 0 is the preparation delay, so prepare
        // completes without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0));
        return url;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs the tasks due by then. The
     * simulated player's position advances with that clock, so 0 only flushes pending work.
     */
    private static void esperar(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static ListaEpisodios abrir() {
        ListaEpisodios tela = Robolectric.buildActivity(ListaEpisodios.class).setup().get();
        // Runs the work the screen posted during setup, so the episode list is filled before tests
        // count it.
        esperar(0);
        return tela;
    }

    private static RecyclerView lista(ListaEpisodios tela) { return tela.findViewById(R.id.recycler_episodios); }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void escolher(ListaEpisodios tela, int posicao) {
        RecyclerView.Adapter a = lista(tela).getAdapter();
        // Builds and binds a row by hand instead of using one laid out by the RecyclerView, then
        // clicks it so the listener bound for that position fires. View type 0 is passed for every
        // position.
        RecyclerView.ViewHolder linha = a.createViewHolder(lista(tela), 0);
        a.bindViewHolder(linha, posicao);
        linha.itemView.performClick();
    }

    private static String texto(ListaEpisodios tela, int id) { return ((TextView) tela.findViewById(id)).getText().toString(); }

    @Test public void listaETocaEpisodio() throws Exception {
        audio("podcast/rota66_004.mp3");
        ListaEpisodios tela = abrir();
        assertEquals(8, lista(tela).getAdapter().getItemCount());
        escolher(tela, 3);
        // Three seconds of looper time let preparation finish and playback start before the time
        // labels are read.
        esperar(3000);
        assertEquals("O Senhor é o meu pastor", texto(tela, R.id.txvEpisodioMini));
        // Scoped to player_layout because an activity-wide findViewById returns the first view
        // with that id in the tree.
        assertEquals("Salmos 23", ((TextView) tela.findViewById(R.id.player_layout).findViewById(R.id.txvLivro)).getText().toString());
        assertTrue(ListaEpisodios.interfaceAudio.isPlaying());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.img_pause).getVisibility());
        assertEquals("00:30", texto(tela, R.id.txvTempoTotal));
        assertEquals("00:02", texto(tela, R.id.txvTempoAtual));

        tela.findViewById(R.id.img_pause_mini).performClick();
        assertFalse(ListaEpisodios.interfaceAudio.isPlaying());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.img_play).getVisibility());
    }

    @Test public void servicoTocaPausaBuscaEPara() throws Exception {
        // Talks to the service with no screen at all: the binder from onBind is cast to reach the
        // InterfaceAudio.
        InterfaceAudio audio = ((AudioService.ConexaoInterfaceAudio) servico.onBind(null)).getService();
        audio.setUrlAudio(audio("podcast/rota66_002.mp3"));
        audio.setTitle("A promessa feita a Abraão");
        audio.start();
        esperar(0);
        assertTrue(audio.isPlaying());
        assertEquals(20000, audio.getDuration());
        NotificationManager nm = (NotificationManager) servico.getSystemService(Context.NOTIFICATION_SERVICE);
        // Playing posts exactly one notification, and stop below must remove it.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        audio.seekTo(10000);
        esperar(1000);
        // Position 10000 after the seek plus 1000 ms of looper time at speed 1 gives 11000.
        assertEquals(11000, audio.getCurrentTime());
        audio.setPlaySpeed(1.5f);
        // Paused at 11000 with no looper time before start, so the resume position 11000 - 2000 =
        // 9000 does not depend on the 1.5 speed.
        audio.pause();
        assertFalse(audio.isPlaying());
        audio.start();
        esperar(0);
        assertEquals(9000, audio.getCurrentTime());   // retoma 2 s antes

        audio.stop();
        assertFalse(audio.isPlaying());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test public void filtraPorLivro() {
        ListaEpisodios tela = abrir();
        Spinner livros = tela.findViewById(R.id.spn_livros);
        livros.setSelection(19);   // Salmos
        // Selection 19 keeps two episodes, 2 keeps one, and 0 brings back all eight. Each
        // esperar(0) lets the pending selection reach the screen's listener before counting.
        esperar(0);
        assertEquals(2, lista(tela).getAdapter().getItemCount());
        livros.setSelection(2);    // Êxodo
        esperar(0);
        assertEquals(1, lista(tela).getAdapter().getItemCount());
        livros.setSelection(0);
        esperar(0);
        assertEquals(8, lista(tela).getAdapter().getItemCount());
    }

    @Test public void buscaSoComTresLetras() {
        ListaEpisodios tela = abrir();
        tela.findViewById(R.id.imgBusca).performClick();
        EditText busca = tela.findViewById(R.id.edtBusca);
        assertEquals(View.VISIBLE, busca.getVisibility());
        // Two characters, counting the space, are fewer than three, so the list stays at eight. No
        // esperar is used because filtering runs as the text changes.
        busca.setText("O ");
        assertEquals(8, lista(tela).getAdapter().getItemCount());
        busca.setText("amor");
        assertEquals(1, lista(tela).getAdapter().getItemCount());
        busca.setText("");
        assertEquals(8, lista(tela).getAdapter().getItemCount());
    }

    @Test public void velocidadeEmCiclo() throws Exception {
        audio("podcast/rota66_001.mp3");
        ListaEpisodios tela = abrir();
        View velocidade = tela.findViewById(R.id.txvVelocidade);
        // Starting from 1x, each tap moves one step, and 2x wraps back to 1x.
        for (String rotulo : new String[]{"1.25x", "1.5x", "1.75x", "2x", "1x", "1.25x"}) {
            velocidade.performClick();
            assertEquals(rotulo, texto(tela, R.id.txvVelocidade));
        }
        escolher(tela, 0);   // outro episódio volta a 1x, e o ciclo recomeça dali
        assertEquals("1x", texto(tela, R.id.txvVelocidade));
        velocidade.performClick();
        assertEquals("1.25x", texto(tela, R.id.txvVelocidade));
        // With the service gone, a tap changes nothing.
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) c.onServiceDisconnected(null);
        velocidade.performClick();
        assertEquals("1.25x", texto(tela, R.id.txvVelocidade));
    }
}
