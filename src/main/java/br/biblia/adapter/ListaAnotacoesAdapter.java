/*
 * Lists the user's notes with reference, verse and HTML note text, hiding the date field of the
 * shared row layout. Copy and share send all three parts, and a tap opens the note editor through
 * ListaAnotacao.anotarVersiculo with book, chapter and verse. Every action finds its Activity from
 * the tapped view, not from the constructor.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import br.biblia.ListaAnotacao;
import br.biblia.databinding.HistoricoPalavraDiaRowBinding;
import br.biblia.model.ListaAnotacoes;
import br.biblia.util.AndroidUtils;

/** Anotações do usuário (referência, versículo, anotação); o toque abre o editor da anotação. */
public class ListaAnotacoesAdapter extends RecyclerView.Adapter<ListaAnotacoesAdapter.ViewHolder> {

    private final List<ListaAnotacoes> listaAnotacoes;

    public ListaAnotacoesAdapter(List<ListaAnotacoes> listaAnotacoes, Context contexto) {
        this.listaAnotacoes = listaAnotacoes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(HistoricoPalavraDiaRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListaAnotacoes anotacao = listaAnotacoes.get(position);
        HistoricoPalavraDiaRowBinding b = holder.binding;
        b.tvDataPalavraDia.setVisibility(View.GONE);
        b.tvReferencia.setText(anotacao.getReferencia());
        b.tvVersiculo.setText(anotacao.getTextoVersiculo());
        // The note is stored as HTML and rendered through Html.fromHtml.
        b.tvReflexao.setText(Html.fromHtml(anotacao.getTextoAnotacao()));
        // Joined with "<br><br>" so that, after Html.fromHtml, the copied and shared text has a
        // blank line between reference, verse and note.
        String texto = anotacao.getReferencia() + "<br><br>" + anotacao.getTextoVersiculo() + "<br><br>" + anotacao.getTextoAnotacao();
        b.imgCopy.setOnClickListener(v -> AndroidUtils.copiarTexto(activity(v), Html.fromHtml(texto)));
        // Share takes the plain string of the rendered HTML, while copy takes the rendered text as
        // it is.
        b.imgShare.setOnClickListener(v -> AndroidUtils.compartilharTextosDiversos(activity(v), Html.fromHtml(texto).toString()));
        b.cvAnotacaoLista.setOnClickListener(v -> ListaAnotacao.anotarVersiculo(anotacao.getIDLivro(),
                anotacao.getCapitulo(), anotacao.getNroVersiculo(), activity(v), 0));
    }

    /** A tela da lista (o adapter pode ter sido criado com o contexto da aplicação). */
    static Activity activity(View v) {
        Context c = v.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listaAnotacoes == null ? 0 : listaAnotacoes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final HistoricoPalavraDiaRowBinding binding;

        ViewHolder(HistoricoPalavraDiaRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
