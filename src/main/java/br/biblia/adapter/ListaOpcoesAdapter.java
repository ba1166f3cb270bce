/*
 * Renders the "more options" grid, where each ListaOpcoes shows its name and image on a tile
 * restyled in code from the font-face row layout. A tap passes the option's numeric id to
 * abrirOpcao. That method maps ids 1 to 14 either to a screen class to start or to a direct
 * AndroidUtils action. The id is the only link between the list the caller builds and the
 * behaviour here, so both sides must use the same numbering.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import br.biblia.Configuracoes;
import br.biblia.ListaAnotacao;
import br.biblia.ListaDicionario;
import br.biblia.ListaHinario;
import br.biblia.ListaTemasBiblicos;
import br.biblia.ListaVideos;
import br.biblia.ListaVideosBibliaCards;
import br.biblia.PlanosDeLeitura;
import br.biblia.Reflexao;
import br.biblia.TelaInicial;
import br.biblia.TelaSejaPremium;
import br.biblia.VersiculosMarcadosScreen;
import br.biblia.databinding.RowFontFaceBinding;
import br.biblia.model.ListaOpcoes;
import br.biblia.util.AndroidUtils;
import dallenor.activity.ListaEpisodios;

/** Grade de "Mais opções"; o toque abre a função correspondente ao id da opção. */
public class ListaOpcoesAdapter extends RecyclerView.Adapter<ListaOpcoesAdapter.ViewHolder> {

    private final ArrayList<ListaOpcoes> listaOpcoes;
    private final Context contexto;

    public ListaOpcoesAdapter(ArrayList<ListaOpcoes> listaOpcoes, Context contexto) {
        this.listaOpcoes = listaOpcoes;
        this.contexto = contexto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is restyled once per holder: vertical, centered, with a blue background
        // and white centered text. Doing this at creation rather than at bind keeps it from being
        // repeated each time a holder is recycled.
        RowFontFaceBinding binding = RowFontFaceBinding.inflate(LayoutInflater.from(contexto), parent, false);
        binding.llFontFace.setOrientation(LinearLayout.VERTICAL);
        binding.llFontFace.setGravity(Gravity.CENTER);
        binding.llFontFace.setBackgroundColor(Color.parseColor("#3949AB"));
        binding.txvFonte.setTextColor(Color.WHITE);
        binding.txvFonte.setGravity(Gravity.CENTER);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListaOpcoes opcao = listaOpcoes.get(position);
        holder.binding.txvFonte.setText(opcao.getNomeOpcao());
        holder.binding.imgFontSelect.setImageResource(opcao.getImagem());
        // Only the id is captured, so what a tile does depends on its id, not on its name or its
        // position in the grid.
        holder.binding.llFontFace.setOnClickListener(v -> abrirOpcao(opcao.getId()));
    }

    /**
     * Collects the target screen in tela and starts it once at the end. The direct actions (6 and
     * 9) and the premium toast leave tela null. An unknown id matches no case and does nothing.
     */
    private void abrirOpcao(int id) {
        Class<?> tela = null;
        switch (id) {
            case 1: tela = ListaAnotacao.class; break;
            case 2: tela = Configuracoes.class; break;
            case 3: tela = ListaDicionario.class; break;
            case 4: tela = ListaHinario.class; break;
            case 5: tela = PlanosDeLeitura.class; break;
            // Sharing the invite and, in case 9, the about screen cast contexto to Activity, so
            // they throw ClassCastException if the adapter was built with a context that is not an
            // Activity.
            case 6: AndroidUtils.compartilharConvite((Activity) contexto); break;
            case 7: tela = Reflexao.class; break;
            case 8:
                // Subscribers get a toast instead of the subscription screen. The static
                // TelaInicial.isPremium is read at tap time, not when the grid is built.
                if (TelaInicial.isPremium) Toast.makeText(contexto, "Você já é assinante, sem propagandas!", Toast.LENGTH_SHORT).show();
                else tela = TelaSejaPremium.class;
                break;
            case 9: AndroidUtils.sobre((Activity) contexto); break;
            case 10: tela = VersiculosMarcadosScreen.class; break;
            case 11: tela = ListaVideos.class; break;
            case 12: tela = ListaTemasBiblicos.class; break;
            case 13: tela = ListaVideosBibliaCards.class; break;
            case 14: tela = ListaEpisodios.class; break;
        }
        if (tela != null) contexto.startActivity(new Intent(contexto, tela));
    }

    @Override
    public int getItemCount() {
        return listaOpcoes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowFontFaceBinding binding;

        ViewHolder(RowFontFaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
