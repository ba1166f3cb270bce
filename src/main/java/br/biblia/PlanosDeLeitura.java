/*
 * Places the ListaNovosPlanos fragment straight into the activity's content area, applies the app
 * locale through LocaleHelper, and closes on Up.
 */
package br.biblia;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.util.LocaleHelper;

/** Tela dos planos de leitura (opção 5 de ListaMaisOpcoes): hospeda o fragmento ListaNovosPlanos. */
public class PlanosDeLeitura extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_planos_de_leitura);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its restored state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ListaNovosPlanos()).commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
