/*
 * Plays an audio reading plan one day at a time through the bound GeneralAudioService and records
 * each finished day in shared preferences. onCreate needs the plan extra, builds the day list from
 * the stored completion flags, then starts and binds the service. Until onServiceConnected sets
 * interfaceAudio, every playback action returns early. A Handler loop refreshes the seek bar and
 * clock each second. onCompleteAudio marks the current day and rebuilds the list.
 */
package br.biblia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.GeneralAudioService;
import br.biblia.Service.InterfaceAudioGeneral;
import br.biblia.model.PlanoNovo;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import java.util.concurrent.TimeUnit;

/**
 * Plano em áudio (extra "plano_novo"; NotificarPlanos também manda "notificacao"): um áudio por
 * dia, tocado pelo GeneralAudioService; o dia ouvido até o fim fica marcado.
 */
public class PlanoEmAudio extends AppCompatActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, GeneralAudioService.OnCompleteAudio {

    PlanoNovo planoNovo;
    /**
     * When true, Up starts TelaInicial before finishing.
     */
    boolean vimDaNotificacao;
    InterfaceAudioGeneral interfaceAudio;
    SharedPreferences sharedPref;
    ListView lstDias;
    ImageView imgPlay;
    SeekBar skbAudio;
    TextView txvDia, txvTempo;
    /**
     * Zero-based index of the day loaded into the player, or -1 before any day is chosen. It
     * guards seeking and completion marking.
     */
    int diaTocando = -1;
    Handler handler = new Handler();

    ServiceConnection conexao = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type is ignored, which leaves interfaceAudio null and playback
            // disabled.
            if (!(service instanceof GeneralAudioService.ConexaoInterfaceAudio)) return;
            interfaceAudio = ((GeneralAudioService.ConexaoInterfaceAudio) service).getService();
            // Registering this activity sends completion callbacks to onCompleteAudio.
            interfaceAudio.setListener(PlanoEmAudio.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Once the service is lost, actions return early again.
            interfaceAudio = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planoNovo = (PlanoNovo) getIntent().getSerializableExtra("plano_novo");
        // Without a plan the screen closes before any view or service setup. onDestroy checks the
        // same null to skip unbinding.
        if (planoNovo == null) {
            finish();
            return;
        }
        setContentView(R.layout.plano_em_audio);
        vimDaNotificacao = getIntent().getBooleanExtra("notificacao", false);
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        getSupportActionBar().setTitle(planoNovo.getTitulo());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txvDescricaoPlanoAudio)).setText(planoNovo.getDescricao());
        AndroidUtils.downloadImageTask(this, planoNovo.getUrlCapa(), 0, 0, 0, 0, (ImageView) findViewById(R.id.imgCapaPlanoAudio));
        lstDias = findViewById(R.id.lstDiasPlanoAudio);
        lstDias.setOnItemClickListener(this);
        imgPlay = findViewById(R.id.imgPlayPlanoAudio);
        imgPlay.setOnClickListener(this);
        skbAudio = findViewById(R.id.skbPlanoAudio);
        skbAudio.setOnSeekBarChangeListener(this);
        txvDia = findViewById(R.id.txvDiaPlanoAudio);
        txvTempo = findViewById(R.id.txvTempoPlanoAudio);
        carregarDias();

        Intent intent = new Intent(this, GeneralAudioService.class);
        // startService before bindService keeps the service running after unbindService. Binding
        // then provides the control interface.
        startService(intent);
        bindService(intent, conexao, Context.BIND_AUTO_CREATE);
    }

    private String chaveDia(int dia) {
        // Key per plan and zero-based day: day index 2 of plan 7 is "plano_audio_7_2".
        return "plano_audio_" + planoNovo.getId() + "_" + dia;
    }

    private void carregarDias() {
        String[] dias = new String[planoNovo.getAudios().size()];
        for (int i = 0; i < dias.length; i++)
            dias[i] = "Dia " + (i + 1) + (sharedPref.getBoolean(chaveDia(i), false) ? "  ✓" : "");
        // A new adapter is built on every call; this is how completion marks appear after
        // onCompleteAudio.
        lstDias.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dias));
    }

    private void tocar(int dia) {
        // Ignored until the service is bound, and for any index outside the plan's audio list.
        if (interfaceAudio == null || dia < 0 || dia >= planoNovo.getAudios().size()) return;
        diaTocando = dia;
        txvDia.setText("Dia " + (dia + 1));
        interfaceAudio.setUrlAudio(planoNovo.getAudios().get(dia));
        interfaceAudio.setTitle(planoNovo.getTitulo() + " - Dia " + (dia + 1));
        // Reset so a newly chosen day starts from the beginning rather than from the previous
        // position.
        interfaceAudio.resetCurrentTime();
        interfaceAudio.start();
        // Removing before posting keeps a single update loop however often playback is started.
        handler.removeCallbacks(atualizar);
        handler.post(atualizar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tocar(position);
    }

    @Override
    public void onClick(View v) {
        if (interfaceAudio == null) return;
        if (diaTocando < 0) {
            // Sem dia escolhido, começa pelo primeiro ainda não ouvido.
            int dia = 0;
            while (dia < planoNovo.getAudios().size() - 1 && sharedPref.getBoolean(chaveDia(dia), false)) dia++;
            tocar(dia);
        } else if (interfaceAudio.isPlaying()) {
            // The update loop keeps running while paused but changes nothing, since isPlaying is
            // false.
            interfaceAudio.pause();
            imgPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            // Unlike tocar, there is no resetCurrentTime here, so the current day is not rewound.
            interfaceAudio.start();
            handler.removeCallbacks(atualizar);
            handler.post(atualizar);
        }
    }

    /** Posição e tempo do áudio, a cada segundo. */
    Runnable atualizar = new Runnable() {
        @Override
        public void run() {
            if (interfaceAudio != null && interfaceAudio.isPlaying()) {
                int atual = interfaceAudio.getCurrentTime();
                // The maximum is taken from the service on every tick, so the bar follows
                // whichever track is loaded.
                skbAudio.setMax(interfaceAudio.getDuration());
                skbAudio.setProgress(atual);
                // Minutes and leftover seconds: 125000 ms shows "02:05". Past 99 minutes the
                // minutes field grows beyond two digits.
                txvTempo.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(atual), TimeUnit.MILLISECONDS.toSeconds(atual) % 60));
                imgPlay.setImageResource(android.R.drawable.ic_media_pause);
            }
            // Reposts in every case, so the loop lasts until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCompleteAudio(boolean isComplete) {
        // The day is marked whatever value isComplete holds.
        if (diaTocando >= 0) sharedPref.edit().putBoolean(chaveDia(diaTocando), true).apply();
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        // Fills the bar to show the end of the track.
        skbAudio.setProgress(skbAudio.getMax());
        carregarDias();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The loop's own setProgress calls also arrive here with fromUser
        // false and are ignored.
        if (fromUser && interfaceAudio != null && diaTocando >= 0) interfaceAudio.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_planos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The plan object is passed along, so the reminder there uses the id-based alarm code.
        if (item.getItemId() == R.id.plano_configuracoes) {
            Intent intent = new Intent(this, PlanosConfiguracoes.class);
            intent.putExtra("nomePlano", planoNovo.getTitulo());
            intent.putExtra("capaPlano", planoNovo.getUrlCapa());
            intent.putExtra("plano_novo", planoNovo);
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            // Opened from a notification: TelaInicial is started so that closing does not simply
            // leave the app.
            if (vimDaNotificacao) startActivity(new Intent(this, TelaInicial.class));
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the per-second loop before teardown.
        handler.removeCallbacks(atualizar);
        // O serviço continua (notificação com play/pause); a tela só se desliga dele.
        if (planoNovo != null) {
            // Clearing the listener first keeps the service from calling back into the destroyed
            // activity.
            if (interfaceAudio != null) interfaceAudio.setListener(null);
            // Guarded by the plan check, because onCreate returns before bindService when there is
            // no plan.
            unbindService(conexao);
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
