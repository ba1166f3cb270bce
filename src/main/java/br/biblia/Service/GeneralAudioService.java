/*
 * Plays one remote audio stream in a bound Android service and shows its progress in an ongoing
 * custom notification. A client binds and gets the service through the binder, sets the URL and
 * title, then calls start. start discards any previous player and prepares a new one
 * asynchronously, and onPrepared seeks to the saved position, begins playback and builds the
 * notification. A handler then re-posts a runnable every second to refresh the progress, elapsed
 * time and play/pause icon, and that icon's button sends PLAY or PAUSE intents back to
 * onStartCommand. Completion tells the listener and stops the service, and onDestroy releases the
 * player and clears the notification.
 */
package br.biblia.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import br.biblia.R;
import br.biblia.util.Constantes;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class GeneralAudioService extends Service implements InterfaceAudioGeneral, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Returned from every onBind call, so each bound client reaches this same instance through
     * getService.
     */
    final ConexaoInterfaceAudio conexao = new ConexaoInterfaceAudio();

    MediaPlayer player;
     OnCompleteAudio listener;
    /**
     * Resume position in milliseconds, used by onPrepared. pause sets it and resetCurrentTime
     * clears it; because start always builds a fresh player, this value is what lets PLAY continue
     * near where PAUSE stopped.
     */
    Integer currentTimeAudio=0;
    String urlAudio, titleAudio;

    /**
     * Created in notificationAudio and reused by the runnable; these stay null until the first
     * onPrepared.
     */
    NotificationCompat.Builder builder;
    NotificationManager nm;
    RemoteViews contentView;
    Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String acao = null;
            // Actions come from the notification button's pending intent, and a null intent or any
            // other action is ignored. START_NOT_STICKY keeps the system from recreating the
            // service after killing it.
            if (intent != null && intent.getAction() != null) {
                acao = intent.getAction();

                if (acao.equals(Constantes.PAUSE)) {
                    pause();
                } else if (acao.equals(Constantes.PLAY)) {
                    start();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return conexao;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        try {
            if (listener != null)
                listener.onCompleteAudio(true);

            // After a natural end the service stops itself, and onDestroy releases the player once
            // no client remains bound.
            stopSelf();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (player != null) {
                // For example, a pause at 65,000 ms stored 63,000, so playback resumes two seconds
                // earlier.
                player.seekTo(currentTimeAudio);
                player.start();

                notificationAudio(getApplicationContext());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        killMediaPlayer();

        super.onDestroy();
    }

    /**
     * Reads the player directly, so it may only run after a player is prepared. For example, a
     * position of 125,000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as "02:05".
     */
    Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            try {


                String totalTimeString = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(getCurrentTime()),
                        TimeUnit.MILLISECONDS.toSeconds(getCurrentTime()) % 60);

                contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
                contentView.setTextViewText(R.id.txtCurrentTime, totalTimeString);
                contentView.setTextViewText(R.id.txvLivroCap,getString(R.string.ouvindo_audio)+" "+titleAudio);


                if(player.isPlaying())
                    contentView.setImageViewResource(R.id.btnAction, android.R.drawable.ic_media_pause);
                else
                    contentView.setImageViewResource(R.id.btnAction, android.R.drawable.ic_media_play);

                // Rebuilding the pending intent on each tick keeps the button's action in step
                // with the current playing state.
                setListeners(contentView);

                builder.setCustomContentView(contentView);

                nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());

                // Re-posting keeps the loop alive until removeCallbacks runs in killMediaPlayer or
                // stop. An exception in the body skips this line and ends the loop.
                handler.postDelayed(this, 1000);

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    public void notificationAudio(Context context)
    {
        try
        {
            // Minutes are not wrapped into hours, so a 75-minute track shows "75:00".
            String totalTimeString = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(getDuration()) % 60);

            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_audio);

            contentView.setProgressBar(R.id.progressAudio, getDuration(), getCurrentTime(), false);
            contentView.setTextViewText(R.id.txtDuracaoNotification, totalTimeString);
            contentView.setTextViewText(R.id.txvLivroCap,getString(R.string.ouvindo_audio)+" "+titleAudio);

            setListeners(contentView);

            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id, as a string, doubles as the channel id. notify and cancel use
            // the same numeric id, so each update replaces the one notification.
            builder = new NotificationCompat.Builder(context, String.valueOf(Constantes.NOTIFICACAO_AUDIO));

            builder.setCustomContentView(contentView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.icone_biblia_minimal);

            // Channels exist only from Android O. Low importance together with setOnlyAlertOnce
            // keeps the per-second updates silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(String.valueOf(Constantes.NOTIFICACAO_AUDIO), "NOTIFICATION_AUDIO",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                builder.setChannelId(String.valueOf(Constantes.NOTIFICACAO_AUDIO));
                nm.createNotificationChannel(channel);
            }

            nm.notify(Constantes.NOTIFICACAO_AUDIO, builder.build());

            // Handler() binds to the calling thread's looper, so the runnable runs on that thread.
            handler = new Handler();
            handler.post(runnable);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void killMediaPlayer()
    {
        try {
            if(player!=null)
            {
                if(player.isPlaying())
                    player.stop();
                player.release();
            }

            // Stops the refresh loop and removes the notification together with the player.
            if (handler != null)
                handler.removeCallbacks(runnable);

            if (nm != null)
                nm.cancel(Constantes.NOTIFICACAO_AUDIO);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setListeners(RemoteViews contentView)
    {
        try
        {
            // Targets this same service class, so a tap arrives in onStartCommand.
            Intent saveIntent = new Intent(getApplicationContext(), getClass());

            if (player.isPlaying())
                saveIntent.setAction(Constantes.PAUSE);
            else
                saveIntent.setAction(Constantes.PLAY);

            // From Android S a mutability flag is required. PAUSE and PLAY differ in action, so
            // each maps to its own PendingIntent even with request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentView.setOnClickPendingIntent(R.id.btnAction, PendingIntent.getService(getApplicationContext(),
                        0, saveIntent, PendingIntent.FLAG_IMMUTABLE));
            } else {
                contentView.setOnClickPendingIntent(R.id.btnAction, PendingIntent.getService(getApplicationContext(),
                        0, saveIntent, 0));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public class ConexaoInterfaceAudio extends Binder {
        public InterfaceAudioGeneral getService() {
            return GeneralAudioService.this;
        }
    }

    public interface OnCompleteAudio
    {
        void onCompleteAudio(boolean isComplete);
    }

    @Override
    public void start() {
        try {

            // Any earlier player is discarded first, so PLAY after a pause restarts the stream
            // from urlAudio and relies on currentTimeAudio to resume.
            killMediaPlayer();

            player = new MediaPlayer();
            player.setDataSource(urlAudio);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this); //SETANDO O LISTENER
            player.setOnCompletionListener(this);
            // Returns at once, and playback begins in onPrepared. Only IOException is caught here;
            // other exceptions reach the caller.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stop() {
        try {

            // Halts playback, the refresh loop and the notification but does not release the
            // player; start or onDestroy does that.
            if (player != null) {
                player.stop();

                if (handler != null)
                    handler.removeCallbacks(runnable);

                if (nm != null)
                    nm.cancel(Constantes.NOTIFICACAO_AUDIO);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void pause() {
        try {
            if (player != null) {
                // Backs up two seconds when possible: 10,000 ms is stored as 8,000, while 1,500 ms
                // is stored unchanged.
                currentTimeAudio = ((player.getCurrentPosition() - 2000) > 0) ? (player.getCurrentPosition() - 2000)
                        : player.getCurrentPosition();
                player.pause();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // Returns false when no player exists or the call throws.
            if (player != null && player.isPlaying()) {
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public int getCurrentTime() {
        // getCurrentTime, getDuration and seekTo need start to have created a player.
        // getCurrentPosition is the variant that returns 0 when none exists.
        return player.getCurrentPosition();
    }

    @Override
    public void resetCurrentTime() {
        currentTimeAudio = 0;
    }


    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public void seekTo(int i) {
        player.seekTo(i);
    }

    @Override
    public void setUrlAudio(String urlAudio) {
        // Read only when start next runs, so a change does not affect the current stream.
        this.urlAudio = urlAudio;
    }

    @Override
    public void setTitle(String title) {
        // The runnable reads this on every tick, so a new title shows within about a second.
        titleAudio=title;
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setListener(OnCompleteAudio listener) {
        // Holds a single listener that each call replaces; null disables the completion callback.
        this.listener =listener;
    }
}
