/*
 * Shows the verses of a Bible theme, each given as a String array, in the search-result row with
 * the reader's font. A tap turns the array's 1-based book, chapter and verse numbers into 0-based
 * positions and opens Principal at that verse.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import br.biblia.Principal;
import br.biblia.databinding.PesquisaRowBinding;

/** Versículos de um tema ({livro, capítulo, versículo, texto, id do livro}); o toque abre a leitura no versículo. */
public class TemaBiblicoAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<String[]> listaVersiculos;

    public TemaBiblicoAdapter(Context contexto, List<String[]> listaVersiculos) {
        this.contexto = contexto;
        this.listaVersiculos = listaVersiculos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return listaVersiculos == null ? 0 : listaVersiculos.size();
    }

    @Override
    public Object getItem(int position) {
        return listaVersiculos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PesquisaRowBinding binding = convertView == null
                ? PesquisaRowBinding.inflate(LayoutInflater.from(contexto), parent, false)
                : PesquisaRowBinding.bind(convertView);
        // Array layout: index 0 is the book name, 1 the chapter, 2 the verse, 3 the text and 4 the
        // book id, all as strings.
        String[] v = listaVersiculos.get(position);
        // Example: {"Gênesis", "1", "3", …} is shown as "Gênesis 1:3".
        binding.txvLivro.setText(v[0] + " " + v[1] + ":" + v[2]);
        binding.txvVersiculo.setText(v[3]);
        VersiculoListAdapterPlanos.aplicarFonte(contexto, binding.txvVersiculo, 0);
        // The listener is set on the row root at every bind, so a recycled row opens its current
        // verse.
        binding.getRoot().setOnClickListener(view -> {
            // Principal recebe posições a partir de zero
            Intent intent = new Intent(contexto, Principal.class);
            // Example: book id "1", chapter "1" and verse "3" become 0, 0 and 2. A non-numeric
            // string throws NumberFormatException when the row is tapped.
            intent.putExtra("livro", Integer.parseInt(v[4]) - 1);
            intent.putExtra("capitulo", Integer.parseInt(v[1]) - 1);
            intent.putExtra("nroVersiculo", Integer.parseInt(v[2]) - 1);
            contexto.startActivity(intent);
        });
        return binding.getRoot();
    }
}
