/*
 * Shows one Bible passage full-screen for a fixed time, with a countdown and a growing highlight
 * bar, then opens TelaInicial; the skip button leaves the same way sooner. onCreate gets the
 * passage from palavraDoDia, records the start time and posts the activity itself as a Runnable.
 * run reposts itself every PASSO ms until TEMPO ms have passed. irParaInicio and onDestroy both
 * remove the pending tick, and the encerrada flag lets the exit run only once, whether the timer
 * or the button gets there first.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.dao.PalavraDiaDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.databinding.ProgressFraseBinding;
import br.biblia.model.PalavraDia;
import br.biblia.model.Versiculo;
import br.biblia.util.LocaleHelper;

import java.util.List;

/**
 * Frase de abertura que o SplashScreen mostra uma vez por dia: a palavra do dia (montada e gravada
 * como em PalavraDia quando ainda não existe), com uma barra de tempo; depois segue para o início.
 */
public class FraseAbertura extends AppCompatActivity implements Runnable {

    /**
     * Total display time and tick interval, in milliseconds: 8000 ms at a 100 ms step gives about
     * 80 redraws.
     */
    private static final int TEMPO = 8000, PASSO = 100;

    ProgressFraseBinding binding;
    Handler handler = new Handler();
    /**
     * Uptime when the countdown began. Elapsed time is measured against it instead of by counting
     * ticks, so late callbacks don't stretch the total.
     */
    long inicio;
    int decorrido = 0;
    /**
     * Set when leaving starts. run and irParaInicio both check it, so a late tick or a second tap
     * does nothing.
     */
    boolean encerrada = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressFraseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        PalavraDia palavraDia = palavraDoDia(this);
        binding.txvVersoesDialogTitulo.setText(palavraDia.getPalavra());
        binding.txvVersoesDialog.setText(palavraDia.getVersiculo());
        binding.btnPular.setVisibility(View.VISIBLE);
        binding.btnPular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irParaInicio();
            }
        });
        // uptimeMillis never jumps backwards and uses the same clock as the Handler, unlike
        // wall-clock time.
        inicio = SystemClock.uptimeMillis();
        handler.post(this);
    }

    /** A palavra do dia gravada; vazia (dia novo), é sorteada e gravada como faz PalavraDia. */
    static PalavraDia palavraDoDia(Context contexto) {
        PalavraDiaDao palavraDiaDao = new PalavraDiaDao(contexto);
        PalavraDia palavraDia = palavraDiaDao.select();
        // An empty reference or text means nothing is stored yet, so a passage is drawn from
        // VersiculoDao and written back with update.
        if (palavraDia.getPalavra().equals("") || palavraDia.getVersiculo().equals("")) {
            try {
                List<Versiculo> versiculos = new VersiculoDao(contexto).palavraDoDia();
                // get(0) throws on an empty list. The catch below then returns the record still
                // empty.
                Versiculo primeiro = versiculos.get(0);
                // The reference is book name, chapter and first verse. A range appends the last
                // verse: verses 16 to 18 of chapter 3 give "Name 3.16-18".
                String referencia = primeiro.getLivro().getNome() + " " + primeiro.getCapitulo().getCapitulo() + "." + primeiro.getNroVersiculo();
                if (versiculos.size() > 1)
                    referencia += "-" + versiculos.get(versiculos.size() - 1).getNroVersiculo();
                StringBuilder texto = new StringBuilder();
                // Each verse is followed by a space, including the last one.
                for (Versiculo v : versiculos) texto.append(v.getVersiculo()).append(" ");

                palavraDia.setPalavra(referencia);
                palavraDia.setVersiculo(texto.toString());
                palavraDia.setIdLivro(primeiro.getLivro().getIDLivro());
                palavraDia.setCapitulo(primeiro.getCapitulo().getCapitulo());
                palavraDia.setNroVersiculo(primeiro.getNroVersiculo());
                palavraDia.setReflexao_id(primeiro.getReflexao_id());
                // Once saved, later calls find the stored passage and skip drawing a new one.
                palavraDiaDao.update(palavraDia);
            } catch (Exception e) {
                // Failures are only logged. The caller gets the record as the DAO returned it.
                e.printStackTrace();
            }
        }
        return palavraDia;
    }

    /** Avança a barra de tempo; ao completar, segue para o início. */
    @Override
    public void run() {
        if (encerrada) return;
        decorrido = (int) (SystemClock.uptimeMillis() - inicio);
        ViewGroup.LayoutParams params = binding.percentHighlight.getLayoutParams();
        // The width grows with elapsed time, capped at TEMPO. With a 600-pixel track and 2000 ms
        // elapsed: 600*2000/8000 = 150 pixels. Multiplying before dividing keeps integer
        // precision. getWidth is 0 before layout, so the first frames draw no bar.
        params.width = binding.progressLoadingFrase.getWidth() * Math.min(decorrido, TEMPO) / TEMPO;
        binding.percentHighlight.setLayoutParams(params);
        // Seconds left, rounded up: at 2000 ms elapsed, (8000-2000+999)/1000 = 6.
        binding.txvVersoesDialogTempo.setText(String.valueOf((TEMPO - decorrido + 999) / 1000));
        if (decorrido >= TEMPO) irParaInicio();
        else handler.postDelayed(this, PASSO);
    }

    private void irParaInicio() {
        if (encerrada) return;
        encerrada = true;
        // Dropping the queued tick keeps run from firing after the exit.
        handler.removeCallbacks(this);
        startActivity(new Intent(this, TelaInicial.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by back or by system destruction, when irParaInicio never ran.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
