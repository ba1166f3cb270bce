/*
 * Shows a searchable dictionary list read through DicionarioDao. When
 * AndroidUtils.checkedDownloadFile returns true for the dictionary file and size, the code treats
 * the file as still to be fetched. With a network it runs DownloadFileAsyncTask, which writes the
 * file into the app's database path and then loads the list; without one it shows a snackbar and
 * loads nothing. Otherwise the list loads at once, and each search edit re-queries the DAO and
 * refills the list object the adapter holds.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.adapter.ListaDicionarioAdapter;
import br.biblia.dao.DicionarioDao;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ListaDicionario extends AppCompatActivity{

	ListView lstDicionario;
	List<br.biblia.model.Dicionario> listaDicionario;
	ListaDicionarioAdapter adapter;

	RelativeLayout llprogressVersoesDialog;
	EditText pesquisaDicionario;

	/**
	 * Set only when no download is needed, and only then is the list loaded directly from
	 * onCreate.
	 */
	private boolean validar = false;

	String urlBase = null;
	String versaoSelecionada = "PT";

	private static final String TAG = "BIBLIA Dicionario";

	ActionBar actionBar;

	/**
	 * requestFeature must precede super.onCreate and setContentView, since a window feature cannot
	 * be requested once content is added; FLAG_KEEP_SCREEN_ON keeps the display awake while this
	 * screen is visible, download included.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_dicionario);
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.dicionario_app);

		llprogressVersoesDialog = findViewById(R.id.llProgressBar);
		pesquisaDicionario = findViewById(R.id.pesquisaTopic);
		lstDicionario = findViewById(R.id.lstTopic);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// In the download branch validar stays false, so the list is loaded later by onPostExecute
		// rather than here.
		if(AndroidUtils.checkedDownloadFile(getApplicationContext(),Constantes.DIC_ALM_PT, Constantes.DIC_ALM_PT_SIZE)){
			if(AndroidUtils.isNetworkAvailable(ListaDicionario.this)){
				versaoSelecionada = Constantes.DIC_ALM_PT;
				urlBase = Constantes.URL_DIC_ALM_PT;
				new DownloadFileAsyncTask(versaoSelecionada, urlBase).execute();
				AndroidUtils.salvarVersaoSelecionada(ListaDicionario.this, null, null, "ALM");
			} else {
				Snackbar.make(this.getWindow().getDecorView(), this.getString(R.string.erro_download_dicionario), Snackbar.LENGTH_LONG).show();
			}
		} else {
			validar = true;
		}

		if(validar)
			carregarLista();

		pesquisaDicionario.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				pesquisarDicionario(s);
			}
		});

		if(AndroidUtils.isNetworkAvailable(this) && !TelaInicial.isPremium){
			AdMobUtil.addAdView(this);

		}

	}

	/**
	 * Wraps the base context through LocaleHelper before the activity resolves any resources, so
	 * strings follow the locale it returns.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	/**
	 * Replaces listaDicionario with the full DAO result and builds a new adapter over that list
	 * object, which searches later change in place.
	 */
	public void carregarLista(){
		preecherLista();
		adapter = new ListaDicionarioAdapter(this, listaDicionario);
		lstDicionario.setAdapter(adapter);
	}

	/**
	 * If carregarLista has not run, adapter is null; the exception this raises is caught and
	 * printed, so typing then changes nothing on screen.
	 */
	private void pesquisarDicionario(CharSequence s) {
		preenchePesquisaDicionario(s);
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Clears and refills listaDicionario in place because the adapter holds that object, and a new
	 * list would leave the adapter showing old rows; while listaDicionario is null the query
	 * result is dropped.
	 */
	private void preenchePesquisaDicionario(CharSequence s){
		List<br.biblia.model.Dicionario> dicionariosPesquisados = new ArrayList<br.biblia.model.Dicionario>();
		DicionarioDao dicionarioDao;
		try {
			dicionarioDao = new DicionarioDao(getApplicationContext());
			dicionariosPesquisados = dicionarioDao.listaDicionarioPesquisa(s);

			if(listaDicionario != null){
				listaDicionario.clear();
				listaDicionario.addAll(dicionariosPesquisados);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void preecherLista(){
		listaDicionario = new ArrayList<br.biblia.model.Dicionario>();
		DicionarioDao dicionarioDao = new DicionarioDao(getApplicationContext());
		listaDicionario = dicionarioDao.listaDicionario();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		// getItem takes a position, so Constantes.MENU_ENGAJAMENTO is an index into the inflated
		// menu, not an item id.
		menu.getItem(Constantes.MENU_ENGAJAMENTO).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_configuracoes:
				startActivity(new Intent(this, Configuracoes.class));
				break;
			case R.id.action_sobre:
				AndroidUtils.sobre(this);
				break;
			case android.R.id.home:
				finish();
				break;

		}
		return true;
	}


	/**
	 * super.onBackPressed finishes this activity; ListaMaisOpcoes is then started with
	 * FLAG_ACTIVITY_CLEAR_TOP, which, if an instance is already in the task, removes the
	 * activities above it and brings it forward.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), ListaMaisOpcoes.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Downloads the file at urlBase into getDatabasePath(versaoSelecionada) while the progress
	 * overlay is shown; the arguments passed to execute are not read.
	 */
	class DownloadFileAsyncTask extends AsyncTaskExecutor<String, String, String> {

		String versaoSelecionada;
		String urlBase;

		public DownloadFileAsyncTask(String versaoSelecionada, String urlBase) {
			this.versaoSelecionada = versaoSelecionada;
			this.urlBase = urlBase;
		}

		/**
		 * These initializers run when the task is constructed in onCreate, after setContentView,
		 * so the lookups find the overlay views.
		 */
		View viewDialog = findViewById(R.id.llProgressBar);

		TextView txvVersoesDialogTempo = viewDialog.findViewById(R.id.txvVersoesDialogTempo);
		TextView txvInfo = viewDialog.findViewById(R.id.txvVersoesDialog);
		TextView txvTitle = viewDialog.findViewById(R.id.txvVersoesDialogTitulo);
		ProgressBar progressBarDialog = findViewById(R.id.progressBarVersoesDialog);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showElements(false);

			txvTitle.setText(R.string.dicionario_dialog_title);
			txvInfo.setText(R.string.dicionario_dialog_message);
		}

		@Override
		protected String doInBackground(String... aurl) {
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(this.urlBase);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conexion.getContentLength();

				// The length comes from the first connection, while the bytes come from a second
				// connection that url.openStream opens.
				input = new BufferedInputStream(url.openStream(), 8192);
				output = new FileOutputStream(getApplicationContext().getDatabasePath(this.versaoSelecionada));

				byte data[] = new byte[1024];

				long total = 0;
				int progress = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					int progressAsPercentageCompleted = (int) (total * 100 / lenghtOfFile);

					// The UI is posted to only when the whole percentage rises, not once per
					// chunk; progressAsPercentageCompleted is effectively final, which lets the
					// Runnable capture it.
					if (progressAsPercentageCompleted > progress) {
						progress = progressAsPercentageCompleted;

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								txvVersoesDialogTempo.setText(String.format("%d%%", progressAsPercentageCompleted));
								progressBarDialog.setProgress(progressAsPercentageCompleted);
							}
						});

						Log.i("AsyncTaskRunner", "Download " + versaoSelecionada + " " + progressAsPercentageCompleted);
					}

					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				Log.i("AsyncTaskRunner", "Download Concluido");
			} catch (Exception e) {
				Log.i("AsyncTaskRunner", "Erro ao efetuar download " + e.getMessage());
			} finally {
				// A failed read or write still closes the streams opened before it.
				try {
					if (output != null) output.close();
					if (input != null) input.close();
				} catch (IOException ignorada) {
				}
			}
			return null;
		}

		/**
		 * Checks the file again: a false result from checkedDownloadFile loads the list and any
		 * other result shows an error snackbar, and either way the overlay goes and the action bar
		 * returns.
		 */
		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);

			if(!AndroidUtils.checkedDownloadFile(getApplicationContext(),Constantes.DIC_ALM_PT, Constantes.DIC_ALM_PT_SIZE)){
				carregarLista();
			} else {
				Snackbar.make(getWindow().getDecorView(), getString(R.string.erro_download_idioma_conf), Snackbar.LENGTH_LONG).show();
			}


			showElements(true);
		}

		/**
		 * true hides the overlay and shows the action bar; false does the reverse.
		 */
		private void showElements(boolean exists) {

			if (exists) {
				actionBar.show();
				llprogressVersoesDialog.setVisibility(View.GONE);
			} else {
				actionBar.hide();
				llprogressVersoesDialog.setVisibility(View.VISIBLE);
			}

		}

	}
}
