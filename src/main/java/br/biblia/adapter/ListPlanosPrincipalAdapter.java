/*
 * Lists featured plans as large covers, with title, cover and description chosen by the language
 * stored in preferences when the adapter is built. A tap goes through abrirPlano. If
 * AndroidUtils.checkedDownloadFilePlan returns false for the plan key, it starts Plano at once.
 * Otherwise it shows a full-screen presentation dialog, whose "Iniciar" button downloads the
 * plan's database file with BaixarPlano and then starts Plano with nomePlano and capaPlano.
 * Subclasses reuse the protected helpers and abrirPlano with their own rows.
 */
package br.biblia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import br.biblia.Plano;
import br.biblia.R;
import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.databinding.ConteudoAssinantesRowBinding;
import br.biblia.databinding.PlanoApresentacaoBinding;
import br.biblia.model.PlanosJson;
import br.biblia.util.AndroidUtils;

/**
 * Planos em destaque (capa grande). O toque abre o plano já baixado; senão apresenta o plano e
 * "Iniciar" baixa o banco do plano (urlBanco) e abre Plano com nomePlano e capaPlano.
 */
public class ListPlanosPrincipalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<PlanosJson> listaPlanos;
    protected final Activity contexto;
    protected final String idioma;

    public ListPlanosPrincipalAdapter(List<PlanosJson> listaPlanos, Activity contexto) {
        this.listaPlanos = listaPlanos;
        this.contexto = contexto;
        // The language is read only here, so a later change in preferences applies only to
        // adapters built afterwards; the default is "pt".
        this.idioma = contexto.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("idiomaSelecionado", "pt");
    }

    /** Escolhe o texto do idioma selecionado (pt quando não é en nem es). */
    protected String noIdioma(String pt, String en, String es) {
        return idioma.equals("en") ? en : idioma.equals("es") ? es : pt;
    }

    protected String titulo(PlanosJson p) {
        return noIdioma(p.getTituloPT(), p.getTituloEN(), p.getTituloES());
    }

    protected String capa(PlanosJson p) {
        return noIdioma(p.getUrlCapaPT(), p.getUrlCapaEN(), p.getUrlCapaES());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConteudoAssinantesRowBinding binding = ConteudoAssinantesRowBinding.inflate(LayoutInflater.from(contexto), parent, false);
        return new RecyclerView.ViewHolder(binding.getRoot()) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConteudoAssinantesRowBinding binding = ConteudoAssinantesRowBinding.bind(holder.itemView);
        PlanosJson plano = listaPlanos.get(position);
        binding.txvNomeLivro.setText(titulo(plano));
        carregarImagem(capa(plano), binding.imgCapaLivro);
        binding.cardView.setOnClickListener(v -> abrirPlano(plano));
    }

    protected static void carregarImagem(String url, android.widget.ImageView imagem) {
        // A null or empty URL loads nothing and leaves the ImageView as it is; otherwise the
        // generic cover shows until the image arrives.
        if (url != null && !url.isEmpty())
            Picasso.get().load(url).placeholder(R.drawable.plano_capa_generica_temp).into(imagem);
    }

    protected void abrirPlano(PlanosJson plano) {
        String nomePlano = titulo(plano);
        // The key comes from the title in the selected language and serves both as the check key
        // and as the database file name.
        String chave = "plano_" + AndroidUtils.removerAcentuacaoEspacos(nomePlano);
        if (!AndroidUtils.checkedDownloadFilePlan(contexto, chave)) {
            iniciarPlano(nomePlano, capa(plano));
            return;
        }
        PlanoApresentacaoBinding binding = PlanoApresentacaoBinding.inflate(LayoutInflater.from(contexto));
        Dialog dialog = new Dialog(contexto, android.R.style.Theme_Material_Light_NoActionBar);
        dialog.setContentView(binding.getRoot());
        binding.txvNomePlano.setText(nomePlano);
        binding.txvDescricaoPlano.setText(noIdioma(plano.getDescricaoPT(), plano.getDescricaoEN(), plano.getDescricaoES()));
        binding.txvDuracaoPlano.setText(plano.getDuracaoDias() + " dias");
        binding.progressBarPlano.setVisibility(View.GONE);
        carregarImagem(capa(plano), binding.imgCapaPlano);
        binding.btnIniciarPlano.setOnClickListener(v -> {
            // Without a network the dialog stays open with a message and no download starts.
            if (!AndroidUtils.isNetworkAvailable(contexto)) {
                Toast.makeText(contexto, R.string.mensagem_conectar_internet, Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling the button and showing progress keeps a second tap from starting another
            // download into the same file.
            binding.btnIniciarPlano.setEnabled(false);
            binding.progressBarPlano.setVisibility(View.VISIBLE);
            // The file goes to the app's database directory under the plan key; the callback
            // closes the dialog and either opens the plan or shows an error.
            new BaixarPlano(contexto.getDatabasePath(chave), ok -> {
                dialog.dismiss();
                if (ok) iniciarPlano(nomePlano, capa(plano));
                else Toast.makeText(contexto, R.string.erro_listar_plano, Toast.LENGTH_SHORT).show();
            }).execute(plano.getUrlBanco());
        });
        dialog.show();
    }

    private void iniciarPlano(String nomePlano, String capaPlano) {
        Intent intent = new Intent(contexto, Plano.class);
        intent.putExtra("nomePlano", nomePlano);
        intent.putExtra("capaPlano", capaPlano);
        contexto.startActivity(intent);
    }

    interface OnPlanoBaixado {
        void onPlanoBaixado(boolean ok);
    }

    /** Baixa o arquivo SQLite do plano para o caminho de bancos do aplicativo. */
    static class BaixarPlano extends AsyncTaskExecutor<String, Void, Boolean> {
        private final File destino;
        private final OnPlanoBaixado listener;

        BaixarPlano(File destino, OnPlanoBaixado listener) {
            this.destino = destino;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // The download is written to a ".tmp" sibling and renamed only after the stream
            // completes, so a partial download is never left under the final name.
            File temporario = new File(destino.getPath() + ".tmp");
            try {
                // Creates the databases directory if it is missing, since FileOutputStream does
                // not create parent folders.
                destino.getParentFile().mkdirs();
                HttpURLConnection conexao = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Gives up after 15 s without a connection or 30 s without data, ending in the
                // catch with false.
                conexao.setConnectTimeout(15000);
                conexao.setReadTimeout(30000);
                // Any status other than 200 returns false before a temporary file is created.
                if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
                try (InputStream in = conexao.getInputStream(); OutputStream out = new FileOutputStream(temporario)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                // The result is whether the rename succeeded.
                return temporario.renameTo(destino);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partial temporary file after any failure.
                temporario.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // Passes the outcome to the callback given by abrirPlano.
            listener.onPlanoBaixado(ok);
        }
    }

    @Override
    public int getItemCount() {
        return listaPlanos.size();
    }
}
