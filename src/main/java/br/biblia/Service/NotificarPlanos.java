/*
 * Handles a reading-plan reminder alarm by reading the plan's name, cover and id from the intent
 * extras. It then posts a reminder, or, for a finished classic plan, removes the notification and
 * cancels the alarm. A "plano_novo" extra marks a new-style plan: its id is offset by
 * ID_BROADCAST_PLANO, it skips the progress check, and the notification opens the audio plan
 * screen. idPlano serves as the notification id, the PendingIntent request code and the alarm key,
 * so one plan's reminder touches only its own notification.
 */
package br.biblia.Service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.biblia.Plano;
import br.biblia.PlanoEmAudio;
import br.biblia.R;
import br.biblia.dao.PlanoDao;
import br.biblia.model.PlanoNovo;
import br.biblia.util.AndroidUtils;

// Este servico fica responsavel por notificar os lembretes dos planos de leitura
public class NotificarPlanos extends BroadcastReceiver {

    /**
     * Filled by onReceive; criarNotificacao, cancelarNotificacao and getManager read these fields
     * instead of taking parameters.
     */
    Context context;
    NotificationManager notificationManager;

    String CHANNEL_ID = "dafault";
    String nomeNotificacao;
    String descricaoNotificacao;
    String nomePlano;
    String capaPlano;
    int idPlano;
    PlanoNovo planoNovo;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            this.context = context;

            Log.e("AlarmeReceiver", "chegou aqui");
            nomeNotificacao = context.getString(R.string.title_planos_de_leitura);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                nomePlano = intent.getExtras().getString("nomePlano");
                capaPlano = intent.getExtras().getString("capaPlano");
                idPlano = intent.getExtras().getInt("idPlano");

                // New-style plans swap the id from the extras for an offset id, which keeps their
                // notification and request codes apart from those of classic plans.
                if (bundle.containsKey("plano_novo")) {
                    planoNovo = (PlanoNovo) bundle.getSerializable("plano_novo");
                    idPlano = PlanoNovo.ID_BROADCAST_PLANO + planoNovo.getId();
                }

                descricaoNotificacao = context.getString(R.string.planos_lembrete_notificacao) + ": " + nomePlano;
            } else {
                // Without extras, the description has no plan name.
                descricaoNotificacao = context.getString(R.string.planos_lembrete_notificacao);
            }

            criarCanaldeNotificacao(this.context);

            if (planoNovo == null) {
                PlanoDao planoDao = new PlanoDao(context);

                // Progress is looked up by "plano_" plus the plan name stripped of accents and
                // spaces. A value of 100 means the plan is complete, so the reminder is withdrawn
                // instead of shown.
                int progressoLeitura =
                        planoDao.progressoLeituraPlano("plano_" +
                                AndroidUtils.removerAcentuacaoEspacos(nomePlano));

                if (progressoLeitura == 100) {
                    cancelarNotificacao();
                } else {
                    criarNotificacao();
                }
            } else {
                criarNotificacao();
            }

        } catch (Exception e) {
            // Any failure is only logged, and the broadcast ends with no further action.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a PendingIntent aimed at this receiver with request code idPlano. Android matches
     * it by component and request code and ignores extras, so the alarm is cancelled only if it
     * was scheduled with the same id. The visible notification with that id is removed as well.
     */
    private void cancelarNotificacao() {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Intent para cancelar a notificacao
            Intent intentCancelar = new Intent(context, NotificarPlanos.class);
            intentCancelar.putExtra("nomePlano", nomePlano);
            intentCancelar.putExtra("capaPlano", capaPlano);
            intentCancelar.putExtra("idPlano", idPlano);

            PendingIntent pendingIntentCancelar =
                    PendingIntent.getBroadcast(context, idPlano, intentCancelar, PendingIntent.FLAG_IMMUTABLE);

            notificationManager.cancel(idPlano);
            alarmManager.cancel(pendingIntentCancelar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void criarNotificacao() {
        Intent intent;

        // Classic plans open Plano, and new-style plans open PlanoEmAudio with the plan attached;
        // both also carry the name, the cover and a true "notificacao" extra.
        if(planoNovo == null) {
            intent = new Intent(context, Plano.class);
        } else {
            intent = new Intent(context, PlanoEmAudio.class);
            intent.putExtra("plano_novo",  planoNovo);
        }

        intent.putExtra("nomePlano",  nomePlano);
        intent.putExtra("capaPlano", capaPlano);
        intent.putExtra("notificacao", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Android 12+ requires a mutability flag, while older versions pass 0. Using idPlano as
        // the request code gives each plan its own tap target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, idPlano, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(nomeNotificacao);
            builder.setContentText(descricaoNotificacao);
            builder.setContentIntent(pendingIntent);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setVibrate(new long[] {100, 250, 100, 500});
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.icone_biblia_minimal);
            getManager().notify(idPlano, builder.build());
        } else {
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, idPlano, intent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(nomeNotificacao);
            builder.setContentText(descricaoNotificacao);
            builder.setContentIntent(pendingIntent);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setVibrate(new long[] {100, 250, 100, 500});
            // PRIORITY_HIGH matters only below Android 8, where the builder's priority sets
            // prominence; from Android 8 onward, the channel importance decides.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.icone_biblia_minimal);
            getManager().notify(idPlano, builder.build());
        }
    }

    /**
     * Runs only on Android 8+. The channel name comes from nomeNotificacao, so onReceive must
     * assign it before this call.
     */
    private void criarCanaldeNotificacao(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel(CHANNEL_ID, nomeNotificacao, importance);
            notificationChannel.setDescription(context.getString(R.string.planos_lembrete_notificacao));
            notificationChannel.setVibrationPattern(new long[]{100, 250, 100, 500});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Lazy lookup that depends on the context saved at the start of onReceive.
     */
    private NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }
}
