/*
 * Lists dictionary definitions, each a two-element array holding a semicolon-separated reference
 * list and the definition text. Tapping the references resolves one of them to a verse through
 * LivroDao and VersiculoDao, offering a choice dialog when there are several. The reference and
 * the text then go to the Dicionario screen when that is the context. Copy and share send the
 * "topic" intent extra, the definition and the references. The context must be an Activity, since
 * getView casts it.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import br.biblia.Dicionario;
import br.biblia.dao.LivroDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.databinding.DicionarioRowBinding;
import br.biblia.model.Livro;
import br.biblia.util.AndroidUtils;

/**
 * Definições de uma palavra ({referências, definição}). Tocar nas referências ("Gênesis 1.1; João 3.16")
 * mostra o versículo escolhido no popup de Dicionario.
 */
public class DicionarioAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<String[]> listaDefinicoes;

    public DicionarioAdapter(Context contexto, List<String[]> listaDefinicoes) {
        this.contexto = contexto;
        this.listaDefinicoes = listaDefinicoes;
    }

    @Override
    public int getCount() {
        return listaDefinicoes == null ? 0 : listaDefinicoes.size();
    }

    @Override
    public Object getItem(int position) {
        return listaDefinicoes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again instead of inflating a new one.
        DicionarioRowBinding binding = convertView == null
                ? DicionarioRowBinding.inflate(LayoutInflater.from(contexto), parent, false)
                : DicionarioRowBinding.bind(convertView);
        String[] definicao = listaDefinicoes.get(position);
        // An empty reference string gives no references and hides that line. Otherwise "Gênesis
        // 1.1 ; João 3.16" splits into "Gênesis 1.1" and "João 3.16", with spaces around each
        // semicolon dropped.
        String[] referencias = definicao[0].isEmpty() ? new String[0] : definicao[0].split("\\s*;\\s*");
        binding.txvLivro.setText(definicao[0]);
        binding.txvLivro.setVisibility(referencias.length == 0 ? View.GONE : View.VISIBLE);
        binding.txvDefinicaoRow.setText(definicao[1]);
        VersiculoListAdapterPlanos.aplicarFonte(contexto, binding.txvDefinicaoRow, 0);
        binding.txvLivro.setOnClickListener(v -> {
            if (referencias.length == 1) exibirReferencia(referencias[0]);
            else new AlertDialog.Builder(contexto).setItems(referencias, (d, i) -> exibirReferencia(referencias[i])).show();
        });
        String texto = ((Activity) contexto).getIntent().getStringExtra("topic") + "\n\n" + definicao[1]
                + (definicao[0].isEmpty() ? "" : "\n(" + definicao[0] + ")");
        binding.imgCopy.setOnClickListener(v -> AndroidUtils.copiarTexto((Activity) contexto, texto));
        binding.imgShare.setOnClickListener(v -> AndroidUtils.compartilharTextosDiversos((Activity) contexto, texto));
        return binding.getRoot();
    }

    /** "Livro capítulo.versículo": procura o livro pelo nome e mostra o texto na versão em uso. */
    private void exibirReferencia(String referencia) {
        String texto = "Versículo não encontrado nesta versão da Bíblia.";
        try {
            // The last space separates the book from chapter and verse, so book names with spaces
            // stay whole. For "João 3.16" the book is "João", and "3.16" splits on '.' or ':' into
            // 3 and 16.
            int espaco = referencia.lastIndexOf(' ');
            String nomeLivro = referencia.substring(0, espaco);
            String[] capVers = referencia.substring(espaco + 1).split("[.:]");
            for (Livro livro : new LivroDao(contexto).buscaLivros()) {
                if (livro.getNome().equalsIgnoreCase(nomeLivro)) {
                    String[] r = new VersiculoDao(contexto).consultaVersiculos(new String[]{"0", String.valueOf(livro.getIDLivro()), capVers[0], capVers[1]});
                    // Only a non-empty second result element replaces the not-found message.
                    if (!r[1].isEmpty()) texto = r[1];
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a reference with no space or no verse part, ends here and keeps
            // the not-found text.
            e.printStackTrace();
        }
        // When the context is not a Dicionario, the lookup result is not shown.
        if (contexto instanceof Dicionario) ((Dicionario) contexto).exibirReferencia(referencia, texto);
    }
}
