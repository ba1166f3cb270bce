package dallenor.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.IBinder;

import br.biblia.Service.GeneralAudioService;

/** Toca um episódio do podcast (a URL vem do adaptador): o player do GeneralAudioService, com velocidade. */
public class AudioService extends GeneralAudioService implements InterfaceAudio {

    final ConexaoInterfaceAudio conexao = new ConexaoInterfaceAudio();

    MediaPlayer tocador;   // o último player preparado: o que toca quando isPlaying()
    float velocidade = 1f;

    @Override
    public IBinder onBind(Intent intent) {
        return conexao;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        tocador = mediaPlayer;
        super.onPrepared(mediaPlayer);
        aplicarVelocidade();
    }

    /** No fim do episódio a notificação sai e o próximo play recomeça do início; o serviço segue vivo. */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        resetCurrentTime();
        stop();
    }

    public class ConexaoInterfaceAudio extends GeneralAudioService.ConexaoInterfaceAudio {
        @Override
        public InterfaceAudio getService() {
            return AudioService.this;
        }
    }

    private void aplicarVelocidade() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPlaying()) {
            try {
                tocador.setPlaybackParams(new PlaybackParams().setSpeed(velocidade));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setPlaySpeed(float velocidade) {
        this.velocidade = velocidade;
        aplicarVelocidade();
    }
}
