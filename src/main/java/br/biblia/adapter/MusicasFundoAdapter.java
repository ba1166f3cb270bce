/*
 * Lists the devotional's background sounds and marks the chosen one with a check icon. A tap makes
 * that sound the only checked item. It stores the sound's lowercase name both in the static
 * TelaDevocional.nameAudioBack and in ConfigDevocional under "musica_escolhida". It then redraws
 * the list and, when the host is TelaDevocional, calls its audio routine again. The check flags
 * live on the BackgroundSound objects, so the caller's list holds the selection.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import br.biblia.TelaDevocional;
import br.biblia.databinding.RowBackgroudsoundBinding;
import br.biblia.model.BackgroundSound;
import br.biblia.model.ConfigDevocional;

/** Lista das músicas de fundo do devocional; o toque escolhe, grava e troca a música tocando. */
public class MusicasFundoAdapter extends RecyclerView.Adapter<MusicasFundoAdapter.ViewHolder> {

    private final Context contexto;
    private final ArrayList<BackgroundSound> listaMusicas;
    private final ConfigDevocional configDevocional;

    public MusicasFundoAdapter(Context contexto, ArrayList<BackgroundSound> listaMusicas, ConfigDevocional configDevocional) {
        this.contexto = contexto;
        this.listaMusicas = listaMusicas;
        this.configDevocional = configDevocional;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowBackgroudsoundBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundSound musica = listaMusicas.get(position);
        holder.binding.txvNameSound.setText(musica.getName());
        // INVISIBLE keeps the icon's space, so the name does not shift when the check moves from
        // row to row.
        holder.binding.imgSoundSelected.setVisibility(musica.isCheck() ? View.VISIBLE : View.INVISIBLE);
        holder.binding.llSoundBack.setOnClickListener(v -> escolherMusica(musica));
    }

    private void escolherMusica(BackgroundSound musica) {
        // Uses identity comparison, so exactly one object ends up checked even if two sounds share
        // a name.
        for (BackgroundSound b : listaMusicas) b.setCheck(b == musica);
        // Lowercased, so for example "Piano" is saved and passed on as "piano".
        String nome = musica.getName().toLowerCase();
        TelaDevocional.nameAudioBack = nome;
        configDevocional.setStringVoice("musica_escolhida", nome);
        // The whole list is redrawn because both the previously checked row and the new one
        // change.
        notifyDataSetChanged();
        // Only a TelaDevocional host is asked to play again. Any other context just keeps the
        // saved choice.
        if (contexto instanceof TelaDevocional) ((TelaDevocional) contexto).executaAudioDevocional(true, 1);
    }

    @Override
    public int getItemCount() {
        return listaMusicas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowBackgroudsoundBinding binding;

        ViewHolder(RowBackgroudsoundBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
