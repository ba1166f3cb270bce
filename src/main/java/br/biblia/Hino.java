/*
 * Shows one hymn in a list. onCreate reads the hymn name and version from the launching intent's
 * extras and puts the name on a button. It then asks HinarioDao for that hymn's rows and binds
 * them through a HinoAdapter to the list view. The intent field built in onCreate points back to
 * ListaHinos with the same version, and the Up button starts it. Back builds its own intent with
 * FLAG_ACTIVITY_CLEAR_TOP instead. An ad view is added only for non-premium users who have
 * network.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.HinoAdapter;
import br.biblia.dao.HinarioDao;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class Hino extends AppCompatActivity {

    private static final String TAG = "BIBLIA HINO";
    SharedPreferences sharedPref;
    Integer tamanhoFonte;
    String tipoFonte;
    String idHino;
    Intent intent;
    String nomeHino;
    String versaoSelecionada = null;
    private List<String[]> listaHinos;
    private Button btnHino;
    private ListView lstHinos;
    private HinarioDao hinarioDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before any content is set, so it comes ahead of
        // setContentView. The overlay lets the list draw beneath the action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hino);

        // impede que a tela apague automaticamente
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //*/ ---------------------------------------------------------- //
        //***** Setup ActionBar *****//
        ActionBar actionBar = getSupportActionBar();
        // The colour is in ARGB form: white with alpha 0xBF, so the bar is partly see-through over
        // the overlaid content.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));

        actionBar.setDisplayHomeAsUpEnabled(true);              // Seta "voltar"
        actionBar.setTitle(R.string.hinario_app);

        //*/ ---------------------------------------------------------- //
        //***** Configurações gerais do aplicativo (tamanho da fonte *****//
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // If nothing was saved yet, the defaults are 18 for the size and "Normal" for the type.
        tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
        tipoFonte = sharedPref.getString("tipoFonte", "Normal");        // Tipo de fonte

        //*/ ---------------------------------------------------------- //
        //***** Componentes visuais *****//
        Bundle params = getIntent().getExtras();
        // With no extras, the name and version stay null. The snackbar reports it, but the screen
        // still builds: the button gets no text, the title ends in " - null", and intent stays
        // null, so Up only finishes.
        if (params != null) {
            nomeHino = params.getString("nomeHino");
            versaoSelecionada = params.getString("versaoSelecionada");
            intent = new Intent(this, ListaHinos.class);
            intent.putExtra("versaoSelecionada", versaoSelecionada);
        } else alert(getString(R.string.erro_listar_hinos));

        btnHino = findViewById(R.id.btnHino);
        btnHino.setText(nomeHino);


        actionBar.setTitle(getString(R.string.hinario_app) + " - " + versaoSelecionada);

        //*/ ---------------------------------------------------------- //
        //***** Consulta a lista dos hinos *****//
        hinarioDao = new HinarioDao(this);

        // Doubling each single quote escapes the name for an SQL string literal, so "Deus
        // d'Israel" becomes "Deus d''Israel". This runs after the button text is set, so the
        // button still shows the unescaped name. Without a name (no extras) the list stays empty.
        if (nomeHino != null) {
            nomeHino = nomeHino.replace("'", "''");

            listaHinos = hinarioDao.listaHinoExibicao(versaoSelecionada, nomeHino);
        }

        HinoAdapter adaptor = new HinoAdapter(this, listaHinos);

        //***** Lista os hinos *****//
        lstHinos = findViewById(R.id.lstHino);
        lstHinos.setAdapter(adaptor);

        //****************************************************************
        //*****          AdMob ****          *****//
        //****************************************************************
        if (!TelaInicial.isPremium) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                AdMobUtil.addAdView(this);

            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_principal, menu);
        // getItem picks a menu entry by its position, not by its id, so MENU_ENGAJAMENTO must
        // match the item's index in menu_principal.
        menu.getItem(Constantes.MENU_ENGAJAMENTO).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Id correspondente ao botão Up/Home da actionbar
        switch (item.getItemId()) {
            case android.R.id.home:
                // This returns to the list for the same version. When onCreate had no extras,
                // intent is null and the activity just closes.
                if (intent != null) startActivity(intent);
                finish();
                break;
            case R.id.action_configuracoes:
                Intent config = new Intent(this, Configuracoes.class);
                startActivity(config);
                break;
            case R.id.action_sobre:

                AndroidUtils.sobre(this);

                break;

        }
        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void alert(String mgs) {
        Snackbar.make(getWindow().getDecorView(), mgs, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity first. After that, the list screen is started
        // with CLEAR_TOP, so a ListaHinos already in the task comes back to the top and the
        // activities above it close, instead of a second copy being stacked.
        super.onBackPressed();

        //**** volta pra lista dos hinos ****//
        Intent intent = new Intent(getApplicationContext(), ListaHinos.class);
        intent.putExtra("versaoSelecionada", versaoSelecionada);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
}
