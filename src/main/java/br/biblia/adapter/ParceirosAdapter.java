/*
 * Shows partners on the same card row used for subscriber content, with the partner's logo
 * drawable in place of a cover and the name as caption. A tap asks Android to view the partner's
 * URL. If no app can handle it, the exception is only printed.
 */
package br.biblia.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import br.biblia.databinding.ConteudoAssinantesRowBinding;
import br.biblia.model.Parceiro;

/** Parceiros (logo e nome); o toque abre o site do parceiro. */
public class ParceirosAdapter extends RecyclerView.Adapter<ParceirosAdapter.ViewHolder> {

    private final ArrayList<Parceiro> listaParceiros;
    private final Context contexto;

    public ParceirosAdapter(ArrayList<Parceiro> listaParceiros, Context contexto) {
        this.listaParceiros = listaParceiros;
        this.contexto = contexto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ConteudoAssinantesRowBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Parceiro parceiro = listaParceiros.get(position);
        holder.binding.txvNomeLivro.setText(parceiro.getNome());
        // FIT_CENTER scales each logo to fit whole inside the card while keeping its proportions.
        holder.binding.imgCapaLivro.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The logo comes as a ready Drawable from Parceiro, so no image loader is involved in this
        // adapter.
        holder.binding.imgCapaLivro.setImageDrawable(parceiro.getLogo());
        holder.binding.cardView.setOnClickListener(v -> {
            try {
                // Uri.parse does not validate the URL. A value that no installed app can view
                // raises ActivityNotFoundException.
                contexto.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parceiro.getUrl())));
            } catch (ActivityNotFoundException e) {
                // The user sees nothing when this fails; only a stack trace is written.
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaParceiros.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConteudoAssinantesRowBinding binding;

        ViewHolder(ConteudoAssinantesRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
