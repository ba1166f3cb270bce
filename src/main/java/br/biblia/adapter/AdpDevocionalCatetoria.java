/*
 * Lists the devotionals of one category and tracks the single chosen one in the static field
 * TelaDevocional.devocionalSelecionado. Each bound row compares its item with that field by
 * reference to show or hide the check image. A tap replaces the field and redraws every row, so
 * the previous choice loses its mark. Because the selection is static, TelaDevocional reads the
 * same value the adapter sets.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.biblia.TelaDevocional;
import br.biblia.databinding.RowEscolhaDevocionalCategoriaBinding;
import br.biblia.model.Devocional;

/** Devocionais de uma categoria; o toque marca o escolhido em TelaDevocional.devocionalSelecionado. */
public class AdpDevocionalCatetoria extends RecyclerView.Adapter<AdpDevocionalCatetoria.ViewHolder> {

    private final List<Devocional> listaDevocionais;
    private final Context contexto;

    public AdpDevocionalCatetoria(List<Devocional> listaDevocionais, Context contexto) {
        this.listaDevocionais = listaDevocionais;
        this.contexto = contexto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowEscolhaDevocionalCategoriaBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Devocional devocional = listaDevocionais.get(position);
        holder.binding.txvNomeDevocionalCategoria.setText(devocional.getTitulo());
        // Compares by identity, so an equal but separate Devocional instance is not marked;
        // INVISIBLE keeps the image's space, so the row layout does not shift.
        holder.binding.rowImgDevocionalSelecionado.setVisibility(devocional == TelaDevocional.devocionalSelecionado ? View.VISIBLE : View.INVISIBLE);
        holder.binding.llRowDevocionalCategoria.setOnClickListener(v -> {
            TelaDevocional.devocionalSelecionado = devocional;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return listaDevocionais == null ? 0 : listaDevocionais.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowEscolhaDevocionalCategoriaBinding binding;

        ViewHolder(RowEscolhaDevocionalCategoriaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
