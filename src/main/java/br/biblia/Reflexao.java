/*
 * Shows the reflection linked to today's word of the day. onCreate takes today's PalavraDia from
 * FraseAbertura, asks PalavraDiaDao for the title and text under its reflexao_id, and fills the
 * title, reference, verse and body views. The body text is sized from the saved font preference.
 * The share button sends those same pieces as one text. The menu opens the word-of-the-day
 * history, the home arrow closes the screen, and attachBaseContext passes the base context through
 * LocaleHelper.onAttach before the activity uses it.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.dao.PalavraDiaDao;
import br.biblia.model.PalavraDia;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

/** A reflexão que a palavra do dia indica (reflexao_id), aberta pelo botão "Reflexão" de PalavraDia. */
public class Reflexao extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflexao);
        getSupportActionBar().setTitle(R.string.title_activity_reflexao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PalavraDiaDao dao = new PalavraDiaDao(this);
        final PalavraDia palavraDia = FraseAbertura.palavraDoDia(this);
        // {título, texto} da reflexão; vazios quando não há.
        final String[] reflexao = dao.selectReflexao(palavraDia.getReflexao_id());
        // Font size is read from the "BibliaSagrada" preferences and falls back to 18 when
        // "tamanhoFonte" was never saved.
        int tamanhoFonte = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getInt("tamanhoFonte", 18);

        ((TextView) findViewById(R.id.txvTituloReflexao)).setText(reflexao[0]);
        ((TextView) findViewById(R.id.txvReferenciaReflexao)).setText(palavraDia.getPalavra());
        ((TextView) findViewById(R.id.txvVersiculoReflexao)).setText(palavraDia.getVersiculo());
        TextView txvTexto = findViewById(R.id.txvTextoReflexao);
        txvTexto.setText(reflexao[1]);
        // Using sp units means the size also follows the system font scale, so 18 gets larger when
        // the user raises the device text size.
        txvTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanhoFonte);
        // The shared text is the title, a blank line, then reference and verse joined by a space,
        // a blank line, then the body, for example "Title\n\nJohn 3 16\n\nText".
        findViewById(R.id.btnCompartilharReflexao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.compartilharTextosDiversos(Reflexao.this, reflexao[0] + "\n\n" + palavraDia.getPalavra()
                        + " " + palavraDia.getVersiculo() + "\n\n" + reflexao[1]);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_historico_pd_refl, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones this menu does not handle.
        if (item.getItemId() == R.id.historico) startActivity(new Intent(this, HistoricoPalavraDia.class));
        else if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
