/*
 * Posts a devotional reminder when the broadcast arrives: a notification with one of three
 * messages picked at random, whose tap opens TelaDevocional in a fresh task. onReceive stores the
 * context first, because getManager reads it to fetch and cache the NotificationManager used for
 * both the channel and the notify call. Any exception is printed, and the reminder is skipped.
 */
package br.biblia.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.biblia.R;
import br.biblia.TelaDevocional;
import br.biblia.util.Constantes;

import java.util.Random;

public class NotificarDevocional extends BroadcastReceiver {

    /**
     * Set at the start of onReceive; getManager depends on it.
     */
    Context context;
    private final String CHANNEL_ID = "default";
    private final String name = "Devocional";
    NotificationManager notificationManager;

    private String[] listaMensagens = {
            "Tenha um tempo de qualidade com Deus",
            "Comece o seu dia na presença de Deus",
            "Veja qual é a instrução de Deus para sua vida hoje"
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            this.context = context;

            createNotificationChannel(context);

            Intent notificar = new Intent(context, TelaDevocional.class);
            // A receiver is not an activity, so the launch needs a new task, and clear task
            // removes the existing stack.
            notificar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, notificar, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, notificar, 0);
            }

            NotificationCompat.Builder notificacao = new NotificationCompat.Builder(context, CHANNEL_ID);
            notificacao.setContentTitle(context.getString(R.string.devocional));

            Random random = new Random();
            // nextInt(3) returns 0, 1 or 2, always a valid index.
            int posicao = random.nextInt(listaMensagens.length);

            notificacao.setContentText(listaMensagens[posicao]);
            notificacao.setContentIntent(pendingIntent);
            // Sound, vibration and priority take effect below Android O; from O on, the channel's
            // settings apply instead.
            notificacao.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificacao.setVibrate(new long[]{100, 250, 100, 500});
            notificacao.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificacao.setAutoCancel(true);
            notificacao.setSmallIcon(R.drawable.icone_biblia_minimal);

            // Its own id, so the daily word's notification is not replaced.
            getManager().notify(Constantes.NOTIFICACAO_DEVOCIONAL, notificacao.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNotificationChannel(Context context) {
        // Creating a channel whose id already exists does not make a second channel, so calling
        // this on every broadcast is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription("Lembrete Devocional");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 250, 100, 500});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getManager() {
        // Fetched once per receiver instance and reused after that.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
