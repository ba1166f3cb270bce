/*
 * Lists the user's verse notes and provides the full-screen popup used to write, edit, delete and
 * share a note on one verse. onCreate syncs with the server at most once per day when there is
 * network, then loads AnotacaoDao.getLista into a RecyclerView. The adapter, the list, the
 * RecyclerView and the empty-list text are static. That lets the popup's save and delete handlers
 * call atualizarLista and rebuild the list from whatever context opened the popup. anotarVersiculo
 * is the entry point: it makes sure the table exists before carregarTelaAnotacao builds the popup.
 * Each save or delete changes the local table first, then sends that note to the server through
 * AnotacoesWS.
 */
package br.biblia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.WebService.AnotacoesWS;
import br.biblia.adapter.ListaAnotacoesAdapter;
import br.biblia.dao.AnotacaoDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.model.Anotacao;
import br.biblia.model.ListaAnotacoes;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListaAnotacao extends AppCompatActivity {

    /**
     * These statics point at the views of the most recently created list screen and stay null
     * until onCreate runs.
     */
    public static ListaAnotacoesAdapter adaptador;
    public static RecyclerView rvLista;
    public static List<ListaAnotacoes> listaAnotacoes;
    static TextView txvSemAnotacoes;
    SharedPreferences sharedPref;
    LinearLayoutManager llManager;
    ActionBar actionBar;
    Context contexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anotacoes_lista);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setTitle(R.string.anotacao_title_list);

        txvSemAnotacoes = findViewById(R.id.txvSemAnotacoes);
        llManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLista = findViewById(R.id.rvListaAnotacoes);
        rvLista.setHasFixedSize(true);
        rvLista.setLayoutManager(llManager);
        rvLista.setItemAnimator(new DefaultItemAnimator());

        //*/ ---------------------------------------------------------- //
        //***** Cria a tabela de anotação caso necessário e sincroniza com o servidor *****//
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE); // abre a referência de configurações gerais

        // Syncing is skipped entirely when offline; the local list below is still shown.
        if (AndroidUtils.isNetworkAvailable(getApplicationContext())) {

            AnotacaoDao anotacaoDao = new AnotacaoDao(this);

            // tabelaExiste returns a count, and anything above zero means the table is already
            // there.
            if (anotacaoDao.tabelaExiste() > 0) {

                // With "yyy", SimpleDateFormat still prints the full year, so today comes out as
                // eight digits in the same form as the default "19000101".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyMMdd", Locale.getDefault());
                String hoje = sdf.format(new Date());


                // The sync runs only when the stored day differs from today. The default
                // "19000101" never matches, so the first visit always syncs.
                if (!hoje.equals(sharedPref.getString("anot_ult_sync", "19000101"))) {
                    AnotacoesWS ws = new AnotacoesWS(this, anotacaoDao.consultaPendenciasSincronizacao(), true);
                    ws.execute(Constantes.URL_ANOTACAO_SYNC, AnotacoesWS.METHOD_LISTAR_ANOTACAO);
                }

            } else {
                // A freshly created table always triggers a sync, without checking the stored day.
                anotacaoDao.criarTabela();

                AnotacoesWS ws = new AnotacoesWS(this, anotacaoDao.consultaPendenciasSincronizacao(), true);
                ws.execute(Constantes.URL_ANOTACAO_SYNC, AnotacoesWS.METHOD_LISTAR_ANOTACAO);
            }
        }

        // The list is read from whatever the local table holds at this point.
        AnotacaoDao anotacaoDao = new AnotacaoDao(this);

        listaAnotacoes = anotacaoDao.getLista();

        // This only ever shows the message; when the list has rows, the view keeps the visibility
        // the layout gave it.
        if (listaAnotacoes.size() == 0) txvSemAnotacoes.setVisibility(View.VISIBLE);

        adaptador = new ListaAnotacoesAdapter(listaAnotacoes, this);
        rvLista.setAdapter(adaptador);

        //****************************************************************
        //*****          AdMob ****          *****//
        //****************************************************************
        if (!TelaInicial.isPremium) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                AdMobUtil.addAdView(this);

            }
        }

    }

    /**
     * Exibe uma mensagem em Snackbar
     */
    public static void alertToast(String message, Context contexto) {
        // contexto must be an Activity, or this cast throws ClassCastException. Every caller in
        // this class passes the context it was given.
        Activity activity = (Activity) contexto;
        Snackbar.make(activity.getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Registra ou altera a anotação
     */
    public static void anotarVersiculo(final int idLivro, final int capitulo, final int versiculo, final Context contexto, final int fragmento) {

        final AnotacaoDao anotacaoDao = new AnotacaoDao(contexto);

        // The popup is only built once the table is known to exist. If it is missing and creating
        // it fails, the user just gets an error snackbar.
        if (anotacaoDao.tabelaExiste() > 0) { //Caso a tabela exista

            carregarTelaAnotacao(idLivro, capitulo, versiculo, contexto, fragmento);

        } else { //Caso não exista, criará.

            if (anotacaoDao.criarTabela()) {
                carregarTelaAnotacao(idLivro, capitulo, versiculo, contexto, fragmento);
            } else
                alertToast(contexto.getString(R.string.anotacao_error_create), contexto);
        }

    }

    /**
     * Carrega a tela de anotação
     */
    private static void carregarTelaAnotacao(final int idLivro, final int capitulo, final int versiculo, final Context contexto, final int fragmento) {
        final SharedPreferences sharedPref = contexto.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        final int tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
        final String tipoFonte = sharedPref.getString("tipoFonte", "Normal");
        // The system display metrics are used for the popup size below, so the popup covers the
        // whole screen.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        final Animation animation = AnimationUtils.loadAnimation(contexto, R.anim.fade_in);


        //*/---------------------------------------------------------------------------//
        //***** Recursos que irão carregar a tela modal de anotações *****//
        //---------------------------------------------------------------------------*/
        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = (inflater.inflate(R.layout.anotacao_pop_up, null));
        LinearLayout llCaixa = popupView.findViewById(R.id.llCaixa);
        LinearLayout llAnotacaoCV = popupView.findViewById(R.id.llAnotacaoCV);
        LinearLayout llAnotacaoEditText = popupView.findViewById(R.id.llAnotacaoEditText);
        TextView tvAnotacaoTitulo = popupView.findViewById(R.id.tvAnotacaooTitulo);
        TextView tvReferencia = popupView.findViewById(R.id.tvAnotacaoReferencia);
        TextView tvVersiculo = popupView.findViewById(R.id.tvAnotacaoVersiculo);
        ImageView imgSair = popupView.findViewById(R.id.imgSair);
        ImageView imgExcluir = popupView.findViewById(R.id.imgExcluir);
        ImageView imgCompartilhar = popupView.findViewById(R.id.imgCompartilhar);
        final EditText anotacaoEditText = popupView.findViewById(R.id.edtAnotacao);
        final CheckBox anotacaoPublica = popupView.findViewById(R.id.anotacaoPublica);

        llCaixa.setAnimation(animation);


        // The last argument makes the popup focusable, which lets the EditText take keyboard
        // input.
        final PopupWindow popupWindow = new PopupWindow(popupView, dm.widthPixels, dm.heightPixels, true); // Abrangerá a tela toda

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //---------------------------------------------------------------------------*/


        //*/---------------------------------------------------------------------------//
        //**** Obtém os versiculos ****//
        //---------------------------------------------------------------------------*/
        VersiculoDao versiculoDao = new VersiculoDao(contexto);
        // Index 0 of the result is put in front of chapter:verse. For example, chapter 3 and verse
        // 16 give "<index 0> 3:16". Index 1 is shown as the verse text.
        String[] params = {String.valueOf(0), String.valueOf(idLivro), String.valueOf(capitulo), String.valueOf(versiculo)};
        String[] versiculoConsultado = versiculoDao.consultaVersiculos(params);
        String referencia = versiculoConsultado[0] + " " + capitulo + ":" + versiculo;

        //---------------------------------------------------------------------------*/

        final Anotacao anotacao = new Anotacao(); // modelo
        anotacao.setIDLivro(idLivro);
        anotacao.setCapitulo(capitulo);
        anotacao.setNroVersiculo(versiculo);

        AnotacaoDao anotacaoDao = new AnotacaoDao(contexto);

        // The note is looked up by the book, chapter and verse set just above. An id above 0 means
        // a note is already stored.
        Anotacao anotacaoSalva = anotacaoDao.consultarRegistro(anotacao);

        final long idAnotacao = anotacaoSalva.getIdAnotacao();

        // The share text is built once from the stored note, so edits typed in the popup are not
        // in it. For a new note the share button is hidden anyway.
        final String textoCompartilhar = referencia + "<br><br>" + versiculoConsultado[1] + "<br><br>" + anotacaoSalva.getTextoAnotacao();

        if (idAnotacao > 0) { // registro já existe
            anotacaoEditText.setText(anotacaoSalva.getTextoAnotacao());

            // A stored value of 0 leaves the box unchecked, and any other value checks it.
            if (anotacaoSalva.getAnotacaoPublica() == 0) {
                anotacaoPublica.setChecked(false);
            } else {
                anotacaoPublica.setChecked(true);
            }

            imgCompartilhar.setVisibility(View.VISIBLE);
            imgExcluir.setVisibility(View.VISIBLE);

        } else {
            imgCompartilhar.setVisibility(View.GONE);
            imgExcluir.setVisibility(View.GONE);

        }

//-----------------------------------------------------------------------*/
//---- Seta o tipo de fonte ----/*/
//-----------------------------------------------------------------------*/
        if (tipoFonte.equals("Normal")) {
            // Every branch sets the reference in bold. A tipoFonte that matches none of the four
            // names leaves the layout's typefaces in place.
            tvReferencia.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvVersiculo.setTypeface(Typeface.DEFAULT);
            anotacaoEditText.setTypeface(Typeface.DEFAULT);
            anotacaoPublica.setTypeface(Typeface.DEFAULT);

        } else if (tipoFonte.equals("Monospace")) {
            tvReferencia.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            tvVersiculo.setTypeface(Typeface.MONOSPACE);
            anotacaoEditText.setTypeface(Typeface.MONOSPACE);
            anotacaoPublica.setTypeface(Typeface.MONOSPACE);

        } else if (tipoFonte.equals("Serif")) {
            tvReferencia.setTypeface(Typeface.SERIF, Typeface.BOLD);
            tvVersiculo.setTypeface(Typeface.SERIF);
            anotacaoEditText.setTypeface(Typeface.SERIF);
            anotacaoPublica.setTypeface(Typeface.SERIF);

        } else if (tipoFonte.equals("Sans Serif")) {
            tvReferencia.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvVersiculo.setTypeface(Typeface.SANS_SERIF);
            anotacaoEditText.setTypeface(Typeface.SANS_SERIF);
            anotacaoPublica.setTypeface(Typeface.SANS_SERIF);
        }
//-----------------------------------------------------------------------*/

//-----------------------------------------------------------------------*/
//---- Tamanho da fonte ------/*/
//-----------------------------------------------------------------------*/
        tvReferencia.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanhoFonte - 1);
        // Sizes are relative to the preference. With the default 18, the reference is 17 sp, the
        // verse and note are 18 sp, and the checkbox is 16 sp.
        tvVersiculo.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanhoFonte);
        anotacaoEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanhoFonte);
        anotacaoPublica.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanhoFonte - 2);


//------------------------------------------------------------------
//---- Exibe os versiculos ----/*/
//------------------------------------------------------------------

        tvReferencia.setText(referencia);

        tvVersiculo.setText(versiculoConsultado[1]);

        //*/---------------------------------------------------------------------------//
//---- Ao concluir a edição do texto (sair) salvar automaticamente ----, inicia o processo de sincronização com o servidor -----
//---------------------------------------------------------------------------*/
        imgSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idInserido;

                // Closing with empty text saves nothing. If an existing note's text is cleared,
                // the stored note is left as it was.
                if (!anotacaoEditText.getText().toString().equals("")) {

                    //Informa os dados da inserção ou atualização
                    anotacao.setTextoAnotacao(anotacaoEditText.getText().toString());

                    if (anotacaoPublica.isChecked()) {
                        anotacao.setAnotacaoPublica(1);
                    } else {
                        anotacao.setAnotacaoPublica(0);
                    }

                    // The note is flagged as not synced before the local write and before it is
                    // handed to AnotacoesWS.
                    anotacao.setSincronizado(Anotacao.NAO_SINCRONIZADO);

                    // Passing the existing id (above 0) updates that row; otherwise a new row is
                    // inserted. The long result is narrowed to int, and matching it against
                    // idAnotacao is how an update is told apart from an insert.
                    idInserido = (int) anotacaoDao.inserir(idAnotacao, anotacao);

                    // Only this one note is sent to the update endpoint.
                    ArrayList<Anotacao> lista = new ArrayList<>();
                    lista.add(anotacao);

                    AnotacoesWS wS = new AnotacoesWS(contexto, lista);
                    wS.execute(Constantes.URL_ANOTACAO_UPDATE, AnotacoesWS.METHOD_UPDATE_ANOTACAO);

                    // Equal ids mean the existing row was updated; a different id means a new row
                    // was inserted.
                    if (idAnotacao == idInserido) {
                        alertToast(contexto.getString(R.string.anotacao_atualizar_sucesso), contexto);
                    } else {
                        alertToast(contexto.getString(R.string.anotacao_inserir_sucesso), contexto);
                    }


                    // This refreshes the list screen's views only if one has been created in this
                    // process.
                    atualizarLista(contexto);
                }
                // The popup closes on exit whether or not anything was saved.
                popupWindow.dismiss();

                // interstitial ads
                if (!TelaInicial.isPremium) {
                    // Non-premium users get an interstitial each time the popup is left through
                    // this button. The cast needs contexto to be an Activity.
                    AdMobUtil.displayInterstitial((Activity) contexto);
                }

            }
        });

        // This button is visible only for a stored note, so idAnotacao is above 0 here.
        imgExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //*/---------------------------------------------------------------------------//
//---- Verifica se realmente deseja excluir a anotação, caso positivo então exclui, inclusive da API
//---------------------------------------------------------------------------*/

                AlertDialog.Builder alert = new AlertDialog.Builder(contexto);
                alert.setTitle(contexto.getString(R.string.anotacao_excluir_titulo));
                alert.setMessage(contexto.getString(R.string.anotacao_excluir_mensagem));
                alert.setNegativeButton(contexto.getString(R.string.botao_cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alert.setPositiveButton(contexto.getString(R.string.anotacao_excluir), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The local row is deleted by id first. The object sent to the server has
                        // only book, chapter and verse set here, plus any text from an earlier
                        // save in this same popup.
                        anotacaoDao.excluir(idAnotacao);

                        dialog.dismiss();
                        popupWindow.dismiss();

                        ArrayList<Anotacao> lista = new ArrayList<>();
                        lista.add(anotacao);

                        AnotacoesWS wS = new AnotacoesWS(contexto, lista);
                        wS.execute(Constantes.URL_ANOTACAO_DELETE, AnotacoesWS.METHOD_DELETE_ANOTACAO);


                        // The success snackbar is shown right after the request is started,
                        // without waiting for the server.
                        alertToast(contexto.getString(R.string.anotacao_excluir_sucesso), contexto);

                        atualizarLista(contexto);

                    }
                });

                alert.show();


            }
        });


        imgCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml turns the <br> tags into line breaks, so plain text is shared.
                AndroidUtils.compartilharTextosDiversos((Activity) contexto, Html.fromHtml(textoCompartilhar).toString());
            }
        });


//---------------------------------------------------------------------------*/
//---- Ao segurar por pressionar longo no texto, copiar todo o texto -----/*/
//---------------------------------------------------------------------------*/
        anotacaoEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!anotacaoEditText.getText().toString().equals("")) {
                    // Nothing is copied when the field is empty.
                    AndroidUtils.copiarTexto((Activity) contexto, anotacaoEditText.getText().toString());
                }
                // Returning false lets the default long-press handling still run after the copy.
                // The typed text is copied as it is.
                return false;
            }
        });
//---------------------------------------------------------------------------*/

        new Handler().postDelayed(new Runnable() {
            // The popup is shown 100 ms later on the looper of the thread that built it, since
            // Handler() with no arguments binds to that thread's looper.
            public void run() {
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 100L);
    }

    /**
     * Refreshes the static views set in onCreate of this activity; before the list screen was
     * opened in this process there is nothing to refresh. It also hides the empty-list message,
     * which onCreate only ever shows.
     */
    public static void atualizarLista(Context context) {
        if (rvLista == null) return;
        // facilita quando atualiza ou insere anotação, sem necessidade de criar outro código
        listaAnotacoes = new AnotacaoDao(context).getLista();

        if (listaAnotacoes.size() == 0) txvSemAnotacoes.setVisibility(View.VISIBLE);
        else txvSemAnotacoes.setVisibility(View.GONE);

        // The old adapter is replaced, not updated. The context passed in, which may be the
        // activity that opened the popup, becomes the new adapter's context.
        adaptador = new ListaAnotacoesAdapter(listaAnotacoes, context);
        adaptador.notifyDataSetChanged();

        rvLista.setAdapter(adaptador);
    }
}
