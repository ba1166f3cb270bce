/*
 * Runs a verse search screen. The user types a query, picks a search type and, for the by-book
 * type, a book. onClick starts a background task that queries VersiculoDao and fills the list with
 * the results. Tapping a result opens Principal at that verse and closes this screen. The spinner
 * listeners keep tipoPesquisa and livroPesquisa current, and each search copies them at the moment
 * it starts. A "pesquisa" extra on the launching intent fills the field and searches at once, and
 * the same text can be handed to the counselor chat screen.
 */
package br.biblia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.adapter.PesquisaAdapter;
import br.biblia.dao.LivroDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.model.Livro;
import br.biblia.model.Versiculo;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * The search button, the keyboard's search action and the field's right-hand icon all go through
 * onClick, so the empty-text check lives in one place.
 */
public class Pesquisa extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, View.OnTouchListener {
    private ListView listaPesquisa;
    private EditText edtPesquisa;
    private Spinner spnPesquisa;
    private String[] itensPesquisa;
    /**
     * Holds the selected position in itens_pesquisa, which is passed to the DAO as the search type
     * and compared with VersiculoDao.PESQUISA_LIVRO.
     */
    private int tipoPesquisa = 0;
    /**
     * Holds a book ID, not a spinner position; onCreate sets it to the first book's ID before any
     * selection happens.
     */
    private long livroPesquisa = 0;
    private Spinner spnLivroPesquisa;
    private List<Livro> listaLivro;
    ProgressDialog pd;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView. The overlay lets content draw under the translucent
        // action bar set further down.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pesquisa);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        itensPesquisa = getResources().getStringArray(R.array.itens_pesquisa);
        edtPesquisa = (EditText) findViewById(R.id.edtPesquisa);

        edtPesquisa.setOnEditorActionListener(this);
        edtPesquisa.setOnTouchListener(this);

        listaPesquisa = findViewById(R.id.listaPesquisa);
        spnPesquisa = findViewById(R.id.spnPesquisa);
        spnLivroPesquisa = findViewById(R.id.spnLivroPesquisa);

        // O conselheiro bíblico recebe o texto da busca como pergunta ("pesquisa").
        findViewById(R.id.frmConselheiro).setVisibility(View.VISIBLE);
        findViewById(R.id.btnAbrirConselheiroBiblico).setOnClickListener(v -> {
            Intent conselheiro = new Intent(this, ChatConselheiroBiblico.class);
            // The extra is added only for non-empty text, so the chat screen gets no "pesquisa"
            // key when the field is empty.
            if (edtPesquisa.getText().length() > 0) conselheiro.putExtra("pesquisa", edtPesquisa.getText().toString());
            startActivity(conselheiro);
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, itensPesquisa);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnPesquisa.setAdapter(adapter);

        spnPesquisa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is used directly as the search type, so the order of itens_pesquisa
                // must match the type values VersiculoDao expects.
                tipoPesquisa = i;
                // o filtro por livro só vale para o tipo de pesquisa 3
                if (i != VersiculoDao.PESQUISA_LIVRO)
                    spnLivroPesquisa.setEnabled(false);
                else
                    spnLivroPesquisa.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listaLivro = new LivroDao(this).buscaLivros();
        // Assumes at least one book; get(0) on an empty list throws IndexOutOfBoundsException.
        livroPesquisa = listaLivro.get(0).getIDLivro();

        // Built in the same order as listaLivro, so spinner position i maps back to
        // listaLivro.get(i).
        String[] nomesLivros = new String[listaLivro.size()];

        for (int i = 0; i < listaLivro.size(); i++) {
            nomesLivros[i] = listaLivro.get(i).getNome();
        }

        ArrayAdapter<String> adapterLivro = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, nomesLivros);
        adapterLivro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnLivroPesquisa.setAdapter(adapterLivro);

        spnLivroPesquisa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Turns the spinner position into the book's ID, which is what the DAO filter
                // takes.
                livroPesquisa = listaLivro.get(i).getIDLivro();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Mostra adView
        if ((isNetworkAvailable()) && (!TelaInicial.isPremium)) {
            AdMobUtil.addAdView(this);
        }

        ActionBar actionBar = getSupportActionBar();
        // The colour is ARGB: alpha 0xbf (191 of 255, about 75% opaque) over white, which matches
        // the overlay requested at window setup.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setTitle(R.string.pesquisa_app);

        // Any extras bundle triggers a search. If it has no "pesquisa" key, the field stays empty
        // and onClick shows the empty-field dialog instead.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String pesquisa = b.getString("pesquisa");
            edtPesquisa.setText(pesquisa);
            // Searches with whatever type and book the fields hold at this point in creation.
            onClick(edtPesquisa);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_principal, menu);
        // Hides the item by its index in the menu, so this depends on the item order in
        // menu_principal.
        menu.getItem(Constantes.MENU_ENGAJAMENTO).setVisible(false);
        return true;
    }

    /**
     * Trata a seleção de itens do menu de opções
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ids not listed here.
        switch (item.getItemId()) {

            case R.id.action_configuracoes:
                Intent i = new Intent(this, Configuracoes.class);
                startActivity(i);
                break;
            case R.id.action_sobre:
                AndroidUtils.sobre(Pesquisa.this);
                break;
            // The up arrow simply finishes this activity, returning to whatever screen launched
            // it.
            case android.R.id.home:
                finish();
                break;

        }

        return true;
    }

    @Override
    public void onClick(View view) {
        String nomePesquisa = edtPesquisa.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces still goes to the
        // search.
        if (nomePesquisa.equals(""))
            msgCampoVazio();
        else {
            pesquisar(nomePesquisa);
        }

    }

    public void pesquisar(String nomePesquisa) {

        // The current type and book are copied into the task, so changing a spinner during a
        // search does not affect it. Each call starts a new task.
        PesquisaVersiculoAsyncTask pesquisa = new PesquisaVersiculoAsyncTask(this,
                nomePesquisa, tipoPesquisa, livroPesquisa);
        pesquisa.execute();

    }

    /**
     * The result is the matching verses, or null when the query threw.
     */
    private class PesquisaVersiculoAsyncTask extends AsyncTaskExecutor<Void,
            String, List<Versiculo>> {
        private Context context;
        private ProgressDialog progresso;
        private String busca;
        private int tipoPesquisa;
        private long livroPesquisa;

        public PesquisaVersiculoAsyncTask(Context context, String busca, int tipoPesquisa,
                                          long livroPesquisa) {
            this.context = context;
            this.busca = busca;
            this.tipoPesquisa = tipoPesquisa;
            this.livroPesquisa = livroPesquisa;

        }

        @Override
        protected void onPreExecute() {
            // Shows an indeterminate dialog for the whole query; setCancelable lets the user
            // dismiss it with back.
            progresso = ProgressDialog
                    .show(context, Pesquisa.this.getString(R.string.pesquisando),
                            Pesquisa.this.getString(R.string.aguarde), true);
            progresso.setCancelable(true);
            boolean isPremium = TelaInicial.isPremium;

        }

        @Override
        protected List<Versiculo> doInBackground(Void... params) {

            try {
                VersiculoDao versiculoDao = new VersiculoDao(context);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.VALUE, busca);
                // The raw query text is logged as the value of a standard search event before the
                // database is queried.
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
                return versiculoDao.buscaVersiculoPesquisa(0, 0,
                        busca, tipoPesquisa, livroPesquisa);
            } catch (Exception e) {
                // This runs on the background thread, so the views are touched on the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(getWindow().getDecorView(), getString(R.string.erro_busca),
                                Snackbar.LENGTH_LONG).show();
                        if (progresso.isShowing())
                            progresso.dismiss();
                    }
                });
            }
            // Null tells onPostExecute that an error was already reported.
            return null;
        }

        @Override
        protected void onPostExecute(final List<Versiculo> versiculos) {
            // The dismissal is guarded because the error path may already have closed the dialog.
            if (progresso.isShowing())
                progresso.dismiss();
            // Com erro na busca doInBackground já avisou e devolveu null
            if (versiculos == null) return;

            // A new adapter replaces the old results on every search, so an empty result also
            // clears the previous list.
            PesquisaAdapter adapter = new PesquisaAdapter(Pesquisa.this, versiculos);
            listaPesquisa.setAdapter(adapter);
            if (versiculos.size() == 0)
                Snackbar.make(getWindow().getDecorView(), getString(R.string.resultado_pesquisa),
                        Snackbar.LENGTH_LONG).show();
            else {
                // The click listener is attached only when there are results. After an empty
                // search, any earlier listener stays on a list that now has no rows.
                listaPesquisa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View v, int i, long l) {
                        Intent intent = new Intent(context, Principal.class);
                        Versiculo versiculo = versiculos.get(i);
                        // Book IDs, chapter numbers and verse numbers are 1-based here, but
                        // Principal takes 0-based positions. For example, book 1, chapter 3, verse
                        // 16 is sent as 0, 2 and 15.
                        intent.putExtra("livro", versiculo.getLivro().getIDLivro() - 1);
                        intent.putExtra("capitulo", versiculo.getCapitulo().getCapitulo() - 1);
                        intent.putExtra("nroVersiculo", versiculo.getNroVersiculo() - 1);
                        startActivity(intent);
                        // Closing the search means going back from Principal does not return here.
                        Pesquisa.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Explains that the query is empty; the Ok button only cancels the dialog.
     */
    public void msgCampoVazio() {
        AlertDialog.Builder sobre = new AlertDialog.Builder(this);
        sobre.setTitle(getResources().getString(R.string.atencao));
        sobre.setIcon(R.drawable.icone_busca);
        sobre.setMessage(R.string.informacao_de_busca);
        sobre.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        sobre.show();

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Only the IME search action is consumed; other actions return false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onClick(textView);
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // toque no ícone à direita do campo dispara a pesquisa
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The right-hand compound drawable (index 2) must be set in the layout, or this line
            // fails. A release counts as an icon tap when its x is at or past the field's right
            // edge minus the icon width; for example, right 1000 and icon width 60 means x of 940
            // or more.
            if (motionEvent.getRawX() >= edtPesquisa.getRight() - edtPesquisa.getCompoundDrawables()[2].getBounds().width()) {
                onClick(view);
                // Consuming the event keeps the touch from also being handled as a normal tap in
                // the text field.
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the verse text plus an app signature line as plain text through the system chooser.
     */
    public void compartilharVersiculo(String nomeVersiculo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, nomeVersiculo + "\n" + getString(R.string.biblia_mobidic));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.compartilhar_com)));
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED, and false when the
     * connectivity service or its network list is null.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            return false;

        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        if (info == null)
            return false;

        for (int i = 0; i < info.length; i++)
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
