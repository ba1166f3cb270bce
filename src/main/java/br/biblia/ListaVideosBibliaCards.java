/*
 * Shows a fixed set of per-book video playlists as a two-column card grid whose labels follow a
 * language choice. The choice is read from preferences in onCreate and shown in a RadioGroup. It
 * is kept in a static field that the adapter reads while binding, and changing the radio updates
 * that field and rebinds every card.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.databinding.RecyclerviewListaVideosBibliaBinding;
import br.biblia.model.VideoBiblia;

import java.util.Arrays;
import java.util.List;

/**
 * Vídeos por livro da Bíblia, em cartões; o idioma escolhido (PT, EN ou ES, lido por PlayConteudo)
 * decide a playlist e o nome. Um cartão abre PlayConteudo com "video_biblia".
 */
public class ListaVideosBibliaCards extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Public and static, so other classes can read it and it outlives this screen. Held in upper
     * case; onCheckedChanged only ever sets PT, EN or ES.
     */
    public static String idiomaSelecionado = "PT";

    /** Playlists servidas pela API de vídeos (Constantes.SERVIDOR). */
    static final List<VideoBiblia> VIDEOS = Arrays.asList(
            new VideoBiblia("Gênesis", "Genesis", "Génesis", "biblia-genesis-pt", "biblia-genesis-en", "biblia-genesis-es"),
            new VideoBiblia("Salmos", "Psalms", "Salmos", "biblia-salmos-pt", "biblia-salmos-en", "biblia-salmos-es"),
            new VideoBiblia("Mateus", "Matthew", "Mateo", "biblia-mateus-pt", "biblia-mateus-en", "biblia-mateus-es"),
            new VideoBiblia("João", "John", "Juan", "biblia-joao-pt", "biblia-joao-en", "biblia-joao-es"));

    RecyclerView rvVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_videos_biblia_cards);
        getSupportActionBar().setTitle(R.string.videos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The preference defaults to lower-case "pt", so upper-casing it lets the comparisons
        // match. Any value other than EN or ES falls back to Portuguese.
        idiomaSelecionado = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("idiomaSelecionado", "pt").toUpperCase();
        RadioGroup rdgIdioma = findViewById(R.id.rdgIdiomaVideos);
        // check runs before the listener is attached, so the initial selection does not call
        // onCheckedChanged.
        rdgIdioma.check(idiomaSelecionado.equals("EN") ? R.id.rdbVideosEN : idiomaSelecionado.equals("ES") ? R.id.rdbVideosES : R.id.rdbVideosPT);
        rdgIdioma.setOnCheckedChangeListener(this);

        rvVideos = findViewById(R.id.rvVideosBiblia);
        // Two cards per row.
        rvVideos.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideos.setAdapter(new VideosAdapter());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the EN or ES button maps to PT. The choice is not written back to
        // preferences.
        idiomaSelecionado = checkedId == R.id.rdbVideosEN ? "EN" : checkedId == R.id.rdbVideosES ? "ES" : "PT";
        // Only the labels depend on the language, so rebinding every card is enough; the list
        // itself never changes.
        rvVideos.getAdapter().notifyDataSetChanged();
    }

    class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(RecyclerviewListaVideosBibliaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final VideoBiblia video = VIDEOS.get(position);
            holder.row.txvNomeVideo.setText(idiomaSelecionado.equals("EN") ? video.getNomeEn()
                    : idiomaSelecionado.equals("ES") ? video.getNomeEs() : video.getNomePt());
            // Every card uses the same bundled image.
            holder.row.imgVideoBiblia.setImageResource(R.drawable.icone_a_biblia);
            holder.row.cvVideoBiblia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VideoBiblia is put in the Intent as an extra, so its type has to be
                    // Serializable or Parcelable.
                    startActivity(new Intent(ListaVideosBibliaCards.this, PlayConteudo.class).putExtra("video_biblia", video));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The card count is the size of VIDEOS, four entries.
            return VIDEOS.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final RecyclerviewListaVideosBibliaBinding row;

            ViewHolder(RecyclerviewListaVideosBibliaBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes the screen.
        finish();
        return true;
    }
}
