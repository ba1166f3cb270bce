/*
 * Responds to a broadcast by reading the stored daily-word record and, when its notify setting is
 * on, loading the day's verses through an inner task. When the load finishes, onPostExecute builds
 * a reference such as "Livro 3.16-18" and the joined verse text. It saves both to the
 * "BibliaSagrada" preferences and to the daily-word record, then posts a notification that opens
 * the daily-word screen. onReceive must run first, because it sets the context and sharedPref
 * fields that the task and getManager read.
 */
package br.biblia.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import br.biblia.R;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.model.PalavraDia;
import br.biblia.model.Versiculo;
import br.biblia.util.Constantes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificarPalavraDoDia extends BroadcastReceiver {

    /**
     * Set in onReceive and read later by getManager and the inner task, so neither may run before
     * onReceive.
     */
    Context context;
    NotificationManager notificationManager;
    SharedPreferences sharedPref;

    /**
     * Shared by the Android 8+ channel and both notification builders; the ids must match for the
     * post to land on that channel.
     */
    private final String CHANNEL_ID = "default";
    CharSequence name = "CHANNEL_NOTIF_PALAVRA_DO_DIA";
    String description = "Canal para a notificacao da Palavra do Dia";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;

            // Opened here so that onPostExecute can write the day's reference and verse fields
            // once the load completes.
            sharedPref = context.getSharedPreferences(
                    "BibliaSagrada", Context.MODE_PRIVATE);

            PalavraDia palavraDia = new PalavraDiaDao(context).select();

            // Loads and notifies only when the stored record has notifications turned on;
            // otherwise the broadcast does nothing.
            if (palavraDia.isNotificar()) {
                final LoadPalavraDiaAsync loadPalavraDiaAsync = new LoadPalavraDiaAsync();
                loadPalavraDiaAsync.execute();

                // With no looper argument, the Handler binds to the current thread, the main
                // thread for onReceive. After 10000 ms it asks the task to cancel, which bounds
                // how long the load may run past this broadcast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cancela o async task
                        loadPalavraDiaAsync.cancel(true);
                    }
                }, 10000);
            }

        } catch (Exception e) {
            // Any failure, such as the select throwing, is only logged, and the broadcast ends
            // without a notification.
            e.printStackTrace();
        }
    }

    /**
     * Channels exist only from Android 8 (API 26), where the channel rather than the builder
     * controls vibration and lock-screen visibility; below that nothing is created.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 250, 100, 500});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(notificationChannel);
        }
    }

    private NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * Non-static, so it can use the receiver's context and sharedPref and call its channel and
     * manager helpers.
     */
    public class LoadPalavraDiaAsync extends AsyncTaskExecutor<Void, Void, List<Versiculo>> {

        @Override
        protected List<Versiculo> doInBackground(Void... voids) {
            try {
                // On a database error an empty list comes back, which makes get(0) in
                // onPostExecute throw; that is logged and nothing is posted.
                return new VersiculoDao(context).palavraDoDia();
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<Versiculo> versiculoList) {
            try {
                String palavra_dia = versiculoList.get(0).getLivro().getNome() + " " +
                        versiculoList.get(0).getCapitulo().getCapitulo() + ".";

                String versiculo = "";

                // Adds the first verse number, a dash at the second entry and the last verse
                // number, and joins every verse's text with a trailing space. For verses 16, 17,
                // 18 the reference goes "Livro 3." to "Livro 3.16", then "Livro 3.16-", then
                // "Livro 3.16-18". A single verse gives "Livro 3.16" with no dash.
                for (int i = 0; i < versiculoList.size(); i++) {
                    if (i == 1) {
                        palavra_dia = palavra_dia.concat("-");
                    }
                    if (i == 0 || (i + 1) == versiculoList.size()) {
                        palavra_dia = palavra_dia + versiculoList.get(i).getNroVersiculo();
                    }
                    versiculo = versiculo.concat(versiculoList.get(i).getVersiculo() + " ");
                }

                // Each key gets its own editor and asynchronous apply; the three ints describe the
                // first verse of the passage.
                sharedPref.edit().putString("palavra_do_dia", palavra_dia).apply();
                sharedPref.edit().putString("versiculo_do_dia", versiculo).apply();
                sharedPref.edit().putInt("idlivro_do_dia", versiculoList.get(0).getLivro().getIDLivro()).apply();
                sharedPref.edit().putInt("capitulo_do_dia", versiculoList.get(0).getCapitulo().getCapitulo()).apply();
                sharedPref.edit().putInt("nroversiculo_do_dia", versiculoList.get(0).getNroVersiculo()).apply();

                // Re-reads the record and overwrites its fields so the stored copy matches the
                // preferences. It also stamps the current time in milliseconds as the last
                // notification time.
                PalavraDiaDao palavraDiaDao = new PalavraDiaDao(context);
                PalavraDia palavraDia = palavraDiaDao.select();

                palavraDia.setPalavra(palavra_dia);
                palavraDia.setVersiculo(versiculo);
                palavraDia.setIdLivro(versiculoList.get(0).getLivro().getIDLivro());
                palavraDia.setCapitulo(versiculoList.get(0).getCapitulo().getCapitulo());
                palavraDia.setNroVersiculo(versiculoList.get(0).getNroVersiculo());
                palavraDia.setDataUltimaNotificacao(Calendar.getInstance().getTimeInMillis());
                palavraDia.setReflexao_id(versiculoList.get(0).getReflexao_id());
                palavraDiaDao.update(palavraDia);

                // Created just before posting, because on Android 8+ a notification on a channel
                // that does not exist is not shown.
                NotificarPalavraDoDia.this.createNotificationChannel(NotificarPalavraDoDia.this.context);
                Intent intent = new Intent(context, br.biblia.PalavraDia.class);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TASK
                // leaves the daily-word screen alone in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // From Android 12 (API 31) a PendingIntent must declare its mutability, so this
                // branch adds FLAG_MUTABLE while the older branch passes 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                    builder.setContentTitle(context.getString(R.string.titulo_palava_notificacao));
                    builder.setContentText(versiculo);
                    builder.setContentIntent(pendingIntent);
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    builder.setVibrate(new long[]{100, 250, 100, 500});
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.icone_biblia_minimal);
                    // A fixed id means each new daily notification replaces the previous one
                    // instead of stacking.
                    getManager().notify(Constantes.NOTIFICACAO_PALAVRA_DIA, builder.build());
                } else {
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, 0, intent, 0);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                    builder.setContentTitle(context.getString(R.string.titulo_palava_notificacao));
                    builder.setContentText(versiculo);
                    builder.setContentIntent(pendingIntent);
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    builder.setVibrate(new long[] {100, 250, 100, 500});
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.icone_biblia_minimal);
                    getManager().notify(Constantes.NOTIFICACAO_PALAVRA_DIA, builder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
