/*
 * Shows one reading plan: a horizontal list of its days, a panel of up to ten checkboxes for the
 * selected day's passages, and a full-screen popup that reads one passage and can mark it as read.
 * onCreate builds the plan key from the name passed in the intent and fills the day list.
 * carregarDadosPainelReferencia formats each passage label from the DAO rows and hands it to
 * popularReferenciasEmTela. Tapping the button or a checkbox opens the reading popup at that
 * passage's index. Marking it read updates the database, refreshes both lists and the panel, then
 * opens the next passage or the completion popup. Many views and flags are static, so the static
 * methods can reach them, and they persist beyond the activity.
 */
package br.biblia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.adapter.ListPlanoDatasLeituraAdapter;
import br.biblia.adapter.VersiculoListAdapterPlanos;
import br.biblia.dao.LivroDao;
import br.biblia.dao.PlanoDao;
import br.biblia.dao.TituloDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.model.PlanoDia;
import br.biblia.model.Titulo;
import br.biblia.model.Versiculo;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the read button, the panel and all ten checkboxes in one onClick, which maps
 * each view id to a passage index.
 */
public class Plano extends AppCompatActivity implements View.OnClickListener {

    /**
     * Total number of days in the plan, reloaded from the DAO every time the panel is refreshed.
     */
    public static int duracaoPlano;
    /**
     * Holds the current day; its getDia() is the day number used when opening a popup, marking an
     * item and building the "day X of Y" text.
     */
    public static PlanoDia dadosPlanoDia = new PlanoDia(0);
    String nomePlano, capaPlano, traducaoSelecionada = "ARC", tipoFonte;
    boolean carregarFooter = false;
    ProgressBar progressBar;
    /**
     * Static so the static panel methods can update them; they stay null until carregarComponentes
     * has run, and any static caller before that fails.
     */
    public static CheckBox planoCheckbox1, planoCheckbox2, planoCheckbox3, planoCheckbox4, planoCheckbox5, planoCheckbox6;
    public static CheckBox planoCheckbox7, planoCheckbox8, planoCheckbox9, planoCheckbox10;
    static LinearLayout painelReferencias;
    VersiculoListAdapterPlanos adaptador;
    ListView lstVersiculos;
    public static RecyclerView recyclerViewPlano;
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager layoutManager;
    static FloatingActionButton fabLer;
    static TextView progressoLeitura, progressoLeitura2;
    /**
     * Key of the open plan, "plano_" plus the plan name with accents and spaces removed; it is set
     * in onCreate before any DAO call.
     */
    public static String planoSelecionado = null;
    /**
     * Night mode applies only to the reading popup; it is reset to false when the popup is
     * dismissed and when the activity is destroyed.
     */
    public static boolean modoNoturno = false;
    SharedPreferences sharedPref;
    Integer tamanhoFonte;
    Button btnMarcarComoLido;
    ImageView imgFechar, imgCapaPlano, imgModoEscuto;
    TextView txvReferenciaPlano;
    LinearLayout llPopUPPlano, llLstVersiculo;
    /**
     * When true, the Up button reopens TelaInicial instead of just finishing, because the screen
     * was opened from a notification.
     */
    static boolean vimDaNotificacao;
    /**
     * Zero-based position of the passage in the open or last opened popup; zero maps to the first
     * checkbox and the read button.
     */
    public int idReferencia = 0;
    /**
     * Gets one index per panel child from showItemLeitura.
     */
    final List<Integer> checkedItems = new ArrayList<>();
    /**
     * Passage labels in panel order; abrirPopUpLeitura reads them by the same index it uses for
     * the DAO rows.
     */
    final List<String> referenciasItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plano);

        carregarComponentes();

        // Keeps the display awake while this screen is visible, so it does not turn off during
        // reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final ActionBar actionBar = getSupportActionBar();
        // ARGB colour with alpha bf, a mostly opaque white bar over the cover image.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Banner ads are added only for non-premium users who currently have a network connection.
        if (!TelaInicial.isPremium) {
            if (AndroidUtils.isNetworkAvailable(this)) AdMobUtil.addAdView(this);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            nomePlano = extras.getString("nomePlano");
            capaPlano = extras.getString("capaPlano");
            vimDaNotificacao = extras.getBoolean("notificacao");

            // The key is built from the unescaped name; only the escaped name below goes to the
            // title and the settings screen.
            planoSelecionado = ("plano_" + AndroidUtils.removerAcentuacaoEspacos(nomePlano));
            // Doubles each single quote, e.g. "Paulo's" becomes "Paulo''s", the form SQL string
            // literals use.
            nomePlano = nomePlano.replace("'", "''");

            // The plan list is filled only when this check returns false; a true result gives the
            // error snackbar and hides the read button.
            if (!AndroidUtils.checkedDownloadFilePlan(getApplicationContext(), planoSelecionado)) {

                progressBar.setVisibility(View.GONE);
                PlanoDao dao = new PlanoDao(this);

                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerViewPlano.setLayoutManager(layoutManager);
                recyclerViewPlano.setHasFixedSize(true);
                // Each day of the plan becomes one item in the horizontal list; the adapter also
                // gets the plan key.
                recyclerViewAdapter = new ListPlanoDatasLeituraAdapter(dao.listaPlano(planoSelecionado), getApplicationContext(), planoSelecionado);
                recyclerViewAdapter.notifyDataSetChanged();
                actionBar.setTitle(nomePlano);
                AndroidUtils.downloadImageTask(this, capaPlano, 0, 0, 0, 0, imgCapaPlano);
                recyclerViewPlano.setAdapter(recyclerViewAdapter);

                //Realizar o scroll no dia de leitura da data atual
                Date date = new Date();
                // Uses the default locale; the dots are removed next, so a short month such as
                // "jan." gives "05-jan" for day 5, the form the DAO lookup gets.
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM");
                String dataAtual = format.format(date);
                dataAtual = dataAtual.replace(".", "");

                //Ajuste no count da recyclerview, pois o índice começa em 0
                int lastDate = dao.selecaoDataAtual(planoSelecionado, dataAtual);
                // For example, if the DAO returns 12, position 11 is shown; a result of 0 stays at
                // position 0, so the index never goes negative.
                if (lastDate == 0) {
                    recyclerViewPlano.getLayoutManager().scrollToPosition(lastDate);
                } else {
                    recyclerViewPlano.getLayoutManager().scrollToPosition(lastDate - 1);
                }

            } else {
                progressBar.setVisibility(View.GONE);
                msgSaida(getString(R.string.erro_listar_plano));
                fabLer.setVisibility(View.GONE);
            }

        } else {
            // With no extras there is no plan to show, so the error snackbar is shown and the
            // activity finishes.
            progressBar.setVisibility(View.GONE);
            msgSaida(getString(R.string.erro_listar_plano));
            fabLer.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * Binds the views, wires the click listener, reads the saved font size, font type and
     * translation, and shows the spinner that onCreate hides again.
     */
    private void carregarComponentes() {
        progressBar = findViewById(R.id.progressBarPlano);
        imgCapaPlano = findViewById(R.id.imgCapaPlano);
        recyclerViewPlano = findViewById(R.id.recyclerviewDiasPlano);
        fabLer = findViewById(R.id.fabLer);
        progressoLeitura = findViewById(R.id.progressoLeitura);
        progressoLeitura2 = findViewById(R.id.progressoLeitura2);
        painelReferencias = findViewById(R.id.llPainelLeituraPlano);
        planoCheckbox1 = findViewById(R.id.planoCheckbox1);
        planoCheckbox2 = findViewById(R.id.planoCheckbox2);
        planoCheckbox3 = findViewById(R.id.planoCheckbox3);
        planoCheckbox4 = findViewById(R.id.planoCheckbox4);
        planoCheckbox5 = findViewById(R.id.planoCheckbox5);
        planoCheckbox6 = findViewById(R.id.planoCheckbox6);
        planoCheckbox7 = findViewById(R.id.planoCheckbox7);
        planoCheckbox8 = findViewById(R.id.planoCheckbox8);
        planoCheckbox9 = findViewById(R.id.planoCheckbox9);
        planoCheckbox10 = findViewById(R.id.planoCheckbox10);

        fabLer.setOnClickListener(this);
        painelReferencias.setOnClickListener(this);
        planoCheckbox1.setOnClickListener(this);
        planoCheckbox2.setOnClickListener(this);
        planoCheckbox3.setOnClickListener(this);
        planoCheckbox4.setOnClickListener(this);
        planoCheckbox5.setOnClickListener(this);
        planoCheckbox6.setOnClickListener(this);
        planoCheckbox7.setOnClickListener(this);
        planoCheckbox8.setOnClickListener(this);
        planoCheckbox9.setOnClickListener(this);
        planoCheckbox10.setOnClickListener(this);

        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // Defaults are 18 for the font size and "Normal" for the font type when the preference was
        // never saved.
        tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
        tipoFonte = sharedPref.getString("tipoFonte", "Normal");
        // Keeps "ARC" unless a translation was saved; the value is shown after each passage label
        // in the popup.
        if (sharedPref.contains("traducao"))
            traducaoSelecionada = sharedPref.getString("traducao", "ARC");

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the panel for one day: reloads the plan length and progress, clears all ten
     * checkboxes, then fills one per DAO row in order.
     */
    public static void carregarDadosPainelReferencia(Context context, String planoSelecionado, int diaLeitura) {
        PlanoDao dao = new PlanoDao(context);
        List<br.biblia.model.Plano> list = dao.listaItensLeitura(planoSelecionado, diaLeitura);
        duracaoPlano = dao.totalDiasPlano(planoSelecionado);
        // Fills the "day of total" string, e.g. day 12 and a 365-day plan give the texts "12" and
        // "365"; the day comes from dadosPlanoDia, not from diaLeitura.
        String textoDias = String.format(context.getResources().getString(R.string.planos_dias_do_total), String.valueOf(dadosPlanoDia.getDia()), String.valueOf(duracaoPlano));
        progressoLeitura.setText(textoDias);
        // The DAO's progress value with the percent string appended, e.g. 40 gives "40%".
        String textoProgresso = dao.progressoLeituraPlano(planoSelecionado) + context.getString(R.string.porcentagem);
        progressoLeitura2.setText(textoProgresso);

        // Clears first so that checkboxes left from a day with more passages do not stay visible.
        limparCheckbox();
        for (int i = 0; i < list.size(); i++) {
            int idNomeLivro = list.get(i).getLivroId();
            // Looks up the book name for each row and takes the first match; an empty result would
            // throw here.
            String nomeLivro = new LivroDao(context).buscaNomeLivro(idNomeLivro).get(0).getNome();
            int marcarComoLido = list.get(i).getMarcarComoLido();
            String textoInicio = nomeLivro;
            int capituloInicio = list.get(i).getCapituloInicio();
            // A zero chapter or verse means "not set" and is left out, so a whole-book entry is
            // just the book name.
            if (capituloInicio != 0) textoInicio += " " + capituloInicio;
            int versiculoInicio = list.get(i).getVersiculoInicio();
            if (versiculoInicio != 0) textoInicio += ":" + versiculoInicio;

            int capituloFim = list.get(i).getCapituloFim();
            String textoFim = "";
            if (capituloFim != 0) textoFim += capituloFim;
            int versiculoFim = list.get(i).getVersiculoFim();
            if (versiculoFim != 0) textoFim += ":" + versiculoFim;

            String complemento;

            // For example, chapter 3 verse 16 to chapter 3 verse 18 gives "3:16-18" after the
            // name; chapter 1 to chapter 3 with no verses gives "1-3".
            if (!textoInicio.equals(textoFim)) {
                // In the same chapter only the end verse is appended; an entry whose end chapter
                // and end verse are zero gets no suffix.
                if (capituloInicio == capituloFim) {
                    if (versiculoFim != 0) complemento = "-" + versiculoFim;
                    else complemento = "";
                } else {
                    if (!textoFim.equals("")) complemento = "-" + textoFim;
                    else complemento = "";
                }
                textoInicio += complemento;
            }
            popularReferenciasEmTela(i, textoInicio, marcarComoLido);
        }
    }

    /**
     * Takes a zero-based row; rows 0 to 9 fill checkboxes 1 to 10, and any higher row has no case
     * and is dropped.
     */
    public static void popularReferenciasEmTela(int rowTable, String text, int marcarComoLido) {
        // Starts the slide animation again for each row, so a day with three passages starts it
        // three times.
        translateAnimation(painelReferencias);
        switch (rowTable + 1) {
            case 1:
                planoCheckbox1.setText(text);
                planoCheckbox1.setVisibility(View.VISIBLE);
                // A passage already read is shown ticked and disabled, so its checkbox no longer
                // fires the click that would reopen it.
                if (marcarComoLido == 1) {
                    planoCheckbox1.setChecked(true);
                    planoCheckbox1.setEnabled(false);
                } else {
                    planoCheckbox1.setChecked(false);
                    planoCheckbox1.setEnabled(true);
                }
                break;

            case 2:
                planoCheckbox2.setText(text);
                planoCheckbox2.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox2.setChecked(true);
                    planoCheckbox2.setEnabled(false);
                } else {
                    planoCheckbox2.setChecked(false);
                    planoCheckbox2.setEnabled(true);
                }
                break;

            case 3:
                planoCheckbox3.setText(text);
                planoCheckbox3.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox3.setChecked(true);
                    planoCheckbox3.setEnabled(false);
                } else {
                    planoCheckbox3.setChecked(false);
                    planoCheckbox3.setEnabled(true);
                }
                break;

            case 4:
                planoCheckbox4.setText(text);
                planoCheckbox4.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox4.setChecked(true);
                    planoCheckbox4.setEnabled(false);
                } else {
                    planoCheckbox4.setChecked(false);
                    planoCheckbox4.setEnabled(true);
                }
                break;

            case 5:
                planoCheckbox5.setText(text);
                planoCheckbox5.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox5.setChecked(true);
                    planoCheckbox5.setEnabled(false);
                } else {
                    planoCheckbox5.setChecked(false);
                    planoCheckbox5.setEnabled(true);
                }
                break;

            case 6:
                planoCheckbox6.setText(text);
                planoCheckbox6.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox6.setChecked(true);
                    planoCheckbox6.setEnabled(false);
                } else {
                    planoCheckbox6.setChecked(false);
                    planoCheckbox6.setEnabled(true);
                }
                break;

            case 7:
                planoCheckbox7.setText(text);
                planoCheckbox7.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox7.setChecked(true);
                    planoCheckbox7.setEnabled(false);
                } else {
                    planoCheckbox7.setChecked(false);
                    planoCheckbox7.setEnabled(true);
                }
                break;

            case 8:
                planoCheckbox8.setText(text);
                planoCheckbox8.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox8.setChecked(true);
                    planoCheckbox8.setEnabled(false);
                } else {
                    planoCheckbox8.setChecked(false);
                    planoCheckbox8.setEnabled(true);
                }
                break;

            case 9:
                planoCheckbox9.setText(text);
                planoCheckbox9.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox9.setChecked(true);
                    planoCheckbox9.setEnabled(false);
                } else {
                    planoCheckbox9.setChecked(false);
                    planoCheckbox9.setEnabled(true);
                }
                break;

            case 10:
                planoCheckbox10.setText(text);
                planoCheckbox10.setVisibility(View.VISIBLE);
                if (marcarComoLido == 1) {
                    planoCheckbox10.setChecked(true);
                    planoCheckbox10.setEnabled(false);
                } else {
                    planoCheckbox10.setChecked(false);
                    planoCheckbox10.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Hides and unticks all ten checkboxes; it does not reset the enabled state, which
     * popularReferenciasEmTela sets again for each visible row.
     */
    public static void limparCheckbox() {
        planoCheckbox1.setText("");
        planoCheckbox1.setVisibility(View.GONE);
        planoCheckbox1.setChecked(false);

        planoCheckbox2.setText("");
        planoCheckbox2.setVisibility(View.GONE);
        planoCheckbox2.setChecked(false);

        planoCheckbox3.setText("");
        planoCheckbox3.setVisibility(View.GONE);
        planoCheckbox3.setChecked(false);

        planoCheckbox4.setText("");
        planoCheckbox4.setVisibility(View.GONE);
        planoCheckbox4.setChecked(false);

        planoCheckbox5.setText("");
        planoCheckbox5.setVisibility(View.GONE);
        planoCheckbox5.setChecked(false);

        planoCheckbox6.setText("");
        planoCheckbox6.setVisibility(View.GONE);
        planoCheckbox6.setChecked(false);

        planoCheckbox7.setText("");
        planoCheckbox7.setVisibility(View.GONE);
        planoCheckbox7.setChecked(false);

        planoCheckbox8.setText("");
        planoCheckbox8.setVisibility(View.GONE);
        planoCheckbox8.setChecked(false);

        planoCheckbox9.setText("");
        planoCheckbox9.setVisibility(View.GONE);
        planoCheckbox9.setChecked(false);

        planoCheckbox10.setText("");
        planoCheckbox10.setVisibility(View.GONE);
        planoCheckbox10.setChecked(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so resources and strings load in the app's
        // chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * *******************************************************************************************************
     * MENU SUPERIOR
     **/
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_planos, menu);

        return true;
    }

    Menu menu;

    /**
     * Returns true for every item, including ids not handled below.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.plano_configuracoes:
                Intent intent = new Intent(this, PlanosConfiguracoes.class);
                intent.putExtra("nomePlano", nomePlano);
                intent.putExtra("capaPlano", capaPlano);
                startActivity(intent);
                break;

            case android.R.id.home:
                // A screen opened from a notification may have no parent in the back stack, so Up
                // opens the home screen after finishing.
                if (vimDaNotificacao) {
                    finish();
                    startActivity(new Intent(this, TelaInicial.class));
                } else {
                    finish();
                }
                break;
        }

        return true;
    }

    public void msgSaida(String texto) {
        // Anchored to the decor view, so it shows with any layout; it stays up for the long
        // snackbar duration.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), texto, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onClick(View v) {
        // The read button and checkbox 1 both open the first passage; checkbox N opens index N-1.
        switch (v.getId()) {
            case R.id.fabLer:
                idReferencia = 0;
                break;

            case R.id.planoCheckbox1:
                idReferencia = 0;
                break;
            case R.id.planoCheckbox2:
                idReferencia = 1;
                break;
            case R.id.planoCheckbox3:
                idReferencia = 2;
                break;
            case R.id.planoCheckbox4:
                idReferencia = 3;
                break;
            case R.id.planoCheckbox5:
                idReferencia = 4;
                break;
            case R.id.planoCheckbox6:
                idReferencia = 5;
                break;
            case R.id.planoCheckbox7:
                idReferencia = 6;
                break;
            case R.id.planoCheckbox8:
                idReferencia = 7;
                break;
            case R.id.planoCheckbox9:
                idReferencia = 8;
                break;
            case R.id.planoCheckbox10:
                idReferencia = 9;
                break;
        }
        // Every click opens a popup, even from the panel itself, whose id has no case and keeps
        // the previous index.
        abrirPopUpLeitura(planoSelecionado, dadosPlanoDia.getDia(), idReferencia);
    }

    /**
     * Gets the labels of all panel children, hidden ones included, so index i matches checkbox i;
     * each child must be a CheckBox or the cast throws.
     */
    private void showItemLeitura() {
        checkedItems.clear();
        referenciasItems.clear();
        for (int i = 0; i < painelReferencias.getChildCount(); i++) {
            CheckBox chk = (CheckBox) painelReferencias.getChildAt(i);
            String text = (String) chk.getText();
            checkedItems.add(i);
            referenciasItems.add(text);
        }
    }

    /**
     * Shows a full-screen completion message with a fade-in, and its close icon dismisses it.
     */
    private void abrirPopUPConclusaoPlano() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layoutConclusao = inflater.inflate(R.layout.plano_pop_up_conclusao, null);
        LinearLayout llVersiculos = (LinearLayout) layoutConclusao.findViewById(R.id.llPrincipal);
        imgFechar = layoutConclusao.findViewById(R.id.imgFechar);

        llVersiculos.setAnimation(animation);

        //Cria a instância de PopupWindow
        final PopupWindow pwindo = new PopupWindow(layoutConclusao, dm.widthPixels, dm.heightPixels, true);
        pwindo.setOutsideTouchable(true);
        pwindo.setTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());

        // Exibe o PopupWindow em relação a Activity
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pwindo.showAtLocation(layoutConclusao, Gravity.CENTER, 0, 0);
            }
        }, 100L);

        imgFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });
    }

    /**
     * Opens a full-screen popup with the verses of one passage of the day, a night-mode toggle and
     * a "mark as read" footer button that moves on to the next passage.
     */
    private void abrirPopUpLeitura(final String planoSelecionado, final int dia, int idReferencia) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layoutReferencia = inflater.inflate(R.layout.plano_pop_up_leitura, null);
        // These fields always point at the newest popup's views, so modoNoturno() changes only the
        // popup created last.
        txvReferenciaPlano = layoutReferencia.findViewById(R.id.txvReferenciaPlano);
        llPopUPPlano = layoutReferencia.findViewById(R.id.llCaixa);
        llPopUPPlano.startAnimation(animation);
        llLstVersiculo = layoutReferencia.findViewById(R.id.llLstVers);
        imgFechar = layoutReferencia.findViewById(R.id.imgFechar);
        imgModoEscuto = layoutReferencia.findViewById(R.id.imgModoEscuro);
        lstVersiculos = layoutReferencia.findViewById(R.id.lstVersiculos);

        //Definindo a largura da tela disponível para a animação
        larguraTela = dm.widthPixels;

        //Cria a instância de PopupWindow
        final PopupWindow pwindo = new PopupWindow(layoutReferencia, dm.widthPixels, dm.heightPixels, true);
        pwindo.setOutsideTouchable(true);
        pwindo.setTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        // However the popup closes (close button, mark as read, back or outside touch), the next
        // one starts in light mode.
        pwindo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                modoNoturno = false;
            }
        });

        // Exibe o PopupWindow em relação a Activity
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pwindo.showAtLocation(layoutReferencia, Gravity.CENTER, 0, 0);
            }
        }, 100L);

        //Carregando dados para montar a lista
        showItemLeitura();

        final PlanoDao dao = new PlanoDao(getApplicationContext());
        final List<br.biblia.model.Plano> plano = dao.listaItensLeitura(planoSelecionado, dia);
        ArrayList<Versiculo> lstVersic = new ArrayList<>();
        List<Titulo> lstTitulos = new ArrayList<>();

        String textoReferencia = "";

        // Only the row whose index matches is loaded; if idReferencia is past the end, the verse
        // and title lists stay empty and the label is "".
        for (int i = 0; i < plano.size(); i++) {
            if (i == idReferencia) {
                // For example, "Gênesis 1-3 | ARC".
                textoReferencia = referenciasItems.get(i) + " | " + traducaoSelecionada;
                // Argument order for both DAO calls: book, start chapter, start verse, end
                // chapter, end verse.
                List<Integer> param = new ArrayList<>();
                param.add(plano.get(i).getLivroId());
                param.add(plano.get(i).getCapituloInicio());
                param.add(plano.get(i).getVersiculoInicio());
                param.add(plano.get(i).getCapituloFim());
                param.add(plano.get(i).getVersiculoFim());
                lstVersic = new VersiculoDao(getApplicationContext()).versiculosPlanoLeitura(param);
                lstTitulos = new TituloDao(getApplicationContext()).listaTituloPlanoLeitura(param);
                this.idReferencia = idReferencia;
            }
        }

        txvReferenciaPlano.setText(textoReferencia);
        adaptador = new VersiculoListAdapterPlanos(getApplicationContext(), lstVersic, lstTitulos);
        lstVersiculos.setAdapter(adaptador);
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.plano_marcar_como_lido, null);
        //Adiciona um footerView como rodapé da listview
        lstVersiculos.addFooterView(footerView, null, false);
        //Instancia o botão no Rodapé
        btnMarcarComoLido = lstVersiculos.findViewById(R.id.btnMarcarComoLido);

        // One unit larger than the saved font size, e.g. 18 becomes 19.
        txvReferenciaPlano.setTextSize(tamanhoFonte + 1);

        // Fecha o popup
        imgFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Quando fecha o popup, precisa setar os valores padrão para iniciar um novo popup
                modoNoturno = false;
                carregarFooter = false;
                pwindo.dismiss();
            }
        });

        //Chamando o modo noturno
        imgModoEscuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modoNoturno();
            }
        });

        // One-based position of this passage, used to mark it read and, as a zero-based index, to
        // open the next one.
        final int finalIdReferencia = idReferencia + 1;
        btnMarcarComoLido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();

                //Marca o item como lido
                marcaItemComoLido(planoSelecionado, dadosPlanoDia.getDia(), finalIdReferencia);
                if (finalIdReferencia < plano.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            abrirPopUpLeitura(planoSelecionado, dadosPlanoDia.getDia(), finalIdReferencia);
                        }
                    }, 500L);
                }

                //Caso tenha concluído a leitura
                if (finalIdReferencia == plano.size() && new PlanoDao(getApplicationContext()).progressoLeituraPlano(planoSelecionado) == 100) {
                    abrirPopUPConclusaoPlano();
                }
            }
        });
    }

    /**
     * Updates the one-based item in the database, then refreshes the screen; at 100 percent the
     * snackbar is skipped and the caller shows the completion popup.
     */
    private void marcaItemComoLido(String planoSelecionado, int idDia, int idReferencia) {
        //Acessa o banco para atualizar a tabela plano de leitura
        new PlanoDao(getApplicationContext()).marcarItemComoLido(planoSelecionado, idDia, idReferencia);
        marcarDiaComoLido(planoSelecionado, idDia);
        if (new PlanoDao(getApplicationContext()).progressoLeituraPlano(planoSelecionado) != 100) {
            msgSaida(getString(R.string.planos_item_marcado_como_lido));
        }
    }

    /**
     * Refreshes both adapters, scrolls the day list to position idDia and rebuilds the panel;
     * adaptador comes from abrirPopUpLeitura, so a popup must have been opened first.
     */
    public void marcarDiaComoLido(String planoSelecionado, int idDia) {
        List<br.biblia.model.Plano> plano = new PlanoDao(getApplicationContext()).listaItensLeitura(planoSelecionado, idDia);
        for (int j = 0; j < plano.size(); j++) {
            plano.get(j).getMarcarComoLido();
        }
        adaptador.notifyDataSetChanged();
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerViewPlano.getLayoutManager().scrollToPosition(idDia);
        carregarDadosPainelReferencia(getApplicationContext(), planoSelecionado, idDia);
    }

    private void modoNoturno() {
        // Flips the shared flag, then swaps the backgrounds, text colour and the sun or moon icon
        // on the latest popup.
        modoNoturno = !modoNoturno;
        if (modoNoturno) {
            llPopUPPlano.setBackgroundResource(R.drawable.plano_fundo_escuro);
            llLstVersiculo.setBackgroundResource(R.drawable.plano_fundo_escuro);
            txvReferenciaPlano.setTextColor(getResources().getColor(R.color.modo_noturno_claro));
            imgModoEscuto.setImageResource(R.drawable.plano_sun);
        } else {
            llPopUPPlano.setBackgroundResource(R.drawable.plano_fundo_branco);
            llLstVersiculo.setBackgroundResource(R.drawable.plano_fundo_branco);
            txvReferenciaPlano.setTextColor(getResources().getColor(R.color.modo_noturno_escuro));
            imgModoEscuto.setImageResource(R.drawable.plano_night);
        }
        // Rebinds the verse rows once the flag has changed.
        adaptador.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The flag is static and outlives the activity, so it is cleared here for the next
        // instance.
        modoNoturno = false;
        super.onDestroy();
    }

    /**
     * Width in pixels used by the slide; it stays 1000 until a reading popup sets it from the
     * display.
     */
    static int larguraTela = 1000;

    /**
     * Animates the panel's x between 0 and 1.5 times the width, e.g. 1620 px for a 1080 px screen,
     * for 600 ms with one reversed repeat; reverse() starts it running from the end value.
     */
    public static void translateAnimation(LinearLayout view) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "x", larguraTela * 1.5f, 0f);
        animation.setDuration(600);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.reverse();
    }

    @Override
    public void onBackPressed() {
        // Finishes after the default back handling, so the screen closes even when opened from a
        // notification, unlike Up, which reopens the home screen.
        super.onBackPressed();
        finish();
    }
}
