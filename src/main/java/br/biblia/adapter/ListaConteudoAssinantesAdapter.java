/*
 * Shows each ResumoLivros in the given list as a card with its Portuguese title and cover.
 * RecyclerView inflates one ConteudoAssinantesRowBinding per holder and then calls
 * onBindViewHolder for each position. The caller's list is read directly on every bind, so its
 * current size drives getItemCount. Tapping a visible item starts DetalhesConteudo with the whole
 * ResumoLivros as the "resumoLivro" extra. Hidden items are dimmed and only show a toast.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import br.biblia.DetalhesConteudo;
import br.biblia.databinding.ConteudoAssinantesRowBinding;
import br.biblia.model.ResumoLivros;

/** Capas dos resumos de livros; o toque abre os detalhes (itens não visíveis aparecem como "em breve"). */
public class ListaConteudoAssinantesAdapter extends RecyclerView.Adapter<ListaConteudoAssinantesAdapter.ViewHolder> {

    private final Context contexto;
    private final List<ResumoLivros> listaResumos;

    public ListaConteudoAssinantesAdapter(Context contexto, List<ResumoLivros> listaResumos) {
        this.contexto = contexto;
        this.listaResumos = listaResumos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ConteudoAssinantesRowBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResumoLivros resumo = listaResumos.get(position);
        holder.binding.txvNomeLivro.setText(resumo.getNomeLivroPT());
        if (resumo.getUrlCapaPT() != null && !resumo.getUrlCapaPT().isEmpty())
            Picasso.get().load(resumo.getUrlCapaPT()).into(holder.binding.imgCapaLivro);
        // Alpha is set on every bind, so a recycled card that showed a hidden item at 0.5 goes
        // back to fully opaque when it is bound to a visible one.
        holder.binding.cardView.setAlpha(resumo.isVisible() ? 1f : 0.5f);
        // The listener captures this position's resumo and replaces the one from the holder's
        // previous binding. Passing it through putExtra requires ResumoLivros to be Serializable
        // or Parcelable.
        holder.binding.cardView.setOnClickListener(v -> {
            if (resumo.isVisible())
                contexto.startActivity(new Intent(contexto, DetalhesConteudo.class).putExtra("resumoLivro", resumo));
            else
                Toast.makeText(contexto, "Conteúdo disponível em breve!", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return listaResumos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConteudoAssinantesRowBinding binding;

        ViewHolder(ConteudoAssinantesRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
