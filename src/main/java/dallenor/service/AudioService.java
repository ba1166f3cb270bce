package dallenor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import br.biblia.R;
import br.biblia.util.Constantes;

import java.util.concurrent.TimeUnit;

/** Toca um episódio do podcast (a URL vem do adaptador), com notificação de play/pause. */
public class AudioService extends Service implements InterfaceAudio, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    final ConexaoInterfaceAudio conexao = new ConexaoInterfaceAudio();

    MediaPlayer player;
    Integer currentTimeAudio = 0;
    float velocidade = 1f;
    String urlAudio, titleAudio;

    NotificationCompat.Builder builder;
    NotificationManager nm;
    RemoteViews contentView;
    Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constantes.PAUSE.equals(intent.getAction())) pause();
        else if (intent != null && Constantes.PLAY.equals(intent.getAction())) start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return conexao;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        currentTimeAudio = 0;
        if (handler != null) handler.removeCallbacks(runnable);
        if (nm != null) nm.cancel(Constantes.NOTIFICACAO_AUDIO);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            player.seekTo(currentTimeAudio);
            player.start();
            aplicarVelocidade();
            notificationAudio();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        killMediaPlayer();
        super.onDestroy();
    }

    /** Atualiza a notificação a cada segundo enquanto houver player. */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
                contentView.setTextViewText(R.id.txtCurrentTime, tempo(getCurrentTime()));
                contentView.setImageViewResource(R.id.btnAction, player.isPlaying()
                        ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                setListeners(contentView);
                builder.setCustomContentView(contentView);
                nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());
                handler.postDelayed(this, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private String tempo(int ms) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) % 60);
    }

    public void notificationAudio() {
        try {
            contentView = new RemoteViews(getPackageName(), R.layout.notification_audio);
            contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
            contentView.setTextViewText(R.id.txtDuracaoNotification, tempo(getDuration()));
            contentView.setTextViewText(R.id.txvLivroCap, getString(R.string.ouvindo_audio) + " " + titleAudio);
            setListeners(contentView);

            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String canal = String.valueOf(Constantes.NOTIFICACAO_AUDIO);
            builder = new NotificationCompat.Builder(this, canal)
                    .setCustomContentView(contentView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.icone_biblia_minimal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(canal, "NOTIFICATION_AUDIO", NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                nm.createNotificationChannel(channel);
            }
            nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());

            if (handler != null) handler.removeCallbacks(runnable);
            handler = new Handler();
            handler.post(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void killMediaPlayer() {
        try {
            if (handler != null) handler.removeCallbacks(runnable);
            if (nm != null) nm.cancel(Constantes.NOTIFICACAO_AUDIO);
            if (player != null) {
                if (player.isPlaying()) player.stop();
                player.release();
                player = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListeners(RemoteViews contentView) {
        Intent intent = new Intent(getApplicationContext(), AudioService.class);
        intent.setAction(isPlaying() ? Constantes.PAUSE : Constantes.PLAY);
        contentView.setOnClickPendingIntent(R.id.btnAction, PendingIntent.getService(getApplicationContext(),
                0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public class ConexaoInterfaceAudio extends Binder {
        public InterfaceAudio getService() {
            return AudioService.this;
        }
    }

    private void aplicarVelocidade() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPlaying()) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(velocidade));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        try {
            killMediaPlayer();
            player = new MediaPlayer();
            player.setDataSource(urlAudio);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            if (player != null && player.isPlaying()) player.stop();
            if (handler != null) handler.removeCallbacks(runnable);
            if (nm != null) nm.cancel(Constantes.NOTIFICACAO_AUDIO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void pause() {
        try {
            if (player != null) {
                // Retoma 2 s antes do ponto em que parou, como o GeneralAudioService.
                int pos = player.getCurrentPosition();
                currentTimeAudio = pos > 2000 ? pos - 2000 : pos;
                player.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public int getCurrentTime() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void resetCurrentTime() {
        currentTimeAudio = 0;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(int i) {
        if (player != null) player.seekTo(i);
    }

    @Override
    public void setUrlAudio(String urlAudio) {
        this.urlAudio = urlAudio;
    }

    @Override
    public void setTitle(String title) {
        titleAudio = title;
    }

    @Override
    public void setPlaySpeed(float velocidade) {
        this.velocidade = velocidade;
        aplicarVelocidade();
    }
}
