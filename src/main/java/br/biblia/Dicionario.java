/*
 * Shows the dictionary entries for the word received in the intent extra topic. It looks the word
 * up through DicionarioDao and lists the rows with DicionarioAdapter, and adds a banner ad for
 * non-premium users who are online. Font size and typeface are read once in onCreate from the
 * BibliaSagrada preferences and applied later in exibirReferencia, which shows a book name and
 * verse in a screen-sized popup. The Up button and the Back button both return to ListaDicionario
 * and finish this activity.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.DicionarioAdapter;
import br.biblia.dao.DicionarioDao;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import java.util.List;

/**
 * Activity do Dicionario
 */

public class Dicionario extends AppCompatActivity {

    // a referência para o objeto responsável por recuperar os dados
    private DicionarioDao dicionarioDao;

    // a lista de palavras que será exibida
    private List<String[]> listaDicionario;

    // o componente ListView (lista)
    private ListView lstDicionario;

    private Button btnDicionario;

    /**
     * Filled from the topic extra. String.valueOf turns a missing extra into the text "null",
     * which is then shown on the button and used as the lookup key.
     */
    String palavra = "";

    // a TAG que será exibida no log
    private static final String TAG = "BIBLIA DICIONARIO";

    SharedPreferences sharedPref;

    /**
     * Defaults to 18 when no size has been saved.
     */
    Integer tamanhoFonte;

    /**
     * Defaults to Normal; an unrecognised saved value leaves the verse typeface unchanged.
     */
    String tipoFonte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView. The overlay lets the content
        // extend under the translucent white action bar set below.
        super.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dicionario);
        // Keeps the screen on only while this activity's window is shown.
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.dicionario_app);

        // RECUPERAR AS PREFERÊNCIAS DE FONTE SALVAS
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // DICIONARIO
        tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
        tipoFonte = sharedPref.getString("tipoFonte", "Normal");

        // CHAMADA DO LINK
        Intent intent = getIntent();

        //HERE YOU CAN CATCH THE TRANSFERRED PARAMETERS
        palavra = String.valueOf(intent.getStringExtra("topic"));

        // MONTAR TITULO DO APP
        btnDicionario = (Button) findViewById(R.id.btnDicionario);
        btnDicionario.setText(palavra);

        // PARA MANIPULAR OS DADOS NA LISTA
        dicionarioDao = new DicionarioDao(this);

        listaDicionario = dicionarioDao.listaPalavraDicionario(palavra);
        DicionarioAdapter adaptador = new DicionarioAdapter(this, listaDicionario);
        lstDicionario = (ListView) findViewById(R.id.lstPalavra);

        // define o adaptador da lista
        lstDicionario.setAdapter(adaptador);

        // The banner is shown only when the user is not premium and a network is available, since
        // the ad request needs one.
        if (!TelaInicial.isPremium && AndroidUtils.isNetworkAvailable(this)) {
            // AdMob Banner
            AdMobUtil.addAdView(this);
        }
    }

    // Setar o idioma do app independente do idioma do sistema
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Fills the popup_dicionario layout with the given book name and verse and shows it as a
     * focusable popup the size of the whole display. Touches outside it are allowed, and the close
     * button dismisses it.
     */
    public void exibirReferencia(String nomeLivro, String versiculo) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        int height = dm.heightPixels;

        // fade in animation
        Animation slide = null;
        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_speed);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View layoutReferencia = layoutInflater.inflate(R.layout.popup_dicionario, null);
        TextView txvLivro = (TextView) layoutReferencia.findViewById(R.id.txvLivroDicionario);
        TextView txvVersiculo = (TextView) layoutReferencia.findViewById(R.id.txvVersiculoDicionario);
        Button btnFechar = (Button) layoutReferencia.findViewById(R.id.btnFechar);
        LinearLayout llVersuculos = layoutReferencia.findViewById(R.id.llVersiculoDicionario);
        llVersuculos.startAnimation(slide);

        final PopupWindow pwindo = new PopupWindow(layoutReferencia, width, height, true);
        pwindo.setOutsideTouchable(true);
        pwindo.setTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());

        // Showing is posted 100 ms later on the current thread's looper. The font and text
        // settings below run first, in the same call, so the popup appears already configured.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pwindo.showAtLocation(layoutReferencia, Gravity.CENTER, 0, 0);
            }
        }, 100L);


        // CONFIGURAR AS CAIXAS DE TEXTO COM O TAMANHO DE FONTE SALVO
        txvVersiculo.setTextSize(tamanhoFonte);
        txvLivro.setTextSize(tamanhoFonte);

        // VERIFICAR QUAL O TIPO DE FONTE SELECIONADO(A PARTIR DO SHARED PREFERENCES)

        if (tipoFonte.equals("Normal")) {
            txvVersiculo.setTypeface(Typeface.DEFAULT);
        } else if (tipoFonte.equals("Monospace")) {
            txvVersiculo.setTypeface(Typeface.MONOSPACE);
        } else if (tipoFonte.equals("Serif")) {
            txvVersiculo.setTypeface(Typeface.SERIF);
        } else if (tipoFonte.equals("Sans Serif")) {
            txvVersiculo.setTypeface(Typeface.SANS_SERIF);
        }

        txvLivro.setText(nomeLivro);
        txvVersiculo.setText(versiculo);

        btnFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_principal, menu);
        // Hides an item by position, so Constantes.MENU_ENGAJAMENTO must match that item's order
        // in menu_principal.
        menu.getItem(Constantes.MENU_ENGAJAMENTO).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_configuracoes:
                Intent configuracoes = new Intent(this, Configuracoes.class);
                startActivity(configuracoes);
                break;

            case R.id.action_sobre:
                AndroidUtils.sobre(this);
                break;
            // Reopens the word list and passes the current word back, but only when this activity
            // was started with extras. Then this activity finishes.
            case android.R.id.home:

                Intent myIntent = new Intent(this, ListaDicionario.class);

                Bundle b = getIntent().getExtras();
                if (b != null) {
                    myIntent.putExtra("topic", palavra);
                }

                startActivity(myIntent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed already finishes this activity. CLEAR_TOP then brings an existing
     * ListaDicionario to the front, removing anything above it, instead of stacking a new copy
     * when one is already in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ListaDicionario.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }
}
