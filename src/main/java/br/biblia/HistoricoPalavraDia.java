/*
 * Lists the stored daily passages in a RecyclerView, one row per entry, where each row can be
 * copied or shared with a translation tag. The history and the translation are loaded once in
 * onCreate. The inner adapter reads them by position and never reloads them while the screen is
 * open.
 */
package br.biblia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.dao.PalavraDiaDao;
import br.biblia.databinding.HistoricoPalavraDiaBinding;
import br.biblia.databinding.HistoricoPalavraDiaRowBinding;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import java.util.Date;
import java.util.List;

/** Palavras do dia já sorteadas, da mais recente à mais antiga, com copiar e compartilhar. */
public class HistoricoPalavraDia extends AppCompatActivity {

    /**
     * Shared by onCreate and the adapter. The adapter reads this list directly, so any later
     * change would need a notify call.
     */
    List<String[]> historico;
    String traducaoSelecionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HistoricoPalavraDiaBinding binding = HistoricoPalavraDiaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setTitle(R.string.title_activity_palavra_dia);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Translation abbreviation added to copied or shared text. It is ARC when the preference
        // is unset.
        traducaoSelecionada = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("traducao", "ARC");
        // Cada item: data (ms), referência, texto e título da reflexão.
        historico = new PalavraDiaDao(this).listaHistorico();
        binding.rvPalavraDia.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPalavraDia.setAdapter(new HistoricoAdapter());
    }

    class HistoricoAdapter extends RecyclerView.Adapter<HistoricoAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(HistoricoPalavraDiaRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind assigns new listeners that capture this entry, so a recycled holder always
            // acts on the row it currently shows.
            final String[] item = historico.get(position);
            // The stored millisecond string is parsed and shown as day/month/year. A non-numeric
            // value would throw NumberFormatException during binding.
            holder.row.tvDataPalavraDia.setText(AndroidUtils.dateToString(new Date(Long.parseLong(item[0])), "dd/MM/yyyy"));
            holder.row.tvReferencia.setText(item[1]);
            holder.row.tvVersiculo.setText(item[2]);
            holder.row.tvReflexao.setText(item[3]);
            // Holders are recycled, so VISIBLE must be set again explicitly whenever the
            // reflection title is present.
            holder.row.tvReflexao.setVisibility(item[3].isEmpty() ? View.GONE : View.VISIBLE);
            holder.row.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copied text is the reference, then the passage, then the translation in
                    // parentheses, for example "Ref text (ARC)".
                    AndroidUtils.copiarTexto(HistoricoPalavraDia.this, item[1] + " " + item[2] + " (" + traducaoSelecionada + ")");
                }
            });
            holder.row.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.compartilharVersiculo(HistoricoPalavraDia.this, item[1], item[2], traducaoSelecionada);
                }
            });
        }

        @Override
        public int getItemCount() {
            return historico.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The binding is kept so binding can reach the row's views without lookups.
             */
            final HistoricoPalavraDiaRowBinding row;

            ViewHolder(HistoricoPalavraDiaRowBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen, returning to whatever opened it.
        finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
