/*
 * Lists Evento rows and filters them by text search using two lists: lEventoCompleta holds every
 * event from the last atualizarLista call, and lEvento holds what is shown. The Filter builds a
 * new list from lEventoCompleta and publishResults swaps it into lEvento, so each search starts
 * from the full set. A row tap opens the edit screen or the viewer, chosen by the meusEventos flag
 * fixed at construction.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import br.biblia.ListaEventos;
import br.biblia.TelaCadastroEvento;
import br.biblia.VisualizarEvento;
import br.biblia.databinding.RowComentariosBinding;
import br.biblia.model.Evento;
import br.biblia.util.Constantes;

/**
 * Eventos do mural. No mural o toque abre VisualizarEvento; em "Meus Eventos" abre o cadastro em
 * modo de edição. lEvento é a lista exibida (filtrada pela busca).
 */
public class AdpEventos extends RecyclerView.Adapter<AdpEventos.ViewHolder> implements Filterable {

    public ArrayList<Evento> lEvento = new ArrayList<>();
    private ArrayList<Evento> lEventoCompleta = new ArrayList<>();
    private final boolean meusEventos;

    public AdpEventos(boolean meusEventos) {
        this.meusEventos = meusEventos;
    }

    /**
     * Keeps the caller's list as the full set and shows a copy of it, which also drops any active
     * search result; eventos must not be null.
     */
    public void atualizarLista(ArrayList<Evento> eventos) {
        lEventoCompleta = eventos;
        lEvento = new ArrayList<>(eventos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowComentariosBinding binding = RowComentariosBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Evento evento = lEvento.get(position);
        // For a non-online event with 3 likes the text is the date, a newline, the type, " - " and
        // the address, a newline, then "3 curtida(s)"; online events leave out the address part.
        StringBuilder desc = new StringBuilder(evento.getDtDescription()).append("\n").append(evento.getDescricaoTipoEvento());
        if (!Evento.EVENTO_ONLINE.equals(evento.getTp_evento())) desc.append(" - ").append(evento.getAddress());
        desc.append("\n").append(evento.getQt_curtida()).append(" curtida(s)");
        if (meusEventos && Objects.equals(evento.getStatus(), Evento.EM_ANALISE)) desc.append("\nEm análise");
        holder.binding.txvTituloComent.setText(evento.getNome());
        holder.binding.txvDescComent.setText(desc);
        holder.binding.cvEvento.setOnClickListener(v -> {
            Context contexto = v.getContext();
            Intent intent = new Intent(contexto, meusEventos ? TelaCadastroEvento.class : VisualizarEvento.class);
            intent.putExtra(Constantes.BUNDLE_EVENTOS, evento);
            // The edit screen also receives the email kept in the static
            // ListaEventos.userEmailFirebase, read at tap time.
            if (meusEventos) intent.putExtra("user_email_firebase", ListaEventos.userEmailFirebase);
            contexto.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return lEvento.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence busca) {
                // A null query counts as empty. The term is lower-cased with Locale.ROOT and
                // trimmed, so " Culto " becomes "culto" and matches an event named "Culto de
                // Jovens"; an empty term keeps every event.
                String termo = busca == null ? "" : busca.toString().toLowerCase(Locale.ROOT).trim();
                ArrayList<Evento> filtrados = new ArrayList<>();
                for (Evento e : lEventoCompleta) {
                    // Name, description, place name and neighbourhood are joined with spaces and
                    // searched as one string, so a term can run across two fields.
                    String texto = (e.getNome() + " " + e.getDescricao() + " " + e.getNome_local() + " " + e.getBairro()).toLowerCase(Locale.ROOT);
                    if (termo.isEmpty() || texto.contains(termo)) filtrados.add(e);
                }
                FilterResults resultado = new FilterResults();
                resultado.values = filtrados;
                resultado.count = filtrados.size();
                return resultado;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence busca, FilterResults resultado) {
                // Replaces only the shown list and redraws; lEventoCompleta is left as it was.
                lEvento = (ArrayList<Evento>) resultado.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowComentariosBinding binding;

        ViewHolder(RowComentariosBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
