/*
 * Binds episodes into rows showing sequence, title, book and chapter. A tap on a row writes the
 * episode's titles into the static views of ListaEpisodios and resets its player. It then passes
 * the full audio URL, the title and normal speed to the bound audio interface, and starts playback
 * through the screen's executaAudio. The constructor casts the context, so it must be a
 * ListaEpisodios.
 */
package dallenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.biblia.util.Constantes;

import dallenor.activity.ListaEpisodios;
import dallenor.databinding.ListaEpisodiosRowBinding;
import dallenor.model.Episodio;

import java.util.List;

/** Lista de episódios; escolher um carrega o player da ListaEpisodios e começa a tocar. */
public class ListaEpisodiosAdapter extends RecyclerView.Adapter<ListaEpisodiosAdapter.ViewHolder> {

    private final ListaEpisodios contexto;
    private final List<Episodio> listaEpisodios;

    public ListaEpisodiosAdapter(Context contexto, List<Episodio> listaEpisodios) {
        this.contexto = (ListaEpisodios) contexto;
        // A lista é a mesma da tela, que a filtra no lugar e chama notifyDataSetChanged.
        this.listaEpisodios = listaEpisodios;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ListaEpisodiosRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The episode is captured on each bind, so a recycled row's listener plays the episode the
        // row now shows.
        final Episodio episodio = listaEpisodios.get(position);
        holder.binding.txvSequencia.setText(String.valueOf(episodio.getSequencia()));
        holder.binding.txvTitulo.setText(episodio.getTitulo());
        holder.binding.txvLivro.setText(episodio.getLivro());
        holder.binding.txvCapitulo.setText(episodio.getCapitulo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tocarEpisodio(episodio);
            }
        });
    }

    private void tocarEpisodio(Episodio episodio) {
        // For example, book "Gênesis" and chapter "1" give "Gênesis 1", which is shown on both the
        // full and the mini player.
        String livro = episodio.getLivro() + " " + episodio.getCapitulo();
        ListaEpisodios.txvEpisodio.setText(episodio.getTitulo());
        ListaEpisodios.txvEpisodioMini.setText(episodio.getTitulo());
        ListaEpisodios.txvLivro.setText(livro);
        ListaEpisodios.txvLivroMini.setText(livro);

        // The reset runs before the new URL is set. While no service is bound, interfaceAudio is
        // null, so only the labels change before executaAudio.
        contexto.resetarPlayer();
        if (ListaEpisodios.interfaceAudio != null) {
            // O CSV guarda o caminho do arquivo no servidor; a base vem da configuração única.
            ListaEpisodios.interfaceAudio.setUrlAudio(Constantes.SERVIDOR + episodio.getArquivo());
            ListaEpisodios.interfaceAudio.setTitle(episodio.getTitulo());
            // resetarPlayer volta o rótulo para 1x; o serviço acompanha.
            ListaEpisodios.interfaceAudio.setPlaySpeed(1f);
        }
        contexto.executaAudio(ListaEpisodios.imgPlay);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return listaEpisodios == null ? 0 : listaEpisodios.size();
    }

    /**
     * Keeps the row binding so each bind reaches the views without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListaEpisodiosRowBinding binding;

        ViewHolder(ListaEpisodiosRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
