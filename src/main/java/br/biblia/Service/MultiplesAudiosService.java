/*
 * Plays a devotional as two streamed tracks at once: a looping background track and an optional
 * voice track chosen by order. Each player is built in start or alterAudio and begins playing only
 * in onPrepared, after prepareAsync finishes. Saved positions, the mute flag and the user's volume
 * percentages live in fields, so a rebuilt player resumes at the same point and level. Once the
 * voice track is prepared, notificationAudio posts a custom notification, and a runnable redraws
 * it every second from the voice player's time. The notification's button sends PLAY or PAUSE back
 * to onStartCommand, and bound clients reach the InterfaceTwoAudio methods through
 * ConexaoInterfaceAudio.
 */
package br.biblia.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import br.biblia.R;
import br.biblia.TelaDevocional;
import br.biblia.util.Constantes;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MultiplesAudiosService extends Service implements InterfaceTwoAudio, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

    /**
     * Background track, looped; it is rebuilt and seeked to its own saved position.
     */
    MediaPlayer playerBack;
    /**
     * Voice track for the current order; it is null when no voice is loaded. getCurrentTime,
     * getDuration and seekTo all read it directly.
     */
    MediaPlayer playerVoice;
    /**
     * Positions in milliseconds that onPrepared seeks to after a player is rebuilt. pause sets
     * them, and alterAudio and resetCurrentTime zero them.
     */
    Integer currentTimeAudioBack;
    Integer currentTimeAudioVoice;

    private int controlVolume = 50; // Controla a porcentagem que o usuario configurou
    private int controlVolumeVoice = 100; // Controla a porcentagem que o usuario configurou
    /**
     * A percentage p becomes the volume 1 - ln(100 - p)/ln(100). So 0 gives silence, and 50 gives
     * 1 - 0.8495, about 0.15.
     */
    private static final int MAX_VOLUME = 100;

    /**
     * Values 1 to 3 pick the voice file in getLinkAudio(int), and 0 means background only. PLAY
     * from the notification rebuilds with this same value.
     */
    int order = 0;

    /**
     * Kept so onPrepared silences a rebuilt background player again after it starts.
     */
    Boolean muteBackGround = false;

    /**
     * One binder instance, returned to every client that binds.
     */
    final ConexaoInterfaceAudio conexao = new ConexaoInterfaceAudio();

    RemoteViews contentView;
    Handler handler;
    NotificationManager nm;
    NotificationCompat.Builder builder;

    public MultiplesAudiosService() {
        currentTimeAudioBack = currentTimeAudioVoice = 0;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Without an action there is nothing to do. START_NOT_STICKY keeps the system from
            // recreating the service after killing it unless starts are pending.
            if (intent == null || intent.getAction() == null) {
                return Service.START_NOT_STICKY;
            }

            if (intent.getAction().equals(Constantes.PAUSE)) {
                pause();
            } else if (intent.getAction().equals(Constantes.PLAY)) {
                // PLAY rebuilds both players through start, and the positions saved by pause make
                // onPrepared resume them instead of starting from zero.
                start(order);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return conexao;
    }

    public class ConexaoInterfaceAudio extends Binder {
        public InterfaceTwoAudio getService() {
            return MultiplesAudiosService.this;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The background track loops, so only the voice track can finish. The screen is told after
        // a two-second gap, posted so the main thread is not held.
        if (mediaPlayer == playerVoice) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TelaDevocional.onCompleteVoice();
                }
            }, 2000);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer == playerBack) {
                // The seek happens before start, so playback resumes from the position pause
                // saved, or from 0 for a fresh track.
                playerBack.seekTo(currentTimeAudioBack);
                float volume = getVolumeSound(mediaPlayer);
                playerBack.setVolume(volume, volume);
                playerBack.start();

                // Mute is applied after the volume set above, so a muted background stays silent
                // when it is rebuilt.
                if (muteBackGround) {
                    playerBack.setVolume(0f, 0f);
                }

            } else if (mediaPlayer == playerVoice) {
                playerVoice.seekTo(currentTimeAudioVoice);
                float volume = getVolumeSound(mediaPlayer);
                playerVoice.setVolume(volume, volume);
                playerVoice.start();

                // The voice duration in milliseconds is passed on, so the screen can time its
                // animation to the narration.
                TelaDevocional.setTimeAnimationStories(playerVoice.getDuration());

                // Each voice prepare builds the notification anew and starts the refresh loop
                // again.
                notificationAudio(this.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh loop for the notification, which reposts itself every second. If any step throws
     * before postDelayed, the loop ends. stop and killMediaPlayer remove it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as "02:05".
                String duracao = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(getCurrentTime()),
                        TimeUnit.MILLISECONDS.toSeconds(getCurrentTime()) % 60);


                contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
                contentView.setTextViewText(R.id.txtCurrentTime, duracao);
                contentView.setTextViewText(R.id.txvLivroCap, getString(R.string.ouvindo_audio) + " Devocional");

                // The icon follows the voice player, as the button's action in setListeners does.
                if (playerVoice.isPlaying()) {
                    contentView.setImageViewResource(R.id.btnAction, android.R.drawable.ic_media_pause);
                } else {
                    contentView.setImageViewResource(R.id.btnAction, android.R.drawable.ic_media_play);
                }

                // Reattached on every tick, so the button's PendingIntent matches the current play
                // state.
                setListeners(contentView);

                builder.setCustomContentView(contentView);
                nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());

                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requires a prepared playerVoice, since the duration and time come from it; onPrepared calls
     * this for the voice player.
     */
    public void notificationAudio(Context context) {
        try {
            // The total length is written once here; the runnable updates only the current time.
            String duracao = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(getDuration()) % 60);

            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_audio);

            contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
            contentView.setTextViewText(R.id.txtDuracaoNotification, duracao);
            contentView.setTextViewText(R.id.txvLivroCap, getString(R.string.ouvindo_audio) + " Devocional");

            setListeners(contentView);

            nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            builder = new NotificationCompat.Builder(context, String.valueOf(Constantes.NOTIFICACAO_AUDIO))
                    .setCustomContentView(contentView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.icone_biblia_minimal);

            // Channels exist from Android O on. The channel id is the notification id as a string,
            // and low importance keeps the updates quiet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = String.valueOf(Constantes.NOTIFICACAO_AUDIO);
                CharSequence channelName = "NOTIFICATION_AUDIO";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0L});

                builder.setChannelId(String.valueOf(Constantes.NOTIFICACAO_AUDIO));
                nm.createNotificationChannel(notificationChannel);
            }

            // The runnable notifies with this same id, so each update replaces this notification,
            // and setOnlyAlertOnce stops the repeats from alerting.
            nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());

            // The Handler is tied to the calling thread, and the runnable reschedules itself on
            // it.
            handler = new Handler();
            handler.post(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLinkAudio() {
        try {
            // Appending the current time as a query makes every call return a different URL. If
            // building the link throws, "" is returned.
            return Constantes.SERVIDOR + "audios/background/" + TelaDevocional.nameAudioBack.toLowerCase() + ".mp3?" + Calendar.getInstance().getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getLinkAudio(int order) {
        try {
            String link = TelaDevocional.objDevocional.getId() + "_";

            // An order outside 1 to 3 adds no segment name. Example: id 7, order 2 and voice "M"
            // give "7_reflexao_masculino".
            switch (order) {
                case 1:
                    link += "versiculo";
                    break;
                case 2:
                    link += "reflexao";
                    break;
                case 3:
                    link += "oracao";
                    break;
            }

            // Any value other than "M" selects the "_feminina" file.
            if (TelaDevocional.sexVoice.equals("M"))
                link += "_masculino";
            else
                link += "_feminina";

            return Constantes.SERVIDOR + "audios/devocional/" + link + ".mp3?" + Calendar.getInstance().getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void start(int order) {
        try {
            // This releases both players and cancels the notification first. playerBack still
            // refers to the released player until it is reassigned below.
            killMediaPlayer();

            this.order = order;

            playerBack = new MediaPlayer();
            playerBack.setDataSource(getLinkAudio());
            playerBack.setAudioStreamType(AudioManager.STREAM_MUSIC);
            playerBack.setOnErrorListener(this);
            playerBack.setOnPreparedListener(this);
            playerBack.setOnCompletionListener(this);
            playerBack.setLooping(true);
            // prepareAsync returns at once, and playback begins in onPrepared.
            playerBack.prepareAsync();

            // With order 0 only the background plays, and playerVoice stays null from
            // killMediaPlayer.
            if (order > 0) {
                playerVoice = new MediaPlayer();
                playerVoice.setDataSource(getLinkAudio(order));
                playerVoice.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playerVoice.setOnErrorListener(this);
                playerVoice.setOnPreparedListener(this);
                playerVoice.setOnCompletionListener(this);
                playerVoice.prepareAsync();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        killMediaPlayer();
        super.onDestroy();
    }

    public void setListeners(RemoteViews view) {
        try {
            Intent playOrPause = new Intent(this.getApplicationContext(), MultiplesAudiosService.class);

            // The button's action follows the voice player: PAUSE while it plays, PLAY otherwise.
            // A null playerVoice throws here and is caught below.
            if (playerVoice.isPlaying()) {
                playOrPause.setAction(Constantes.PAUSE);
            } else {
                playOrPause.setAction(Constantes.PLAY);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android S and later the mutability flag must be stated explicitly.
                view.setOnClickPendingIntent(R.id.btnAction, PendingIntent.getService(this.getApplicationContext(), 0, playOrPause, PendingIntent.FLAG_MUTABLE));
            } else {
                view.setOnClickPendingIntent(R.id.btnAction, PendingIntent.getService(this.getApplicationContext(), 0, playOrPause, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            if (playerBack != null) {
                // The players are stopped but not released, so they must be prepared again to
                // play, which start does.
                playerBack.stop();

                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            if (playerVoice != null) {
                playerVoice.stop();

                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        try {
            if (playerBack != null) {
                // Positions are saved only when a background player exists. Example: voice at 5000
                // ms saves 3000, but at 1500 ms, 1500 - 2000 is negative, so 1500 is kept.
                currentTimeAudioBack = playerBack.getCurrentPosition();
                // Guarda a posição da voz dois segundos antes, quando possível
                if (playerVoice != null)
                    currentTimeAudioVoice = (playerVoice.getCurrentPosition() - 2000) > 0 ? (playerVoice.getCurrentPosition() - 2000) : playerVoice.getCurrentPosition();
                playerBack.pause();
                if (playerVoice != null)
                    playerVoice.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void alterAudio(int order, int type) {
        // Type 1 replaces the background from position 0; any other type replaces the voice with
        // order.
        if (type == 1) {
            currentTimeAudioBack = 0;

            try {
                // The released player is replaced right away, so the field never stays on a
                // released instance.
                killMediaPlayer(playerBack);
                playerBack = new MediaPlayer();
                playerBack.setDataSource(getLinkAudio());
                playerBack.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playerBack.setOnErrorListener(this);
                playerBack.setOnPreparedListener(this);
                playerBack.setOnCompletionListener(this);
                playerBack.setLooping(true);
                playerBack.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            currentTimeAudioVoice = 0;
            // order is stored even when it is 0, so a later PLAY loads no voice.
            this.order = order;
            if (order > 0) {
                try {
                    killMediaPlayer(playerVoice);
                    playerVoice = new MediaPlayer();
                    playerVoice.setDataSource(getLinkAudio(order));
                    playerVoice.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    playerVoice.setOnErrorListener(this);
                    playerVoice.setOnPreparedListener(this);
                    playerVoice.setOnCompletionListener(this);
                    playerVoice.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                killMediaPlayer(playerVoice);
                // Set to null so isPlaying and setVolumeMediaPlayer skip the voice.
                playerVoice = null;
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Only the voice counts, so the background playing alone reports false.
        boolean isPlaying = false;

        try {
            if (playerVoice != null) {
                if (playerVoice.isPlaying()) {
                    isPlaying = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPlaying;
    }

    @Override
    public int getCurrentTime() {
        // Precondition: playerVoice is not null; the notification's time and progress come from
        // here.
        return playerVoice.getCurrentPosition();
    }

    @Override
    public void resetCurrentTime() {
        // This only affects the next voice prepare; a voice player already playing keeps its
        // position.
        currentTimeAudioVoice = 0;
    }

    @Override
    public int getDuration() {
        return playerVoice.getDuration();
    }

    @Override
    public void seekTo(int position) {
        playerVoice.seekTo(position);
    }

    @Override
    public void mute(boolean mute) {
        try {
            // The flag is stored before the player is touched, so onPrepared honours it even if
            // the call below throws.
            muteBackGround = mute;
            if (mute) {
                playerBack.setVolume(0f, 0f);
            } else {
                // Unmuting restores the user's background percentage through the log curve.
                float volume = getVolumeSound(playerBack);
                playerBack.setVolume(volume, volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getVolumeSound(MediaPlayer player) {
        float calcVolume = 0;

        // Any player other than playerBack, null included, gets the voice percentage.
        if (player == playerBack) {
            calcVolume = (float) (1 - (Math.log(MAX_VOLUME - controlVolume) / Math.log(MAX_VOLUME)));
        } else {
            calcVolume = (float) (1 - (Math.log(MAX_VOLUME - controlVolumeVoice) / Math.log(MAX_VOLUME)));
        }

        return calcVolume;
    }

    @Override
    public void setVolumeMediaPlayer(int vol, int type) {
        try {
            // Type 1 sets the background and type 2 the voice; other values are ignored. The
            // percentage is kept for later rebuilds through getVolumeSound.
            if (type == 1) {
                controlVolume = vol;
                float volume = (float) (1 - (Math.log(MAX_VOLUME - controlVolume) / Math.log(MAX_VOLUME)));

                playerBack.setVolume(volume, volume);
            } else if (type == 2) {
                controlVolumeVoice = vol;
                float volume = (float) (1 - (Math.log(MAX_VOLUME - controlVolumeVoice) / Math.log(MAX_VOLUME)));
                if (playerVoice != null) {
                    playerVoice.setVolume(volume, volume);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the given player; the caller must replace or drop its reference.
     */
    public void killMediaPlayer(MediaPlayer player) {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full teardown used by start and onDestroy: both players, the refresh loop and the
     * notification.
     */
    public void killMediaPlayer() {
        try {
            if (playerBack != null) {
                if (playerBack.isPlaying()) {
                    playerBack.stop();
                }
                playerBack.release();
            }

            if (playerVoice != null) {
                if (playerVoice.isPlaying()) {
                    playerVoice.stop();
                }
                playerVoice.release();
                // Only the voice field is set to null; playerBack keeps its released instance.
                playerVoice = null;
            }

            if (handler != null) {
                handler.removeCallbacks(runnable);
            }

            if (nm != null) {
                // Cancelling removes the notification, so its button and time do not stay behind.
                nm.cancel(Constantes.NOTIFICACAO_AUDIO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
