/*
 * Shows each Categoria of the given list as a row with its name and reports the tapped row's
 * category through the OnEscolhaCategoria callback given to the constructor; the adapter keeps the
 * caller's list and reads it at bind time, so later changes to it appear only after the caller
 * notifies the adapter.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import br.biblia.databinding.RowEscolhaCategoriaBinding;
import br.biblia.model.Categoria;

/** Categorias do devocional; o toque entrega a categoria escolhida ao listener. */
public class AdpEscolhaCategoria extends RecyclerView.Adapter<AdpEscolhaCategoria.ViewHolder> {

    public interface OnEscolhaCategoria {
        void onEscolhaCategoria(Categoria categoria);
    }

    private final ArrayList<Categoria> listaCategorias;
    private final Context contexto;
    private final OnEscolhaCategoria listener;

    public AdpEscolhaCategoria(ArrayList<Categoria> listaCategorias, Context contexto, OnEscolhaCategoria listener) {
        this.listaCategorias = listaCategorias;
        this.contexto = contexto;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context and not attached to the parent, since
        // RecyclerView adds the view itself.
        return new ViewHolder(RowEscolhaCategoriaBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Categoria categoria = listaCategorias.get(position);
        holder.binding.txvNomeCategoria.setText(categoria.getNome());
        // The lambda captures this row's Categoria, so a recycled holder gets a new listener on
        // every bind; the callback must be non-null or the tap throws.
        holder.binding.llRowCategoria.setOnClickListener(v -> listener.onEscolhaCategoria(categoria));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listaCategorias == null ? 0 : listaCategorias.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowEscolhaCategoriaBinding binding;

        ViewHolder(RowEscolhaCategoriaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
