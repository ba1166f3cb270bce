/*
 * Reads one chapter at a time. The current book and chapter are loaded through VersiculoDao and
 * TituloDao into a fresh list adapter, and the prev/next buttons and a book-then-chapter picker
 * move across chapters and across book boundaries. A tapped verse position goes to the adapter's
 * select, and the options bar is shown only while the selection is non-empty. Sorted selections
 * feed the reference and text builders used by share, copy, annotate and colour marking, and each
 * action clears the selection afterwards. indiceLivro indexes the loaded list, and chapters are
 * held zero-based.
 */
package br.biblia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.dao.LivroDao;
import br.biblia.dao.TituloDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.databinding.MarcarVersiculoBinding;
import br.biblia.model.Livro;
import br.biblia.model.Titulo;
import br.biblia.model.Versiculo;
import br.biblia.model.VersiculosMarcados;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Leitura da Bíblia: o capítulo que os extras "livro", "capitulo" e "nroVersiculo" indicam (a
 * partir de 0; sem extras, o primeiro capítulo do primeiro livro), pelo VersiculoListAdapter.
 * Tocar seleciona versículos; a seleção pode ser marcada com uma cor, anotada, enviada ou copiada.
 */
public class Principal extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** Lido pelo VersiculoListAdapter; vem da configuração "ativarModoNoturno". */
    public static boolean modoNoturno = false;

    SharedPreferences sharedPref;
    /**
     * Replaced by the saved translation in onCreate.
     */
    String traducaoSelecionada = "ARC";
    ListView lstVersiculos;
    TextView txvLivroCapitulo;
    View llOpcoesVersiculo;
    VersiculoListAdapter adaptador;
    List<Livro> livros;
    List<Versiculo> versiculos = new ArrayList<>();
    /**
     * indiceLivro indexes livros and is not a book id. posicaoCapitulo is zero-based, so chapter 1
     * is 0.
     */
    int indiceLivro = 0, posicaoCapitulo = 0;
    /**
     * Colour name picked in the marking dialog; it is reset to null each time the dialog opens.
     */
    String corSelecionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // Set before any adapter is built, since VersiculoListAdapter reads it.
        modoNoturno = sharedPref.getBoolean("ativarModoNoturno", false);
        traducaoSelecionada = sharedPref.getString("traducao", "ARC");

        lstVersiculos = findViewById(R.id.lstVersiculos);
        lstVersiculos.setOnItemClickListener(this);
        txvLivroCapitulo = findViewById(R.id.txvLivroCapitulo);
        txvLivroCapitulo.setOnClickListener(this);
        llOpcoesVersiculo = findViewById(R.id.llOpcoesVersiculo);
        for (int id : new int[]{R.id.btnCapituloAnterior, R.id.btnProximoCapitulo, R.id.btnMarcar, R.id.btnAnotar, R.id.btnCompartilhar, R.id.btnCopiar})
            findViewById(id).setOnClickListener(this);
        if (modoNoturno) {
            findViewById(R.id.llLeitura).setBackgroundColor(Color.BLACK);
            txvLivroCapitulo.setTextColor(Color.WHITE);
        }

        livros = new LivroDao(this).buscaLivros();
        // With no books there is nothing to show, so the screen closes.
        if (livros.isEmpty()) {
            finish();
            return;
        }
        // Os extras trazem a posição do livro (id - 1), do capítulo e do versículo, a partir de 0.
        int idLivro = getIntent().getIntExtra("livro", livros.get(0).getIDLivro() - 1) + 1;
        // Matches by id, not by position. If no book has the id, indiceLivro stays 0; if ids
        // repeat, the last match wins.
        for (int i = 0; i < livros.size(); i++)
            if (livros.get(i).getIDLivro() == idLivro) indiceLivro = i;
        // The chapter is clamped into the book's range: 60 for a 50-chapter book becomes 49, and a
        // negative value becomes 0.
        posicaoCapitulo = Math.max(0, Math.min(getIntent().getIntExtra("capitulo", 0), livros.get(indiceLivro).getQtdCapitulos() - 1));
        carregarCapitulo();
        // The verse extra is used as a list position, after carregarCapitulo has filled the list.
        lstVersiculos.setSelection(getIntent().getIntExtra("nroVersiculo", 0));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Ads are added only for non-premium users with a network connection.
        if (!TelaInicial.isPremium && AndroidUtils.isNetworkAvailable(this)) AdMobUtil.addAdView(this);
    }

    private Livro livro() {
        return livros.get(indiceLivro);
    }

    /** Posição do livro nos extras e nas marcações (id - 1). */
    private int posicaoLivro() {
        return livro().getIDLivro() - 1;
    }

    private void carregarCapitulo() {
        // Book id, then the one-based chapter twice, with zeros in the other slots. The third
        // chapter of book 43 gives [43, 3, 0, 3, 0]. Both DAOs receive this same list.
        List<Integer> trecho = Arrays.asList(livro().getIDLivro(), posicaoCapitulo + 1, 0, posicaoCapitulo + 1, 0);
        versiculos = new VersiculoDao(this).versiculosPlanoLeitura(trecho);
        // O adaptador destaca em negrito o número no início do texto.
        for (Versiculo v : versiculos) v.setVersiculo(v.getNroVersiculo() + " " + v.getVersiculo());
        List<Titulo> titulos = new TituloDao(this).listaTituloPlanoLeitura(trecho);
        // A new adapter per chapter drops any earlier selection.
        adaptador = new VersiculoListAdapter(this, versiculos, null, 0, posicaoLivro(), posicaoCapitulo, titulos);
        lstVersiculos.setAdapter(adaptador);
        txvLivroCapitulo.setText(livro().getNome() + " " + (posicaoCapitulo + 1));
        // A newly loaded chapter has no selection, so the options are hidden.
        llOpcoesVersiculo.setVisibility(View.GONE);
    }

    private void irPara(int indice, int capitulo) {
        indiceLivro = indice;
        posicaoCapitulo = capitulo;
        carregarCapitulo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adaptador.select(position);
        llOpcoesVersiculo.setVisibility(selecionados().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Posições selecionadas, em ordem. */
    private List<Integer> selecionados() {
        // Works on a copy so sorting leaves the adapter's own collection alone. Sorting puts
        // references and text in reading order, whatever order the taps came in.
        List<Integer> lista = new ArrayList<>(adaptador.getPosicaoVersiculosSelecionados());
        Collections.sort(lista);
        return lista;
    }

    /** "Livro 3:16,17" para a seleção. */
    private String referencia() {
        StringBuilder ref = new StringBuilder(livro().getNome() + " " + (posicaoCapitulo + 1) + ":");
        // A comma goes before every number except the first, which is found by the trailing colon.
        // Positions of verses 16 and 17 give "Name 3:16,17". Verses are listed one by one, never
        // as a range, and an empty selection ends with the colon.
        for (int p : selecionados()) ref.append(ref.charAt(ref.length() - 1) == ':' ? "" : ",").append(versiculos.get(p).getNroVersiculo());
        return ref.toString();
    }

    private String textoSelecionado() {
        StringBuilder texto = new StringBuilder();
        // Joined with single spaces. Each text already starts with its verse number, added in
        // carregarCapitulo.
        for (int p : selecionados()) texto.append(texto.length() == 0 ? "" : " ").append(versiculos.get(p).getVersiculo());
        return texto.toString();
    }

    private void limparSelecao() {
        // Clears the adapter's collection in place, then redraws so the highlights disappear.
        adaptador.getPosicaoVersiculosSelecionados().clear();
        adaptador.notifyDataSetChanged();
        llOpcoesVersiculo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnProximoCapitulo) {
            // Past the last chapter, moves to chapter 0 of the next book. On the last chapter of
            // the last book nothing happens.
            if (posicaoCapitulo + 1 < livro().getQtdCapitulos()) irPara(indiceLivro, posicaoCapitulo + 1);
            else if (indiceLivro + 1 < livros.size()) irPara(indiceLivro + 1, 0);
        } else if (id == R.id.btnCapituloAnterior) {
            // Before chapter 0, moves to the last chapter of the previous book.
            if (posicaoCapitulo > 0) irPara(indiceLivro, posicaoCapitulo - 1);
            else if (indiceLivro > 0) irPara(indiceLivro - 1, livros.get(indiceLivro - 1).getQtdCapitulos() - 1);
        } else if (id == R.id.txvLivroCapitulo) {
            escolherLivro();
        } else if (id == R.id.btnMarcar) {
            marcarVersiculos();
        } else if (id == R.id.btnAnotar) {
            // Only the first selected verse in reading order is annotated.
            Versiculo versiculo = versiculos.get(selecionados().get(0));
            // Receives the book id and a one-based chapter, unlike the zero-based values stored by
            // marking.
            ListaAnotacao.anotarVersiculo(livro().getIDLivro(), posicaoCapitulo + 1, versiculo.getNroVersiculo(), this, 0);
            limparSelecao();
        } else if (id == R.id.btnCompartilhar) {
            AndroidUtils.compartilharVersiculo(this, referencia(), textoSelecionado(), traducaoSelecionada);
            limparSelecao();
        } else if (id == R.id.btnCopiar) {
            AndroidUtils.copiarTexto(this, referencia() + " " + textoSelecionado() + " (" + traducaoSelecionada + ")");
            limparSelecao();
        }
    }

    /** Escolha do livro e depois do capítulo. */
    private void escolherLivro() {
        String[] nomes = new String[livros.size()];
        for (int i = 0; i < nomes.length; i++) nomes[i] = livros.get(i).getNome();
        new AlertDialog.Builder(this).setItems(nomes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int indice) {
                // Labels are one-based, while the index passed on to irPara stays zero-based.
                String[] capitulos = new String[livros.get(indice).getQtdCapitulos()];
                for (int i = 0; i < capitulos.length; i++) capitulos[i] = String.valueOf(i + 1);
                new AlertDialog.Builder(Principal.this).setTitle(nomes[indice]).setItems(capitulos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int capitulo) {
                        irPara(indice, capitulo);
                    }
                }).show();
            }
        }).show();
    }

    /** Diálogo marcar_versiculo: escolhe a cor e grava cada versículo selecionado. */
    private void marcarVersiculos() {
        final MarcarVersiculoBinding binding = MarcarVersiculoBinding.inflate(getLayoutInflater());
        // Built with create instead of show, so the buttons below can dismiss this same instance.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        binding.txvMarcarVersiculo.setText(referencia());
        final View[] cores = {binding.vMarcadorAmarelo, binding.vMarcadorVermerlho, binding.vMarcadorAzul,
                binding.vMarcadorVerde, binding.vMarcadorLaranja, binding.vMarcadorRoxo, binding.vMarcadorRosa};
        final String[] nomes = {"Amarelo", "Vermelho", "Azul", "Verde", "Laranja", "Roxo", "Rosa"};
        // Cleared so a colour from an earlier dialog does not carry over.
        corSelecionada = null;
        for (int i = 0; i < cores.length; i++) {
            final int indice = i;
            cores[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    corSelecionada = nomes[indice];
                    // The chosen swatch stays opaque and the rest are dimmed.
                    for (View cor : cores) cor.setAlpha(cor == v ? 1f : 0.3f);
                }
            });
        }
        binding.btnCancelarMarcarVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.btnMarcarVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a colour does nothing, and the dialog stays open.
                if (corSelecionada == null) return;
                VersiculosMarcadosDao dao = new VersiculosMarcadosDao(Principal.this);
                for (int p : selecionados()) {
                    // Stores the zero-based book position and chapter, plus p, the list position
                    // rather than the verse number.
                    VersiculosMarcados vm = new VersiculosMarcados(posicaoLivro(), posicaoCapitulo, p, corSelecionada);
                    vm.setNomeLivro(livro().getNome());
                    // The stored text includes the verse-number prefix added in carregarCapitulo.
                    vm.setTextoVersiculo(versiculos.get(p).getVersiculo());
                    dao.inserir(vm);
                }
                dialog.dismiss();
                limparSelecao();
                // After saving, the adapter is asked to refresh for this book and chapter, so the
                // new marks can show.
                adaptador.atualizarLista(posicaoLivro(), posicaoCapitulo);
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first clears an active selection, and only leaves the screen when nothing is
        // selected.
        if (adaptador != null && !adaptador.getPosicaoVersiculosSelecionados().isEmpty()) limparSelecao();
        else super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
