/*
 * Lists audio plans with title and thumbnail. When the static TelaInicial.isPremium flag is set, a
 * tap opens PlanoEmAudio with the plan, its title and its cover URL; otherwise it shows a
 * full-screen paywall popup. The flag is read at tap time, so a change to it takes effect without
 * rebinding.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.biblia.PayWall;
import br.biblia.PlanoEmAudio;
import br.biblia.TelaInicial;
import br.biblia.databinding.PopupPaywallPlanoBinding;
import br.biblia.databinding.RecyclerviewAssinantesItemsBinding;
import br.biblia.model.PlanoNovo;

/** Séries em áudio (exclusivas de assinantes); o toque abre PlanoEmAudio ou o convite para assinar. */
public class ListPlanosAudioAdapter extends RecyclerView.Adapter<ListPlanosAudioAdapter.ViewHolder> {

    private final List<PlanoNovo> listaPlanos;
    /**
     * An Activity and not a plain Context, since the popup needs its window's decor view as
     * anchor.
     */
    private final Activity contexto;

    public ListPlanosAudioAdapter(List<PlanoNovo> listaPlanos, Activity contexto) {
        this.listaPlanos = listaPlanos;
        this.contexto = contexto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RecyclerviewAssinantesItemsBinding.inflate(LayoutInflater.from(contexto), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanoNovo plano = listaPlanos.get(position);
        holder.binding.txvNomeLivro.setText(plano.getTitulo());
        // Thumbnail loading is shared with ListPlanosPrincipalAdapter, which skips null or empty
        // URLs.
        ListPlanosPrincipalAdapter.carregarImagem(plano.getUrlMiniatura(), holder.binding.imgMiniaturaLivro);
        holder.binding.cardView.setOnClickListener(v -> {
            if (TelaInicial.isPremium) {
                Intent intent = new Intent(contexto, PlanoEmAudio.class);
                intent.putExtra("plano_novo", plano);
                intent.putExtra("nomePlano", plano.getTitulo());
                intent.putExtra("capaPlano", plano.getUrlCapa());
                contexto.startActivity(intent);
            } else {
                abrirPopUpPremium();
            }
        });
    }

    private void abrirPopUpPremium() {
        DisplayMetrics metrics = contexto.getResources().getDisplayMetrics();
        PopupPaywallPlanoBinding binding = PopupPaywallPlanoBinding.inflate(LayoutInflater.from(contexto));
        // The popup spans the full screen size in pixels and is focusable, so it takes input until
        // dismissed.
        PopupWindow popup = new PopupWindow(binding.getRoot(), metrics.widthPixels, metrics.heightPixels, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.btnDesbloquearPremium.setOnClickListener(v -> {
            // The popup is dismissed before PayWall opens, so it is not left over the list on
            // return.
            popup.dismiss();
            contexto.startActivity(new Intent(contexto, PayWall.class));
        });
        // Shown centred on the activity's window; a new popup is built on every tap.
        popup.showAtLocation(contexto.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int getItemCount() {
        return listaPlanos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerviewAssinantesItemsBinding binding;

        ViewHolder(RecyclerviewAssinantesItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
