/*
 * Shows hymn stanzas, each a two-element array of text and author. Copy and share buttons send the
 * hymn name from the Activity's "nomeHino" extra, followed by the stanza. The context must be an
 * Activity because getView casts it.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import br.biblia.databinding.HinoRowBinding;
import br.biblia.util.AndroidUtils;

/** Estrofes de um hino ({texto, autor}); cada estrofe pode ser copiada ou compartilhada. */
public class HinoAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<String[]> listaEstrofes;

    public HinoAdapter(Context contexto, List<String[]> listaEstrofes) {
        this.contexto = contexto;
        this.listaEstrofes = listaEstrofes;
    }

    @Override
    public int getCount() {
        return listaEstrofes == null ? 0 : listaEstrofes.size();
    }

    @Override
    public Object getItem(int position) {
        return listaEstrofes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again instead of inflating a new one.
        HinoRowBinding binding = convertView == null
                ? HinoRowBinding.inflate(LayoutInflater.from(contexto), parent, false)
                : HinoRowBinding.bind(convertView);
        String[] estrofe = listaEstrofes.get(position);
        binding.txvHinoRow.setText(estrofe[0]);
        VersiculoListAdapterPlanos.aplicarFonte(contexto, binding.txvHinoRow, 0);
        binding.txvAutor.setText(estrofe[1]);
        // An empty author hides the author line.
        binding.txvAutor.setVisibility(estrofe[1].isEmpty() ? View.GONE : View.VISIBLE);
        String nomeHino = ((Activity) contexto).getIntent().getStringExtra("nomeHino");
        // Without a "nomeHino" extra, the copied text is just the stanza, with no name or blank
        // line before it.
        String texto = (nomeHino == null ? "" : nomeHino + "\n\n") + estrofe[0];
        binding.imgCopy.setOnClickListener(v -> AndroidUtils.copiarTexto((Activity) contexto, texto));
        binding.imgShare.setOnClickListener(v -> AndroidUtils.compartilharTextosDiversos((Activity) contexto, texto));
        return binding.getRoot();
    }
}
