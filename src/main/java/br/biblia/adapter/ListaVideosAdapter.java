/*
 * Shows YouTube videos as cards with a title and thumbnail, and opens the tapped one in the
 * YouTube app. The static abrirVideoYoutube is the shared launch point. ListaPlayConteudoAdapter
 * also calls it, so changing how videos open here changes both lists.
 */
package br.biblia.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import br.biblia.databinding.ConteudoVideosRowBinding;
import br.biblia.model.YoutubeJson;

/** Cartões de vídeos do YouTube; o toque abre o vídeo pelo videoId. */
public class ListaVideosAdapter extends RecyclerView.Adapter<ListaVideosAdapter.ViewHolder> {

    private final Context contexto;
    private final List<YoutubeJson> listaVideos;

    public ListaVideosAdapter(Context contexto, List<YoutubeJson> listaVideos) {
        this.contexto = contexto;
        this.listaVideos = listaVideos;
    }

    /** Abre o vídeo no aplicativo do YouTube. */
    public static void abrirVideoYoutube(Context contexto, String videoId) {
        try {
            // The vnd.youtube: scheme targets the YouTube app. For example, id "abc123" becomes
            // "vnd.youtube:abc123". A null id is concatenated as "vnd.youtube:null".
            contexto.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the scheme, startActivity throws ActivityNotFoundException. That
            // is turned into a toast asking the user to install YouTube, and nothing else opens.
            Toast.makeText(contexto, "Instale o aplicativo do YouTube para assistir ao vídeo.", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ConteudoVideosRowBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YoutubeJson video = listaVideos.get(position);
        holder.binding.txvTituloVideo.setText(video.getTitulo());
        if (video.getUrl_thumbnail() != null && !video.getUrl_thumbnail().isEmpty())
            Picasso.get().load(video.getUrl_thumbnail()).into(holder.binding.imgCapaVideo);
        // Each bind sets a fresh listener tied to this position's videoId, so recycled cards never
        // open an earlier video.
        holder.binding.cardView.setOnClickListener(v -> abrirVideoYoutube(contexto, video.getVideoId()));
    }

    @Override
    public int getItemCount() {
        return listaVideos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConteudoVideosRowBinding binding;

        ViewHolder(ConteudoVideosRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
