/*
 * Edits a plan's daily reminder. The switch and the hour and minute come from shared preferences
 * keyed by a stem derived from the plan name. Saving writes them back and then sets or cancels a
 * repeating AlarmManager broadcast to NotificarPlanos. The PendingIntent request code is idPlano,
 * so scheduling and cancelling must rebuild the same code to reach the same alarm.
 */
package br.biblia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.NotificarPlanos;
import br.biblia.model.PlanoNovo;
import br.biblia.util.AndroidUtils;

import java.util.Calendar;

/**
 * Lembrete diário de um plano (menu do Plano com "nomePlano" e "capaPlano"; PlanoEmAudio manda
 * também "plano_novo"): agenda
 * ou cancela o alarme que dispara NotificarPlanos no horário escolhido.
 */
public class PlanosConfiguracoes extends AppCompatActivity implements View.OnClickListener {

    /**
     * planoSelecionado is the stem for the "lembrete_", "hora_" and "minuto_" preference keys.
     */
    String nomePlano, capaPlano, planoSelecionado;
    PlanoNovo planoNovo;
    int idPlano;
    SharedPreferences sharedPref;
    Switch swtLembrete;
    TimePicker tpkLembrete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planos_configuracoes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Plano manda o nome com as aspas dobradas para o SQL; aqui volta ao nome original.
        nomePlano = getIntent().getStringExtra("nomePlano");
        if (nomePlano == null) {
            finish();
            return;
        }
        nomePlano = nomePlano.replace("''", "'");
        capaPlano = getIntent().getStringExtra("capaPlano");
        // The key stem is "plano_" plus the name as returned by removerAcentuacaoEspacos.
        planoSelecionado = "plano_" + AndroidUtils.removerAcentuacaoEspacos(nomePlano);
        // Plano em áudio: NotificarPlanos usa ID_BROADCAST_PLANO + id como código.
        planoNovo = (PlanoNovo) getIntent().getSerializableExtra("plano_novo");
        // Audio plans get a code built from their id, and other plans get one from their name
        // through idAlarme.
        idPlano = planoNovo != null ? PlanoNovo.ID_BROADCAST_PLANO + planoNovo.getId() : idAlarme(planoSelecionado);
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);

        ((TextView) findViewById(R.id.txvNomePlanoConfig)).setText(nomePlano);
        swtLembrete = findViewById(R.id.swtLembretePlano);
        tpkLembrete = findViewById(R.id.tpkLembretePlano);
        tpkLembrete.setIs24HourView(true);
        swtLembrete.setChecked(sharedPref.getBoolean("lembrete_" + planoSelecionado, false));
        // With nothing saved, the picker shows 08:00.
        tpkLembrete.setHour(sharedPref.getInt("hora_" + planoSelecionado, 8));
        tpkLembrete.setMinute(sharedPref.getInt("minuto_" + planoSelecionado, 0));
        findViewById(R.id.btnSalvarConfigPlano).setOnClickListener(this);
    }

    /** Código do alarme e da notificação do plano; NotificarPlanos cancela pelo mesmo código. */
    static int idAlarme(String planoSelecionado) {
        // Masking the sign bit makes the hash non-negative before the remainder. A hash of -5
        // becomes 2147483643 first.
        return (planoSelecionado.hashCode() & 0x7fffffff) % PlanoNovo.ID_BROADCAST_PLANO;
    }

    @Override
    public void onClick(View v) {
        boolean ativo = swtLembrete.isChecked();
        int hora = tpkLembrete.getHour(), minuto = tpkLembrete.getMinute();
        // Preferences are written before scheduling, and onCreate reads them back on the next
        // visit.
        sharedPref.edit().putBoolean("lembrete_" + planoSelecionado, ativo)
                .putInt("hora_" + planoSelecionado, hora).putInt("minuto_" + planoSelecionado, minuto).apply();

        Intent intent = new Intent(this, NotificarPlanos.class);
        intent.putExtra("nomePlano", nomePlano);
        intent.putExtra("capaPlano", capaPlano);
        intent.putExtra("idPlano", idPlano);
        if (planoNovo != null) intent.putExtra("plano_novo", planoNovo);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this code, so
        // rescheduling updates the name and cover. FLAG_IMMUTABLE keeps the receiver from altering
        // it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, idPlano, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (ativo) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hora);
            calendar.set(Calendar.MINUTE, minuto);
            // Seconds are zeroed, but the current milliseconds remain.
            calendar.set(Calendar.SECOND, 0);
            // Horário já passado hoje: o primeiro lembrete fica para amanhã.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Fires daily from the first trigger: choosing 08:00 at 09:30 first fires at 08:00
            // tomorrow.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // Cancelling matches an alarm with the same request code and intent, which is why the
            // intent is built before the branch.
            alarmManager.cancel(pendingIntent);
        }
        Toast.makeText(this, R.string.config_salvo_sucesso, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
