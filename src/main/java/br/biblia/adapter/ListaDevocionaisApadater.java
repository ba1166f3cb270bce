/*
 * Lists Devocional entries as rows, with the title on one line and the book name and chapter ids
 * on the next. It reuses the devotional-category row layout with its selection icon hidden.
 * Tapping a row starts TelaDevocional and passes only the devotional's id in the
 * "id_devocional_especifico" extra. The adapter keeps the caller's ArrayList and reads it on every
 * bind, so any change to that list needs a RecyclerView notify call before it shows.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import br.biblia.TelaDevocional;
import br.biblia.databinding.RowEscolhaDevocionalCategoriaBinding;
import br.biblia.model.Devocional;

/** Devocionais já vistos; o toque abre o devocional pelo id em TelaDevocional. */
public class ListaDevocionaisApadater extends RecyclerView.Adapter<ListaDevocionaisApadater.ViewHolder> {

    private final Context contexto;
    private final ArrayList<Devocional> listaDevocionais;

    public ListaDevocionaisApadater(Context contexto, ArrayList<Devocional> listaDevocionais) {
        this.contexto = contexto;
        this.listaDevocionais = listaDevocionais;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowEscolhaDevocionalCategoriaBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Devocional devocional = listaDevocionais.get(position);
        // Example: title "Fé", book "João" and chapter ids "3" give "Fé\nJoão 3". getIdCapitulos
        // is concatenated exactly as it is returned.
        holder.binding.txvNomeDevocionalCategoria.setText(devocional.getTitulo() + "\n" + devocional.getNomeLivro() + " " + devocional.getIdCapitulos());
        // The row's selection image is set to GONE on every bind, so it takes no space and never
        // shows in this list, even on recycled rows.
        holder.binding.rowImgDevocionalSelecionado.setVisibility(View.GONE);
        holder.binding.llRowDevocionalCategoria.setOnClickListener(v -> {
            Intent intent = new Intent(contexto, TelaDevocional.class);
            // Only the id travels in the Intent; no other field of the devotional is sent to the
            // opened screen.
            intent.putExtra("id_devocional_especifico", devocional.getId());
            contexto.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listaDevocionais.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowEscolhaDevocionalCategoriaBinding binding;

        ViewHolder(RowEscolhaDevocionalCategoriaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
