/*
 * Lists the videos of a subscriber content, each with a title and thumbnail, and decides on tap
 * whether to open a module, require a rewarded ad, or play the video. With videoPandas set, an
 * item that has a Pandas folder id and a ResumoLivros reopens PlayConteudo for that folder, and
 * other items open in PlayConteudoPandaVideo. Otherwise videos go to the YouTube app through
 * ListaVideosAdapter. The static habilitarVideoAposAnuncio records that a reward was earned, so
 * later taps skip the ad.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import br.biblia.AdMobUtil;
import br.biblia.PlayConteudo;
import br.biblia.PlayConteudoPandaVideo;
import br.biblia.databinding.PlayConteudoRowBinding;
import br.biblia.model.ResumoLivros;
import br.biblia.model.YoutubeJson;

/**
 * Vídeos de um conteúdo de assinante. Sem assinatura (PlayConteudo.verAnuncioPremiado) o primeiro
 * vídeo só abre depois do anúncio premiado; a liberação vale até o fim da tela.
 */
public class ListaPlayConteudoAdapter extends RecyclerView.Adapter<ListaPlayConteudoAdapter.ViewHolder> {

    /**
     * Static, so the unlock outlives this adapter instance. This class sets it only in the reward
     * callback below and never resets it.
     */
    public static boolean habilitarVideoAposAnuncio = false;
    private final Context contexto;
    private final List<YoutubeJson> listaVideos;
    /**
     * Selects the Pandas path instead of YouTube. It is read at tap time, so calling
     * setVideoPandas changes what the next tap does.
     */
    private boolean videoPandas = false;

    public ListaPlayConteudoAdapter(Context contexto, List<YoutubeJson> listaVideos) {
        this.contexto = contexto;
        this.listaVideos = listaVideos;
    }

    public void setVideoPandas(boolean videoPandas) {
        this.videoPandas = videoPandas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PlayConteudoRowBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YoutubeJson video = listaVideos.get(position);
        holder.binding.txvTituloVideo.setText(video.getTitulo());
        if (video.getUrl_thumbnail() != null && !video.getUrl_thumbnail().isEmpty())
            Picasso.get().load(video.getUrl_thumbnail()).into(holder.binding.imgThumbnail);
        holder.binding.getRoot().setOnClickListener(v -> selecionarVideo(video));
    }

    private void selecionarVideo(YoutubeJson video) {
        // Módulo: reabre a tela só com a pasta escolhida
        if (videoPandas && !video.getFolder_id_pandas().isEmpty() && video.getResumoLivros() != null) {
            // The module is sent as the ResumoLivros returned by copia(), with its folder id
            // replaced by this video's Pandas folder.
            ResumoLivros modulo = video.getResumoLivros().copia();
            modulo.setFolderId(video.getFolder_id_pandas());
            contexto.startActivity(new Intent(contexto, PlayConteudo.class).putExtra("resumoLivro", modulo));
            return;
        }
        // The ad gate applies only while PlayConteudo.verAnuncioPremiado is true and no reward has
        // unlocked videos yet.
        if (PlayConteudo.verAnuncioPremiado && !habilitarVideoAposAnuncio) {
            if (AdMobUtil.mRewardedAd != null && contexto instanceof Activity) {
                // The video opens only inside the reward callback, so if no reward is earned the
                // flag stays false and the video stays locked.
                AdMobUtil.mRewardedAd.show((Activity) contexto, recompensa -> {
                    habilitarVideoAposAnuncio = true;
                    abrirVideo(video);
                });
                // The loaded ad is cleared right after show because a rewarded ad can be shown
                // only once. The next gated tap finds it null and starts a new load.
                AdMobUtil.mRewardedAd = null;
            } else {
                // When no ad is ready or there is no Activity to show it in, the user is asked to
                // wait, a new load starts, and the tap ends without opening anything.
                Toast.makeText(contexto, "Aguarde, o anúncio para liberar o vídeo está carregando.", Toast.LENGTH_SHORT).show();
                AdMobUtil.carregarAnuncioPremiadoPlayConteudo(contexto);
            }
            return;
        }
        abrirVideo(video);
    }

    /**
     * Plays the video itself. It sends the whole YoutubeJson to PlayConteudoPandaVideo, or only
     * its videoId to the YouTube app.
     */
    private void abrirVideo(YoutubeJson video) {
        if (videoPandas) {
            contexto.startActivity(new Intent(contexto, PlayConteudoPandaVideo.class).putExtra("youtubejson", video));
        } else {
            ListaVideosAdapter.abrirVideoYoutube(contexto, video.getVideoId());
        }
    }

    @Override
    public int getItemCount() {
        return listaVideos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PlayConteudoRowBinding binding;

        ViewHolder(PlayConteudoRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
