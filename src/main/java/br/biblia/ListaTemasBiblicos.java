/*
 * Lists the Bible topics from TemaDao and filters them as the user types. preencheListaTema loads
 * all topics into listaTema before the adapter is built over that list. Each text change calls
 * pesquisaNomeAdapter, which refills listaTema in place with TemaDao's search result and notifies
 * the adapter. The options menu offers settings and about, Up closes the screen, and non-premium
 * users with a network get a banner ad.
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
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.ListaTemasBiblicosAdapter;
import br.biblia.dao.TemaDao;
import br.biblia.model.Tema;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class ListaTemasBiblicos extends AppCompatActivity {

    ListView lstTemas;
    EditText pesquisaTema;
    /**
     * The adapter is given this object. Searches must clear and refill it rather than reassign it,
     * or the adapter would keep showing stale topics.
     */
    List<Tema> listaTema;
    ListaTemasBiblicosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_temas_biblicos);

        //Campo de busca dos temas
        pesquisaTema = findViewById(R.id.pesquisaTema);

        // Must run before the adapter is created, which reads listaTema.
        preencheListaTema();

        //Instânciando o Adapter
        adapter = new ListaTemasBiblicosAdapter(this, listaTema);

        //Levantando a ListView e definindo o Adapter
        lstTemas = findViewById(R.id.lstTemas);
        lstTemas.setAdapter(adapter);

        pesquisaTema.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires on every keystroke with the full current text, re-querying the DAO each
                // time.
                pesquisaNomeAdapter(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        ActionBar actionBar = getSupportActionBar();

        // atualizando a ActionBar
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setTitle(R.string.title_activity_temas_biblicos);

        // The premium flag is checked first, so non-premium is required before any network check.
        if (!TelaInicial.isPremium) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                AdMobUtil.addAdView(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Public so other code can trigger a search. It assumes onCreate has already created both
     * listaTema and the adapter.
     */
    public void pesquisaNomeAdapter(CharSequence sequence) {
        preenchePesqListaTema(sequence);
        adapter.notifyDataSetChanged();
    }

    /*-------------------------------
    === Criando o menu
    -------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.menu_principal, menu);
        return true;
    }

    /*-------------------------------------------------------------
    === Indicando a ação ao clicar em alguma opção do menu
    -------------------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        // Handled items still fall through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /*-------------------------------
    === Preenchendo a lista de temas
    -------------------------------*/
    public void preencheListaTema() {
        listaTema = new ArrayList<>();
        TemaDao temaDao = new TemaDao(getApplicationContext());
        List<Tema> temas = temaDao.listaTema();
        // listaTema ends up as the list object returned by TemaDao.listaTema.
        listaTema = temas;
    }

    /*-------------------------------
    === Preenchendo a lista de temas pesquisados
    -------------------------------*/
    public void preenchePesqListaTema(CharSequence sequence) {

        List<Tema> listaPesquisa = new ArrayList<>();
        TemaDao temaDao = new TemaDao(getApplicationContext());
        listaPesquisa = temaDao.listaTemaPesquisa(sequence);
        // Clearing first, then addAll, keeps the same list object. A search with no matches leaves
        // it empty, and the adapter is notified by the caller.
        listaTema.clear();
        listaTema.addAll(listaPesquisa);
    }

}
