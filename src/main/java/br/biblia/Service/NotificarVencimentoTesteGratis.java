/*
 * Posts a reminder notification about the trial period whenever this receiver gets a broadcast;
 * tapping it opens TelaDevocional in a fresh task. onReceive stores the context, ensures the
 * notification channel exists on Android O and later, builds the notification with texts from
 * resources and posts it. The NotificationManager is fetched lazily by getManager, which reads the
 * stored context. Any exception is only printed, so a failure leaves no notification.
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

public class NotificarVencimentoTesteGratis extends BroadcastReceiver {
	
	/**
	 * Used both to create the channel and to build the notification; they must match for the
	 * notification to appear on Android O and later.
	 */
	private final String CHANNEL_ID = "default";
	private final String name = "Test Gratis";
	NotificationManager notificationManager;
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try{
			// Must come before createNotificationChannel, since getManager reads this field and
			// would otherwise throw on a null context.
			this.context = context;
			createNotificationChannel(context);
			Intent intentOpen = new Intent(context,TelaDevocional.class);
		    // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK makes
		    // TelaDevocional the only activity in that task.
		    intentOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    NotificationCompat.Builder nb;
		    PendingIntent pIntent;
		    
		    // From Android 12 a PendingIntent must declare its mutability; UPDATE_CURRENT
		    // refreshes an existing one with request code 0.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		    	 pIntent = PendingIntent.getActivity(context, 0, intentOpen,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		        nb = new NotificationCompat.Builder(context,CHANNEL_ID);
		    	nb.setContentTitle(context.getString(R.string.periodo_teste));
				nb.setContentText(context.getString(R.string.periodo_teste_msg));
				nb.setContentIntent(pIntent);
				nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				// Off 100 ms, vibrate 250 ms, off 100 ms, vibrate 500 ms.
				nb.setVibrate(new long[] { 100, 250, 100, 500});
				nb.setPriority(NotificationCompat.PRIORITY_DEFAULT);
				nb.setAutoCancel(true);
				nb.setSmallIcon(R.drawable.icone_biblia_minimal);
				// Posting under a fixed id replaces any earlier notification with that id instead
				// of stacking.
				getManager().notify(Constantes.NOTIFICACAO_PALAVRA_DIA,  nb.build());
		    } else {
		        pIntent = PendingIntent.getActivity(context, 0, intentOpen,  0);
		        nb = new NotificationCompat.Builder(context,CHANNEL_ID);
		    	nb.setContentTitle(context.getString(R.string.periodo_teste));
				nb.setContentText(context.getString(R.string.periodo_teste_msg));
				nb.setContentIntent(pIntent);
				nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				nb.setVibrate(new long[] { 100, 250, 100, 500});
				nb.setPriority(NotificationCompat.PRIORITY_DEFAULT);
				nb.setAutoCancel(true);
				nb.setSmallIcon(R.drawable.icone_biblia_minimal);
				getManager().notify(Constantes.NOTIFICACAO_PALAVRA_DIA,  nb.build());
		    }
		    
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void createNotificationChannel(Context context) {

		// Channels exist only from API 26; re-creating an existing channel id keeps its settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name,importance);
			mChannel.setDescription("Lembrete Devocional");
			mChannel.enableVibration(true);
			mChannel.setVibrationPattern(new long[]{100, 250, 100, 500});
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

			getManager().createNotificationChannel(mChannel);
		}
	}
	
	private NotificationManager getManager() {
        if (notificationManager == null) {
        	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
  }
