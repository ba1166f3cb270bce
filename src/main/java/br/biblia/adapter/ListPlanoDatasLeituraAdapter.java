/*
 * Lists the days of a reading plan with number, date and a read mark, highlighting the day held in
 * the static Plano.dadosPlanoDia, which must be set before the list binds. Tapping a day stores it
 * there and asks Plano to load that day's references for the plan named at construction. The list
 * is then redrawn so the highlight moves.
 */
package br.biblia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.biblia.Plano;
import br.biblia.dao.PlanoDao;
import br.biblia.databinding.RowFontFaceBinding;
import br.biblia.model.PlanoDia;

/**
 * Dias do plano (número e data, com a marca de lido). O toque seleciona o dia em
 * Plano.dadosPlanoDia e carrega as referências do dia no painel de Plano.
 */
public class ListPlanoDatasLeituraAdapter extends RecyclerView.Adapter<ListPlanoDatasLeituraAdapter.ViewHolder> {

    private final List<PlanoDia> listaDias;
    private final Context contexto;
    private final String planoSelecionado;

    public ListPlanoDatasLeituraAdapter(List<PlanoDia> listaDias, Context contexto, String planoSelecionado) {
        this.listaDias = listaDias;
        this.contexto = contexto;
        this.planoSelecionado = planoSelecionado;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowFontFaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanoDia planoDia = listaDias.get(position);
        boolean selecionado = planoDia.getDia() == Plano.dadosPlanoDia.getDia();
        if (selecionado) {
            // O dia selecionado é o que acabou de ser lido: a marca vem do banco
            boolean lido = true;
            // A day counts as read only when every reading item has marcarComoLido equal to 1, so
            // marks 1, 1, 0 give not read, and a day with no items stays read; the query runs on
            // each bind of the selected row.
            for (br.biblia.model.Plano item : new PlanoDao(contexto).listaItensLeitura(planoSelecionado, planoDia.getDia()))
                lido &= item.getMarcarComoLido() == 1;
            planoDia.setLido(lido);
        }
        holder.binding.txvFonte.setText("Dia " + planoDia.getDia() + "\n" + planoDia.getData());
        holder.binding.imgFontSelect.setVisibility(planoDia.isLido() ? View.VISIBLE : View.INVISIBLE);
        holder.binding.llFontFace.setBackgroundColor(selecionado ? Color.parseColor("#C5CAE9") : Color.TRANSPARENT);
        holder.binding.llFontFace.setOnClickListener(v -> {
            Plano.dadosPlanoDia = planoDia;
            Plano.carregarDadosPainelReferencia(contexto, planoSelecionado, planoDia.getDia());
            // Rebinding every row removes the old highlight and refreshes the new day's read mark
            // from the database.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return listaDias == null ? 0 : listaDias.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowFontFaceBinding binding;

        ViewHolder(RowFontFaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
