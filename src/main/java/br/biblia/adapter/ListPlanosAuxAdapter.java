/*
 * Shows the plans of a category in the smaller thumbnail row, reusing the parent's language
 * choice, image loading and tap flow from ListPlanosPrincipalAdapter.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.biblia.databinding.RecyclerviewAssinantesItemsBinding;
import br.biblia.model.PlanosJson;

/** Planos de uma categoria (miniatura); o toque segue o fluxo de ListPlanosPrincipalAdapter. */
public class ListPlanosAuxAdapter extends ListPlanosPrincipalAdapter {

    public ListPlanosAuxAdapter(List<PlanosJson> listaPlanos, Activity contexto) {
        super(listaPlanos, contexto);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerviewAssinantesItemsBinding binding = RecyclerviewAssinantesItemsBinding.inflate(LayoutInflater.from(contexto), parent, false);
        // A plain anonymous holder is enough because the binding is rebuilt from itemView on each
        // bind.
        return new RecyclerView.ViewHolder(binding.getRoot()) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerviewAssinantesItemsBinding binding = RecyclerviewAssinantesItemsBinding.bind(holder.itemView);
        PlanosJson plano = listaPlanos.get(position);
        binding.txvNomeLivro.setText(titulo(plano));
        // The thumbnail URL follows the same language rule as the title: "en" and "es" pick their
        // own, and anything else uses Portuguese.
        carregarImagem(noIdioma(plano.getUrlMiniaturaPT(), plano.getUrlMiniaturaEN(), plano.getUrlMiniaturaES()), binding.imgMiniaturaLivro);
        binding.cardView.setOnClickListener(v -> abrirPlano(plano));
    }
}
