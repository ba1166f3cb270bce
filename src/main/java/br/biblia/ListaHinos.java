/*
 * Shows the hymns of one hymnal version in a searchable list, with the version code taken from the
 * launching intent's "versaoSelecionada" extra. onCreate sets the version code and its expected
 * file size, then checks the downloaded "<code>.db" file. Only if that check passes does
 * carregarLista load the hymns from HinarioDao into listaHinos and attach the adapter. Each edit
 * of the search field re-queries HinarioDao and refills that same list object in place, then
 * notifies the adapter. The Up and Back actions both return to ListaHinario, and banner ads are
 * added only for non-premium users with a network.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.ListaHinosAdapter;
import br.biblia.dao.HinarioDao;
import br.biblia.model.Hinario;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ListaHinos extends AppCompatActivity {

    private static final String TAG = "BIBLIA ListaHinos";
    ListView lstHinos;
    EditText pesquisaHino;
    /**
     * Stays null when the file check fails, because carregarLista is then never called; the search
     * methods test for that case.
     */
    List<Hinario> listaHinos;
    /**
     * Built only by carregarLista, so it is null whenever the list was never loaded.
     */
    ListaHinosAdapter adapter;
    /**
     * Defaults for the version code and its expected file size. They stay in effect when the
     * intent carries no version, as when a hymn opened without one goes back to the list.
     */
    String versaoSelecionada = "HC";
    /**
     * Passed to AndroidUtils.checkedDownloadFile as the expected size of the version's file. The
     * switch below replaces it only for the six known codes.
     */
    Double tamanhoVersao = 2700.0;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content;
        // requesting them later throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_hinos);

        // Atualizando a ActionBar
        actionBar = getSupportActionBar();
        // The translucent white background lets list content show through the overlaid action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Levanta a View
        lstHinos = findViewById(R.id.lstHinos);

        // Campo de pesquisa dos hinos
        pesquisaHino = findViewById(R.id.pesquisaHino);

        // Buscando a versão selecionada nos extras da Intent, que a recriação (ao girar) mantém
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The two-argument getString keeps the field's default "HC" when the bundle lacks the
            // key.
            versaoSelecionada = bundle.getString("versaoSelecionada", versaoSelecionada);
            // An unrecognised code keeps the size 2700.0 and is still used as the file name, so a
            // code "XYZ" would check "XYZ.db" against 2700.0.
            switch (versaoSelecionada) {
                case "HC":
                    tamanhoVersao = Constantes.HIN_HC_SIZE;
                    break;
                case "HA":
                    tamanhoVersao = Constantes.HIN_HA_SIZE;
                    break;
                case "HE":
                    tamanhoVersao = Constantes.HIN_HE_SIZE;
                    break;
                case "CC":
                    tamanhoVersao = Constantes.HIN_CC_SIZE;
                    break;
                case "HCC":
                    tamanhoVersao = Constantes.HIN_HCC_SIZE;
                    break;
                case "HNC":
                    tamanhoVersao = Constantes.HIN_HNC_SIZE;
                    break;
                default: break;
            }
            actionBar.setTitle(getString(R.string.hinario_app) + " - " + versaoSelecionada);
        } else {
            // Without extras only a Snackbar is shown, and execution continues with the defaults,
            // so "HC.db" is still checked and loaded.
            alert(getString(R.string.erro_listar_hinos));
        }

        // Verificando o arquivo baixado do hinário antes de carregar a lista
        if (AndroidUtils.checkedDownloadFile(getApplicationContext(), versaoSelecionada + ".db", tamanhoVersao)) {
            // A true result is treated as a bad or missing download: the list is left unloaded and
            // later searches have nothing to refill.
            alert(getString(R.string.erro_listar_hinos));
        } else {
            carregarLista(versaoSelecionada);
        }

        pesquisaHino.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable sequence) {
                // Runs once per edit with the whole current text, opening a new DAO and querying
                // each time.
                pesquisarHinos(versaoSelecionada, sequence);
            }
        });

        // Open Ads
        if (AndroidUtils.isNetworkAvailable(this)) {
            // Ads need both a network connection and a non-premium user.
            if (!TelaInicial.isPremium) {
                AdMobUtil.addAdView(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper.onAttach before attaching it, so resources here
        // are resolved through that context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Order matters: preencherLista must assign listaHinos before the adapter is built from it.
     */
    private void carregarLista(String versaoSelecionada) {
        //Chamando o método que irá preencher o ArrayList
        preencherLista(versaoSelecionada);

        //Instanciando o Adapter e setando para lstHinos
        adapter = new ListaHinosAdapter(this, listaHinos);
        lstHinos.setAdapter(adapter);
    }

    private void pesquisarHinos(String versaoSelecionada, CharSequence sequence) {
        preencherPesquisaHinario(versaoSelecionada, sequence);
        // Skips the refresh when no list was loaded, because the adapter was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void preencherPesquisaHinario(String versaoSelecionada, CharSequence sequence) {
        List<Hinario> listaPesquisa = new ArrayList<>();
        HinarioDao hinarioDao = new HinarioDao(getApplicationContext());
        listaPesquisa = hinarioDao.listaHinoPesquisa(versaoSelecionada, sequence);
        // The list is cleared and refilled in place rather than replaced, so the object handed to
        // the adapter is the one that changes. When no list exists, the search result is
        // discarded.
        if (listaHinos != null) {
            listaHinos.clear();
            listaHinos.addAll(listaPesquisa);
        }
    }

    /*--------------------------------------------------------------------------
     === Preenchendo a lista de algum hinario
    --------------------------------------------------------------------------*/

    private void preencherLista(String versaoSelecionada) {

        listaHinos = new ArrayList<>();
        HinarioDao hinarioDao = new HinarioDao(getApplicationContext());
        List<Hinario> hinarios = hinarioDao.listaHinario(versaoSelecionada);
        // listaHinos ends up referring to the list object returned by listaHinario, and this is
        // the object later given to the adapter.
        listaHinos = hinarios;
    }

    /*-------------------------------
    === Método para gerar o menu
    -------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.menu_principal, menu);
        return true;
    }


    /*-------------------------------------------------------------
    === Método para abrir a ação dos itens do menu
    -------------------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up reopens ListaHinario with the current version. finish() only schedules
                // closing, so startActivity on the next lines still runs.
                Intent intent = new Intent(this, ListaHinario.class);
                intent.putExtra("versaoSelecionada", versaoSelecionada);
                finish();
                startActivity(intent);
                break;
            case R.id.action_configuracoes:
                startActivity(new Intent(this, Configuracoes.class));
                break;
            case R.id.action_sobre:
                AndroidUtils.sobre(this);
                break;
            default:
                break;
        }
        // Every item, handled or not, also falls through to the superclass's handling.
        return super.onOptionsItemSelected(item);
    }

    private void alert(String msg) {
        // Anchored to the decor view so it shows even though no specific layout view is chosen.
        Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already starts closing this screen. CLEAR_TOP then brings back an
        // existing ListaHinario on the stack instead of stacking another.
        Intent intent = new Intent(getApplicationContext(), ListaHinario.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
