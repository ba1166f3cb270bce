/*
 * Shows the verses for one biblical theme. It reads idTema and tema from the launching intent,
 * loads verse rows through VersiculoDao, and shows them in a ListView through TemaBiblicoAdapter.
 * For non-premium users with a network it adds an AdMob banner. It may open the premium upsell
 * screen and record when it did. The saved locale is applied through attachBaseContext, and the
 * main options menu is reused with the engagement item hidden.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.TemaBiblicoAdapter;
import br.biblia.dao.VersiculoDao;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import java.util.Date;
import java.util.List;

public class TemaBiblico extends AppCompatActivity {
	private Button btnTemaBiblico;
	private ListView lstVersiculosTema;
	private List<String[]> listaVersiculos;
	private VersiculoDao versiculoDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tema_biblico);

		// A missing idTema defaults to 1; the value is turned into a String for the DAO query.
		final String idTema = String.valueOf(getIntent().getIntExtra("idTema", 1));
		final String tema = getIntent().getStringExtra("tema");

		btnTemaBiblico = findViewById(R.id.btnTemaBiblico);
		btnTemaBiblico.setText(tema);

		versiculoDao = new VersiculoDao(this);

		// The database query runs on the main thread during onCreate.
		listaVersiculos = versiculoDao.listaTemaVersiculo(idTema);

		TemaBiblicoAdapter tAdapter = new TemaBiblicoAdapter(this,
				listaVersiculos);

		lstVersiculosTema = findViewById(R.id.lstVersiculosTema);
		lstVersiculosTema.setAdapter(tAdapter);

        // Definindo a action bar sem o background e definindo nome
        ActionBar actionBar = this.getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#bfffffff"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle(R.string.title_activity_tema_biblico);

        // Realiza a solicitação de um novo anúncio AdMob
		if (TelaInicial.isPremium == false) {
			// Reads the premium flag of TelaInicial, not of TelaInicial_old, and needs a
			// connection before requesting an ad.
			if (AndroidUtils.isNetworkAvailable(this)) {
				AdMobUtil.addAdView(this);
			}
		}

		// When AndroidUtils.regrasTelaPropaganda allows it, the current time in milliseconds is
		// saved under "ult_apresentacao_tela_propaganda" with an asynchronous apply, then
		// TelaSejaPremium is opened on top of this screen.
		if(AndroidUtils.regrasTelaPropaganda(this)){
			SharedPreferences sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
			sharedPref.edit().putLong("ult_apresentacao_tela_propaganda", new Date().getTime()).apply();

			Intent intent = new Intent(TemaBiblico.this, TelaSejaPremium.class);
			startActivity(intent);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context here applies the stored locale before any resources are
		// loaded.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_principal, menu);

		// The item is looked up by its position, Constantes.MENU_ENGAJAMENTO, not by id, so the
		// item order in menu_principal must match that constant.
		MenuItem menuItem = menu.getItem(Constantes.MENU_ENGAJAMENTO);
		menuItem.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_sobre) {
			AndroidUtils.sobre(this);
		} else if (itemId == R.id.action_configuracoes) {
			Intent i = new Intent(this, Configuracoes.class);
			this.startActivity(i);
		} else if (itemId == android.R.id.home) {
			// The home (up) button closes this screen instead of going to a parent activity.
			this.finish();
		}
		// Every selection, handled or not, is also passed to the superclass, and its return value
		// is returned.
		return super.onOptionsItemSelected(item);
	}
}
