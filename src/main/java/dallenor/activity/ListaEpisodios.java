/*
 * Loads an episode catalogue from a semicolon-separated asset file, lists it in a RecyclerView
 * filtered by a book spinner and a title search box, and controls audio playback through a started
 * and bound AudioService. onCreate parses the file into listaEpisodios first, then wires the
 * views, so spinner selections can rebuild listaEpisodiosRecyclerView and a fresh adapter from the
 * full catalogue. Play, pause, seek and speed controls reach the service only through the static
 * interfaceAudio, which the binding callback sets and every use null-checks. A self-reposting
 * runnable refreshes the seek bar and time labels once a second. onDestroy stops that loop,
 * unbinds and stops the service.
 */
package dallenor.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.util.AndroidUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dallenor.R;
import dallenor.adapter.ListaEpisodiosAdapter;
import dallenor.model.Episodio;
import dallenor.service.AudioService;
import dallenor.service.InterfaceAudio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ListaEpisodios extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, Animation.AnimationListener, TextWatcher{

    /**
     * Full catalogue in file order, created on the first parsed line and never filtered; it stays
     * null if no line parses.
     */
    List<Episodio> listaEpisodios;
    /**
     * The list the adapter shows: replaced by filtraEpisodios and shrunk in place by the text
     * filter.
     */
    List<Episodio> listaEpisodiosRecyclerView;
    List<Episodio> listaRemover;
    Episodio episodio;
    ActionBar actionBar;
    public static RecyclerView rec_episodios;
    ListaEpisodiosAdapter listaEpisodiosAdapter;
    Spinner spnLivros;
    public static ImageView imgPlay;
    ImageView imgPause;
    ImageView imgPlayMini;
    ImageView imgPauseMini;
    ImageView imgBusca;
    SeekBar skbAudio;
    ProgressBar progressAudio;
    ProgressBar progressAudioMini;
    public static TextView txvEpisodio;
    public static TextView txvEpisodioMini;
    public static TextView txvLivro;
    public static TextView txvLivroMini;
    TextView txvVelocidade;
    EditText edtBusca;
    TextView txvTempoAtual;
    TextView txvTempoTotal;
    LinearLayout layoutMini;
    /**
     * Last spinner position, where 0 means every book; reused to rebuild the list when the search
     * text is cleared.
     */
    int livro_id = 0;
    /**
     * Speed state 1 to 5, standing for 1x, 1.25x, 1.5x, 1.75x and 2x.
     */
    int velocidade = 1;
    String duracao = "", currentTime = "";
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Null until the binding connects and again after a disconnect, so each play, seek or speed
     * action is ignored while it is null.
     */
    public static InterfaceAudio interfaceAudio;
    Handler handlerAudio;
    Animation animationFadeIn, animationFadeOut;


    /**
     * If the binder is not an AudioService.ConexaoInterfaceAudio, the cast fails, the exception is
     * only printed and interfaceAudio stays null.
     */
    ServiceConnection conexao = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                interfaceAudio = ((AudioService.ConexaoInterfaceAudio) service).getService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            interfaceAudio = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this precedes
        // setContentView; the overlay lets the list draw under the semi-transparent white action
        // bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_episodios);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));

        // The catalogue must be loaded before the spinner reports a selection, since
        // filtraEpisodios copies from listaEpisodios.
        readCSVFile();
        inicializaLayout();

        try {
            Intent intent = new Intent(this, AudioService.class);
            // Starting before binding keeps the service alive independently of the binding;
            // killMediaPlayer stops it explicitly.
            startService(intent);

            bindService(intent, conexao, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.player_layout));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The mini player shows only while the sheet is collapsed; a hidden sheet is
                // pushed back to collapsed so the player can't be swiped away.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        layoutMini.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        layoutMini.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        layoutMini.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        layoutMini.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        layoutMini.setVisibility(View.GONE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        layoutMini.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Without a network the dialog below can't be dismissed except through its button, which
        // closes this screen.
        if (!AndroidUtils.isNetworkAvailable(ListaEpisodios.this)) {
            alerta();
        }
    }

    public void alerta() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(br.biblia.R.string.titulo_conexao_internet));
        alerta.setMessage(br.biblia.R.string.mensagem_conectar_internet);
        alerta.setCancelable(false);// se tiver true ao clicar fora da caixa de mensagem ela fecha.

        alerta.setPositiveButton(br.biblia.R.string.botao_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*Fecha a tela*/
                finish();
                dialog.dismiss();
            }
        });
        alerta.show();
    }

    /**
     * Finds every view and registers this activity as the listener for spinner, buttons, seek bar,
     * search text and fade-out animation.
     */
    public void inicializaLayout() {
        spnLivros = (Spinner) findViewById(R.id.spn_livros);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.string_array_livros));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLivros.setAdapter(adapter);
        spnLivros.setOnItemSelectedListener(this);
        layoutMini = (LinearLayout) findViewById(R.id.linearLayoutMini);

        rec_episodios = (RecyclerView) findViewById(R.id.recycler_episodios);

        imgPlay = (ImageView) findViewById(R.id.img_play);
        imgPlayMini = (ImageView) findViewById(R.id.img_play_mini);

        imgPause = (ImageView) findViewById(R.id.img_pause);
        imgPauseMini = (ImageView) findViewById(R.id.img_pause_mini);

        imgBusca = (ImageView) findViewById(R.id.imgBusca);

        imgPlay.setOnClickListener(this);
        imgPlayMini.setOnClickListener(this);

        imgPause.setOnClickListener(this);
        imgPauseMini.setOnClickListener(this);

        imgBusca.setOnClickListener(this);

        skbAudio = (SeekBar) findViewById(R.id.skbAudioRota66);
        skbAudio.setOnSeekBarChangeListener(this);

        progressAudio = (ProgressBar) findViewById(R.id.progressAudio);
        progressAudioMini = (ProgressBar) findViewById(R.id.progressAudioMini);

        txvEpisodio = (TextView) findViewById(R.id.txvEpisodio);
        txvEpisodioMini = (TextView) findViewById(R.id.txvEpisodioMini);
        txvLivro = (TextView) findViewById(R.id.txvLivro);
        txvLivroMini = (TextView) findViewById(R.id.txvLivroMini);
        txvVelocidade = (TextView) findViewById(R.id.txvVelocidade);
        txvVelocidade.setOnClickListener(this);
        txvTempoAtual = (TextView) findViewById(R.id.txvTempoAtual);
        txvTempoTotal = (TextView) findViewById(R.id.txvTempoTotal);

        edtBusca = (EditText) findViewById(R.id.edtBusca);
        edtBusca.addTextChangedListener(this);

        txvVelocidade.setVisibility(View.VISIBLE);

        animationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), br.biblia.R.anim.fade_in);

        animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), br.biblia.R.anim.fade_out);
        // Only the fade-out reports its end to onAnimationEnd, which hides and clears the search
        // box.
        animationFadeOut.setAnimationListener(this);
    }

    /**
     * Builds a new adapter over the current filtered list, so later in-place removals by the text
     * filter show once notified.
     */
    public void preencheRecycleView() {
        listaEpisodiosAdapter = new ListaEpisodiosAdapter(this, listaEpisodiosRecyclerView);
        rec_episodios.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rec_episodios.setAdapter(listaEpisodiosAdapter);
        listaEpisodiosAdapter.notifyDataSetChanged();
    }

    /**
     * Any exception, such as a missing file or a malformed line, ends the read and keeps the
     * episodes parsed before it.
     */
    public void readCSVFile() {
        try {
            AssetManager mngr = getAssets();
            // Closed when the loop ends or a line fails to parse.
            try (InputStream in = mngr.open("planilha_rota_66.csv");
                 InputStreamReader is = new InputStreamReader(in);
                 BufferedReader reader = new BufferedReader(is)) {

                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    preencheListaEpisodio(line);
                }
            }
        } catch (Exception e) {
            Log.d("ERRO", e.getMessage());
        }
    }

    /**
     * Expects seven fields: sequence, title, reference, file, book, chapter, book id. For example
     * "3;T;R;a.mp3;B;2;1" gives sequence 3 and livro_id 1. Fewer fields or a non-numeric first or
     * seventh field throws, so a header row would stop the whole read.
     */
    public void preencheListaEpisodio(String line) {
        String[] colunas = line.split(";");
        episodio = new Episodio();

        if (listaEpisodios == null) {
            listaEpisodios = new ArrayList<>();
        }

        episodio.setSequencia(Integer.parseInt(colunas[0]));
        episodio.setTitulo(colunas[1]);
        episodio.setReferencia(colunas[2]);
        episodio.setArquivo(colunas[3]);
        episodio.setLivro(colunas[4]);
        episodio.setCapitulo(colunas[5]);
        episodio.setLivro_id(Integer.parseInt(colunas[6]));

        listaEpisodios.add(episodio);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Hiding the search box also clears its text once the fade-out ends, so the book filter
        // isn't combined with a stale search.
        livro_id = position;
        if (edtBusca.getVisibility() == View.VISIBLE) {
            edtBusca.startAnimation(animationFadeOut);
        }
        filtraEpisodios(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Position 0 copies every episode; any other position keeps episodes whose livro_id equals it.
     * For example, position 2 keeps livro_id 2, so the seventh CSV column must match the order of
     * string_array_livros.
     */
    public void filtraEpisodios(int livro) {
        try {
            listaEpisodiosRecyclerView = new ArrayList<>();
            if (livro == 0) {
                listaEpisodiosRecyclerView.addAll(listaEpisodios);
            } else {
                for (int i = 0; i < listaEpisodios.size(); i++) {
                    if (listaEpisodios.get(i).getLivro_id() == livro) {
                        listaEpisodiosRecyclerView.add(listaEpisodios.get(i));
                    }
                }
            }
            preencheRecycleView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the list already shown, so each longer text narrows further but deleting characters
     * never widens it. For example, typing "abcd" after "abc" narrows twice, while going back to
     * "abc" keeps the "abcd" results. The match is a case-sensitive title substring and needs at
     * least three characters. Only empty text rebuilds from livro_id, and only when the shown list
     * is smaller than the full catalogue.
     */
    public void filtraEpisodiosPorTexto(CharSequence texto) {
        try {
            if ((listaEpisodiosRecyclerView == null) || (listaEpisodios == null)) {
                return;
            }

            if (texto.length() > 2) {
                listaRemover = new ArrayList<>();
                for (int i = 0; i < listaEpisodiosRecyclerView.size(); i++) {
                    if (!listaEpisodiosRecyclerView.get(i).getTitulo().contains(texto)) {
                        listaRemover.add(listaEpisodiosRecyclerView.get(i));
                    }
                }
                listaEpisodiosRecyclerView.removeAll(listaRemover);
                listaEpisodiosAdapter.notifyDataSetChanged();
            } else if (texto.length() == 0 && (listaEpisodiosRecyclerView.size() != listaEpisodios.size())) {
                filtraEpisodios(livro_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == txvVelocidade && interfaceAudio != null) {
            // velocidade cycles from 1 to 5, and each step sets the label and speed of the next
            // state. State 5 wraps back to 1x. Until the service is connected a tap does nothing,
            // as in executaAudio.
            switch (velocidade) {
                case 1:
                    txvVelocidade.setText("1.25x");
                    velocidade = 2;
                    interfaceAudio.setPlaySpeed(1.25f);
                    break;
                case 2:
                    txvVelocidade.setText("1.5x");
                    velocidade = 3;
                    interfaceAudio.setPlaySpeed(1.5f);
                    break;
                case 3:
                    txvVelocidade.setText("1.75x");
                    velocidade = 4;
                    interfaceAudio.setPlaySpeed(1.75f);
                    break;
                case 4:
                    txvVelocidade.setText("2x");
                    velocidade = 5;
                    interfaceAudio.setPlaySpeed(2f);
                    break;
                case 5:
                    txvVelocidade.setText("1x");
                    velocidade = 1;
                    interfaceAudio.setPlaySpeed(1f);
                    break;
            }
        }
        // All four buttons share one path; executaAudio decides between pause and start from the
        // view and the service state.
        if (v == imgPlay || v == imgPlayMini || v == imgPause || v == imgPauseMini) {
            executaAudio(v);
        }

        // Hiding goes only through the fade-out, whose end handler sets GONE, so the box stays
        // visible while it fades.
        if (v == imgBusca) {
            if (edtBusca.getVisibility() == View.GONE) {
                edtBusca.startAnimation(animationFadeIn);
                edtBusca.setVisibility(View.VISIBLE);
                edtBusca.requestFocus();
            } else {
                edtBusca.startAnimation(animationFadeOut);
            }
        }
    }

    /**
     * true shows the pause buttons and removes the loading spinner, as the runnable passes each
     * second while audio plays; false shows the play buttons.
     */
    public void controlePlayer(boolean isPausado) {
        if (isPausado) {
            imgPlay.setVisibility(View.GONE);
            imgPlayMini.setVisibility(View.GONE);

            imgPause.setVisibility(View.VISIBLE);
            imgPauseMini.setVisibility(View.VISIBLE);
            exibeProgres(false);
        } else {
            imgPlay.setVisibility(View.VISIBLE);
            imgPlayMini.setVisibility(View.VISIBLE);

            imgPause.setVisibility(View.GONE);
            imgPauseMini.setVisibility(View.GONE);
        }
    }

    /**
     * true hides all four buttons behind the spinner; false hides only the spinner and leaves the
     * buttons to controlePlayer. Between start() and the first tick that sees playback, only the
     * spinner shows.
     */
    public void exibeProgres(boolean exibe) {
        if (exibe) {
            imgPlay.setVisibility(View.GONE);
            imgPlayMini.setVisibility(View.GONE);
            imgPause.setVisibility(View.GONE);
            imgPauseMini.setVisibility(View.GONE);

            progressAudio.setVisibility(View.VISIBLE);
            progressAudioMini.setVisibility(View.VISIBLE);
        } else {
            progressAudio.setVisibility(View.GONE);
            progressAudioMini.setVisibility(View.GONE);
        }
    }

    /**
     * Puts seek bar, time labels and speed state back to zero and 1x. When connected, it also
     * stops the service and rewinds it.
     */
    public void resetarPlayer() {
        try {
            skbAudio.setProgress(0);
            txvTempoAtual.setText("00:00");
            txvTempoTotal.setText("00:00");
            txvVelocidade.setText("1x");
            velocidade = 1;

            if (interfaceAudio != null) {
                interfaceAudio.stop();
                interfaceAudio.resetCurrentTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tick loop is removed first so it no longer polls the service once the binding is gone.
     */
    private void killMediaPlayer() {
        try {
            if ((handlerAudio != null) && (runnable != null)) {
                handlerAudio.removeCallbacks(runnable);
            }

            if (conexao != null) {
                unbindService(conexao);
            }

            Intent i = new Intent(this, AudioService.class);
            stopService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause happens only when a pause button is pressed while audio plays; a play button, or a
     * pause button while stopped, shows the spinner and starts playback.
     */
    public void executaAudio(View view) {
        try {
            if (interfaceAudio == null) {
                return;
            } else if (interfaceAudio.isPlaying() && (view == imgPause || view == imgPauseMini)) {
                controlePlayer(false);
                interfaceAudio.pause();
            } else {
                exibeProgres(true);
                interfaceAudio.start();
                // One handler and one ticking loop: the loop already posted is removed first.
                if (handlerAudio == null)
                    handlerAudio = new Handler();
                handlerAudio.removeCallbacks(runnable);
                // onClick runs on the UI thread, so this runs the first refresh at once; the
                // runnable then reposts itself every second.
                runOnUiThread(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the service each second; while nothing plays it skips the refresh but still reposts.
     * For example, a duration of 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as
     * "02:05"; more than 99 minutes shows three minute digits.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if ((interfaceAudio != null) && (interfaceAudio.isPlaying())) {
                    duracao = String.format("%02d:%02d"
                            , TimeUnit.MILLISECONDS.toMinutes(interfaceAudio.getDuration())
                            , TimeUnit.MILLISECONDS.toSeconds(interfaceAudio.getDuration()) % 60);
                    currentTime = String.format("%02d:%02d"
                            , TimeUnit.MILLISECONDS.toMinutes(interfaceAudio.getCurrentTime())
                            , TimeUnit.MILLISECONDS.toSeconds(interfaceAudio.getCurrentTime()) % 60);

                    // Seek bar units are milliseconds, so its progress can go straight to seekTo.
                    skbAudio.setMax(interfaceAudio.getDuration());
                    skbAudio.setProgress(interfaceAudio.getCurrentTime());
                    txvTempoTotal.setText(duracao);
                    txvTempoAtual.setText(currentTime);
                    controlePlayer(true);
                }
                // Reposting runs even when the check above fails, so the loop ends only through
                // removeCallbacks in executaAudio or killMediaPlayer.
                handlerAudio.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // The runnable's own setProgress calls arrive with fromUser false, so only drags by
            // the user seek.
            if ((interfaceAudio != null) && (fromUser)) {
                interfaceAudio.seekTo(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        // Releases the loop, the binding and the service before the activity is torn down.
        killMediaPlayer();
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the text fires onTextChanged with empty text, which restores the list for the
        // selected book.
        edtBusca.setVisibility(View.GONE);
        edtBusca.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the clearing done when the search box hides.
        filtraEpisodiosPorTexto(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
