/*
 * Adapts search results, a list of Versiculo, to ListView rows that show the reference and the
 * verse text in the reader's font. The static referencia builds "Book chapter:verse" and is reused
 * for the share text. When the host is the Pesquisa screen, getView installs a long-press listener
 * on the parent list. That listener shares the pressed verse through
 * Pesquisa.compartilharVersiculo.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import br.biblia.Pesquisa;
import br.biblia.databinding.PesquisaRowBinding;
import br.biblia.model.Versiculo;

/** Resultados da pesquisa: referência e texto; o toque longo compartilha o versículo. */
public class PesquisaAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<Versiculo> listaVersiculos;

    public PesquisaAdapter(Context contexto, List<Versiculo> listaVersiculos) {
        this.contexto = contexto;
        // A null list is replaced by an empty one, so the other methods can use listaVersiculos
        // without null checks.
        this.listaVersiculos = listaVersiculos == null ? new ArrayList<>() : listaVersiculos;
    }

    /**
     * Example: book "João", chapter 3 and verse 16 give "João 3:16".
     */
    static String referencia(Versiculo v) {
        return v.getLivro().getNome() + " " + v.getCapitulo().getCapitulo() + ":" + v.getNroVersiculo();
    }

    @Override
    public int getCount() {
        return listaVersiculos.size();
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
        // Recycled rows are rebound with bind instead of being inflated again.
        PesquisaRowBinding binding = convertView == null
                ? PesquisaRowBinding.inflate(LayoutInflater.from(contexto), parent, false)
                : PesquisaRowBinding.bind(convertView);
        Versiculo v = listaVersiculos.get(position);
        binding.txvLivro.setText(referencia(v));
        binding.txvVersiculo.setText(v.getVersiculo());
        // Applies the shared verse font from VersiculoListAdapterPlanos on every bind, so recycled
        // rows pick up the current setting.
        VersiculoListAdapterPlanos.aplicarFonte(contexto, binding.txvVersiculo, 0);

        // The listener is set on the parent list, not on the row, and is set again on every
        // getView, so the last one set replaces the others. It looks up the verse by the pressed
        // index i, not by this call's position.
        if (contexto instanceof Pesquisa && parent instanceof AdapterView) {
            ((AdapterView<?>) parent).setOnItemLongClickListener((av, view, i, id) -> {
                // The share text is the reference and the verse text joined by " - ", for example
                // "João 3:16 - " followed by the verse.
                Versiculo sel = listaVersiculos.get(i);
                ((Pesquisa) contexto).compartilharVersiculo(referencia(sel) + " - " + sel.getVersiculo());
                // Returning true consumes the long press, so no regular click follows it.
                return true;
            });
        }
        return binding.getRoot();
    }
}
