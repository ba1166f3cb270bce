/*
 * Lets the user download and choose among six hymnal versions (CC, HA, HC, HCC, HE, HNC). Each
 * version has its own select row, download button, progress bar and check mark. On creation,
 * inicializarComponentes asks AndroidUtils.checkedDownloadFile about each version's .db file and
 * sets the widgets to match. A download click stores the version and its expected size in fields;
 * downloadHinario picks the URL into another field and starts DownloadBDFromURL, whose background
 * step and callbacks read those same fields. Choosing a select row saves the version and opens
 * ListaHinos with it.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Classe reponsável pela visualização da ListaHinario
 */
public class ListaHinario extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = "BIBLIA ListaHinario";

	/**
	 * Each widget name ends in a version code, and that code matches the case labels used in
	 * showElements, downloadHinario and the progress callback.
	 */
	Button btnDownlodCC, btnDownlodHA, btnDownlodHC, btnDownlodHCC,
			btnDownlodHE, btnDownlodHNC;
	ProgressBar progressBarCC, progressBarHA, progressBarHC, progressBarHCC,
			progressBarHE, progressBarHNC;
	ImageView imgCheckCC, imgCheckHA, imgCheckHC, imgCheckHCC, imgCheckHE,
			imgCheckHNC;

	LinearLayout selectCC, selectHA, selectHC, selectHCC, selectHE, selectHNC;

	/**
	 * Holds the version being downloaded. onClick sets it before calling downloadHinario, and the
	 * task's callbacks read it to pick the widgets and the .db file name, so it must stay the same
	 * until onPostExecute.
	 */
	String versaoSelecionada = "HC";
	/**
	 * Set by the switch in downloadHinario. doInBackground opens this field, not the argument
	 * passed to execute. An unknown code leaves the previous value in place.
	 */
	String urlBase;
	/**
	 * Each download click overwrites this with the chosen version's Constantes size before
	 * downloadHinario and onPostExecute read it.
	 */
	Double tamanhoVersao = 2700.0;

	ActionBar actionBar;
	/**
	 * Recreated on every click, including download clicks, but only the select cases use it.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes ahead of
		// super.onCreate and setContentView. The overlay lets the layout draw underneath the
		// action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_hinario);

		// mostra o botao na barra de acao
		actionBar = getSupportActionBar();
		// Gives the overlaid action bar a translucent white background, so the content underneath
		// stays partly visible.
		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#bfffffff")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.hinario_app_lista);
		// Keeps the screen on while this activity is in front, including while a download runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		inicializarComponentes();
		// Ads are added only when a network is available and the user is not premium.
		if (AndroidUtils.isNetworkAvailable(this) && !TelaInicial.isPremium) {
			// Exibe anuncio somente se nao for Premium
			AdMobUtil.addAdView(this);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Resources for this activity are resolved through the context that LocaleHelper.onAttach
		// returns. This is set up before onCreate runs.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, even ids that are not listed here.
		switch (item.getItemId()) {
		case R.id.action_configuracoes:
			Intent i = new Intent(this, Configuracoes.class);
			startActivity(i);
			break;
		case R.id.action_sobre:
			AndroidUtils.sobre(this);
			break;
		// The up arrow enabled in onCreate only closes this screen. Unlike onBackPressed, it does
		// not open ListaMaisOpcoes.
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	/**
	 * Metodo responsável por inicializar os componentes
	 */
	private void inicializarComponentes() {
		// Every view id must exist in lista_hinario, or the listener calls below will fail on
		// null.
		selectCC = (LinearLayout) findViewById(R.id.selectCC);
		selectHA = (LinearLayout) findViewById(R.id.selectHA);
		selectHC = (LinearLayout) findViewById(R.id.selectHC);
		selectHCC = (LinearLayout) findViewById(R.id.selectHCC);
		selectHE = (LinearLayout) findViewById(R.id.selectHE);
		selectHNC = (LinearLayout) findViewById(R.id.selectHNC);

		btnDownlodCC = (Button) findViewById(R.id.btnDownloadCC);
		btnDownlodHA = (Button) findViewById(R.id.btnDownloadHA);
		btnDownlodHC = (Button) findViewById(R.id.btnDownloadHC);
		btnDownlodHCC = (Button) findViewById(R.id.btnDownloadHCC);
		btnDownlodHE = (Button) findViewById(R.id.btnDownloadHE);
		btnDownlodHNC = (Button) findViewById(R.id.btnDownloadHNC);

		progressBarCC = (ProgressBar) findViewById(R.id.progressBarCC);
		progressBarHA = (ProgressBar) findViewById(R.id.progressBarHA);
		progressBarHC = (ProgressBar) findViewById(R.id.progressBarHC);
		progressBarHCC = (ProgressBar) findViewById(R.id.progressBarHCC);
		progressBarHE = (ProgressBar) findViewById(R.id.progressBarHE);
		progressBarHNC = (ProgressBar) findViewById(R.id.progressBarHNC);

		imgCheckCC = (ImageView) findViewById(R.id.imgCheckCC);
		imgCheckHA = (ImageView) findViewById(R.id.imgCheckHA);
		imgCheckHC = (ImageView) findViewById(R.id.imgCheckHC);
		imgCheckHCC = (ImageView) findViewById(R.id.imgCheckHCC);
		imgCheckHE = (ImageView) findViewById(R.id.imgCheckHE);
		imgCheckHNC = (ImageView) findViewById(R.id.imgCheckHNC);

		// All twelve clickable views share onClick, which tells them apart by id.
		selectCC.setOnClickListener(this);
		selectHA.setOnClickListener(this);
		selectHC.setOnClickListener(this);
		selectHCC.setOnClickListener(this);
		selectHE.setOnClickListener(this);
		selectHNC.setOnClickListener(this);

		btnDownlodCC.setOnClickListener(this);
		btnDownlodHA.setOnClickListener(this);
		btnDownlodHC.setOnClickListener(this);
		btnDownlodHCC.setOnClickListener(this);
		btnDownlodHE.setOnClickListener(this);
		btnDownlodHNC.setOnClickListener(this);

		/*
		 * Verificando as versoes que foram baixadas
		 */
		if (!AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_CC + ".db",
				Constantes.HIN_CC_SIZE))
			showElements(Constantes.HIN_CC, false, true, true);
		// First pass over the six files. A false result is treated as a complete file:
		// showElements(version, false, true, true) hides the download button and shows the check
		// mark, the same state onPostExecute sets after a good download.
		if (!AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HA + ".db",
				Constantes.HIN_HA_SIZE))
			showElements(Constantes.HIN_HA, false, true, true);
		if (!AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HC + ".db",
				Constantes.HIN_HC_SIZE))
			showElements(Constantes.HIN_HC, false, true, true);
		if (!AndroidUtils.checkedDownloadFile(getApplication(),
				Constantes.HIN_HCC + ".db", Constantes.HIN_HCC_SIZE))
			showElements(Constantes.HIN_HCC, false, true, true);
		if (!AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HE + ".db",
				Constantes.HIN_HE_SIZE))
			showElements(Constantes.HIN_HE, false, true, true);
		if (!AndroidUtils.checkedDownloadFile(getApplication(),
				Constantes.HIN_HNC + ".db", Constantes.HIN_HNC_SIZE))
			showElements(Constantes.HIN_HNC, false, true, true);

		// Second pass over the same files. A true result, which downloadHinario answers by
		// downloading, disables the select row, so a version can't be chosen before its file is in
		// place. onPostExecute re-enables the row after a good download.
		if (AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_CC + ".db",
				Constantes.HIN_CC_SIZE))
			selectCC.setEnabled(false);
		if (AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HA + ".db",
				Constantes.HIN_HA_SIZE))
			selectHA.setEnabled(false);
		if (AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HC + ".db",
				Constantes.HIN_HC_SIZE))
			selectHC.setEnabled(false);
		if (AndroidUtils.checkedDownloadFile(getApplication(),
				Constantes.HIN_HCC + ".db", Constantes.HIN_HCC_SIZE))
			selectHCC.setEnabled(false);
		if (AndroidUtils.checkedDownloadFile(getApplication(), Constantes.HIN_HE + ".db",
				Constantes.HIN_HE_SIZE))
			selectHE.setEnabled(false);
		if (AndroidUtils.checkedDownloadFile(getApplication(),
				Constantes.HIN_HNC + ".db", Constantes.HIN_HNC_SIZE))
			selectHNC.setEnabled(false);
	}

	@Override
	public void onClick(View view) {

		intent = new Intent(this, ListaHinos.class);

		switch (view.getId()) {

		case R.id.btnDownloadCC: // Download CC
			// Each download case sets the version and its expected size first, because
			// downloadHinario and the task read both from the fields and not from arguments.
			versaoSelecionada = Constantes.HIN_CC;
			tamanhoVersao = Constantes.HIN_CC_SIZE;
			downloadHinario(versaoSelecionada);
			break;
		case R.id.btnDownloadHA: // Download HA
			versaoSelecionada = Constantes.HIN_HA;
			tamanhoVersao = Constantes.HIN_HA_SIZE;
			downloadHinario(versaoSelecionada);
			break;
		case R.id.btnDownloadHC: // Download HC
			versaoSelecionada = Constantes.HIN_HC;
			tamanhoVersao = Constantes.HIN_HC_SIZE;
			downloadHinario(versaoSelecionada);
			break;
		case R.id.btnDownloadHCC: // Download HCC
			versaoSelecionada = Constantes.HIN_HCC;
			tamanhoVersao = Constantes.HIN_HCC_SIZE;
			downloadHinario(versaoSelecionada);
			break;
		case R.id.btnDownloadHE: // Download HE
			versaoSelecionada = Constantes.HIN_HE;
			tamanhoVersao = Constantes.HIN_HE_SIZE;
			downloadHinario(versaoSelecionada);
			break;
		case R.id.btnDownloadHNC: // Download HNC
			versaoSelecionada = Constantes.HIN_HNC;
			tamanhoVersao = Constantes.HIN_HNC_SIZE;
			downloadHinario(versaoSelecionada);
			break;

		case R.id.selectCC: // Seleciona CC
			alert(getResources().getString(R.string.descricao_hinario_cc) + " "
					+ getResources().getString(R.string.versao_selecao));
			// The chosen code goes to ListaHinos under the extra key versaoSelecionada.
			intent.putExtra("versaoSelecionada", Constantes.HIN_CC);
			// finish only marks the activity to close after this handler returns, so the
			// startActivity and save that follow still run.
			finish();
			startActivity(intent);
			// Only the hymnal code is passed; the other arguments are null.
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_CC, null);
			break;
		case R.id.selectHA: // Seleciona HA
			alert(getResources().getString(R.string.descricao_hinario_ha) + " "
					+ getResources().getString(R.string.versao_selecao));
			intent.putExtra("versaoSelecionada", Constantes.HIN_HA);
			finish();
			startActivity(intent);
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_HA, null);
			break;
		case R.id.selectHC: // Seleciona HC
			alert(getResources().getString(R.string.descricao_hinario_hc) + " "
					+ getResources().getString(R.string.versao_selecao));
			intent.putExtra("versaoSelecionada", Constantes.HIN_HC);
			finish();
			startActivity(intent);
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_HC, null);
			break;
		case R.id.selectHCC: // Seleciona HCC
			alert(getResources().getString(R.string.descricao_hinario_hcc)
					+ " " + getResources().getString(R.string.versao_selecao));
			intent.putExtra("versaoSelecionada", Constantes.HIN_HCC);
			finish();
			startActivity(intent);
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_HCC, null);
			break;
		case R.id.selectHE: // Seleciona HE
			alert(getResources().getString(R.string.descricao_hinario_he) + " "
					+ getResources().getString(R.string.versao_selecao));
			intent.putExtra("versaoSelecionada", Constantes.HIN_HE);
			finish();
			startActivity(intent);
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_HE, null);
			break;
		case R.id.selectHNC: // Seleciona HNC
			alert(getResources().getString(R.string.descricao_hinario_hnc)
					+ " " + getResources().getString(R.string.versao_selecao));
			intent.putExtra("versaoSelecionada", Constantes.HIN_HNC);
			finish();
			startActivity(intent);
			AndroidUtils.salvarVersaoSelecionada(this, null, Constantes.HIN_HNC, null);
			break;
		default:
			break;
		}

	}

	/**
	 * Metodo responsavel por exibir os elementos
	 */
	private void showElements(String versao, boolean progress, boolean enable,
			boolean check) {

		// The case labels are literals, so the Constantes HIN_* values must equal them. Otherwise
		// the switch falls to default and no view changes. The enable flag applies to the other
		// five download buttons only, never to the select rows. The version's own download button
		// shows only while neither the progress bar nor the check mark does.
		switch (versao) {
		case "CC":
			// Example for CC. onPreExecute passes (true, false, false): the button is gone, the
			// bar shows, the check is hidden and the other five buttons are disabled. After a good
			// file (false, true, true): the check shows and the others are enabled. After a
			// failure (false, true, false): the button shows again.
			btnDownlodCC.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarCC.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckCC.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodHA.setEnabled(enable);
			btnDownlodHC.setEnabled(enable);
			btnDownlodHCC.setEnabled(enable);
			btnDownlodHE.setEnabled(enable);
			btnDownlodHNC.setEnabled(enable);
			break;
		case "HA":
			btnDownlodHA.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarHA.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckHA.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodCC.setEnabled(enable);
			btnDownlodHC.setEnabled(enable);
			btnDownlodHCC.setEnabled(enable);
			btnDownlodHE.setEnabled(enable);
			btnDownlodHNC.setEnabled(enable);
			break;
		case "HC":
			btnDownlodHC.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarHC.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckHC.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodCC.setEnabled(enable);
			btnDownlodHA.setEnabled(enable);
			btnDownlodHCC.setEnabled(enable);
			btnDownlodHE.setEnabled(enable);
			btnDownlodHNC.setEnabled(enable);
			break;
		case "HCC":
			btnDownlodHCC.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarHCC.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckHCC.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodCC.setEnabled(enable);
			btnDownlodHA.setEnabled(enable);
			btnDownlodHC.setEnabled(enable);
			btnDownlodHE.setEnabled(enable);
			btnDownlodHNC.setEnabled(enable);
			break;
		case "HE":
			btnDownlodHE.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarHE.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckHE.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodCC.setEnabled(enable);
			btnDownlodHA.setEnabled(enable);
			btnDownlodHC.setEnabled(enable);
			btnDownlodHCC.setEnabled(enable);
			btnDownlodHNC.setEnabled(enable);
			break;
		case "HNC":
			btnDownlodHNC.setVisibility(progress || check ? View.GONE : View.VISIBLE);
			progressBarHNC.setVisibility(progress ? View.VISIBLE : View.GONE);
			imgCheckHNC.setVisibility(check ? View.VISIBLE : View.GONE);

			btnDownlodCC.setEnabled(enable);
			btnDownlodHA.setEnabled(enable);
			btnDownlodHC.setEnabled(enable);
			btnDownlodHCC.setEnabled(enable);
			btnDownlodHE.setEnabled(enable);
			break;
		default:
			break;
		}
	}

	/**
	 * Metodo reponsavel por efetuar o download do arquivo
	 * 
	 * @param versao
	 *            Versao do hinario
	 */
	private void downloadHinario(String versao) {
		// The free space is measured on the volume that holds the app's files directory.
		File pastaDestino = new File(getApplicationContext().getFilesDir()
				.getAbsoluteFile().toString());

		// verificando espaço livre no dispostivo
		int espacoLivre = (int) ((pastaDestino.getFreeSpace() / (1024.0 * 1024.0)));

		// getFreeSpace bytes are divided by 1024*1024 and truncated to an int, so 10.9 MB becomes
		// 10 and fails the strict greater-than test, while 11 MB passes and goes on.
		if (espacoLivre > 10) { // com 10Mb de espaço livre
			// If there is no network, only a Snackbar is shown and the widgets stay as they were.
			if (AndroidUtils.isNetworkAvailable(this)) {
				switch (versao) {
				case "CC":
					urlBase = Constantes.URL_HIN_CC;
					break;
				case "HA":
					urlBase = Constantes.URL_HIN_HA;
					break;
				case "HC":
					urlBase = Constantes.URL_HIN_HC;
					break;
				case "HCC":
					urlBase = Constantes.URL_HIN_HCC;
					break;
				case "HE":
					urlBase = Constantes.URL_HIN_HE;
					break;
				case "HNC":
					urlBase = Constantes.URL_HIN_HNC;
					break;
				default:
					break;
				}
				// The download starts only when checkedDownloadFile returns true, the same result
				// onPostExecute reads as an incomplete file. Otherwise nothing happens and no
				// message is shown.
				if (AndroidUtils.checkedDownloadFile(
						getApplicationContext(), versao + ".db", tamanhoVersao)) {
					// A new task is created for each download. The URL passed here is the same
					// urlBase field that doInBackground reads.
					new DownloadBDFromURL().execute(urlBase);
				}
			} else {
				alert(getApplicationContext().getString(
						R.string.mensagem_conectar_internet));
			}
		} else {
			alert(getApplicationContext().getString(R.string.alerta_espaco));
		}
	}

	/**
	 * Classe para fazer download do hinario
	 */
	class DownloadBDFromURL extends AsyncTaskExecutor<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides this version's button, shows its bar and disables the other five download
			// buttons. No visible button can then start a second download and change the shared
			// fields while this one runs.
			showElements(versaoSelecionada, true, false, false);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			InputStream input = null;
			OutputStream output = null;

			try {

				// Reads the urlBase field set by downloadHinario before execute was called.
				URL url = new URL(urlBase);

				// This connection only supplies the content length. The bytes are read through
				// url.openStream, which opens a connection of its own.
				URLConnection conex = url.openConnection();
				conex.connect();
				// this will be useful to display download percentage
				// might be -1: server did not report the length
				final int lengthFile = conex.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(),
						8192);

				// Output stream
				output = new FileOutputStream(
						getApplicationContext().getDatabasePath(
										versaoSelecionada + ".db"));

				// Data is copied in 1 KB chunks from an input buffered at 8 KB. Each chunk is
				// logged and posts a progress update.
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					// Percentage example: total 512000 bytes of a lengthFile of 2048000 gives
					// 51200000 / 2048000 = 25. Because total is a long, total * 100 does not
					// overflow for large files.
					total += count;
					// publishing the progress....
					Log.i("AsyncTaskRunner",
							"Download Hinario " + versaoSelecionada + " "
									+ (int) ((total * 100) / lengthFile));
					// The anonymous Runnable can only capture a value that does not change, while
					// total keeps growing, so the current value is copied into a final local.
					final long finalTotal = total;

					// Progress bars are views and must be updated on the UI thread. One Runnable
					// is posted for every chunk read.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Picks the bar from the same shared version field that showElements
							// uses.
							switch (versaoSelecionada) {
							case "CC":
								progressBarCC
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							case "HA":
								progressBarHA
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							case "HC":
								progressBarHC
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							case "HCC":
								progressBarHCC
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							case "HE":
								progressBarHE
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							case "HNC":
								progressBarHNC
										.setProgress((int) ((finalTotal * 100) / lengthFile));
								break;
							}
						}
					});

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				Log.i("AsyncTaskRunner", "Download Concluido");

			} catch (Exception e) {
				// Any exception is only logged. Whether the download worked is decided later in
				// onPostExecute through the file check, not here.
				Log.i("AsyncTaskRunner", "Erro ao efetuar download " + e.getMessage());
			} finally {
				// A failed read or write still closes the streams opened before it.
				try {
					if (output != null) output.close();
					if (input != null) input.close();
				} catch (IOException ignorada) {
				}
			}

			// Always returns null; onPostExecute does not use the value.
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);

			// A true result is treated as an incomplete file, the same reading used in
			// inicializarComponentes and downloadHinario.
			boolean falhou = AndroidUtils.checkedDownloadFile(getApplicationContext(),
					versaoSelecionada + ".db", tamanhoVersao);

			// Runs on success and failure alike: the progress bar is hidden and the other
			// download buttons are re-enabled; the check mark shows only for a good file, and
			// after a failure the download button shows again.
			showElements(versaoSelecionada, false, true, !falhou);

			// On failure, the select row stays disabled and the user sees an error Snackbar.
			if (falhou) {
				/*
				 * Arquivo nao teve o download finalizado
				 */
				alert(getString(R.string.erro_download_idioma_conf));
			} else {
				// Re-enables the select row that inicializarComponentes disabled while the file
				// was missing.
				switch (versaoSelecionada) {
				case "CC":
					selectCC.setEnabled(true);
					break;
				case "HA":
					selectHA.setEnabled(true);
					break;
				case "HC":
					selectHC.setEnabled(true);
					break;
				case "HCC":
					selectHCC.setEnabled(true);
					break;
				case "HE":
					selectHE.setEnabled(true);
					break;
				case "HNC":
					selectHNC.setEnabled(true);
					break;
				}
			}
		}
	}

	/**
	 * Metodo para mostrar mensagens
	 *
	 * @param mensagem
	 *            Mensagem que sera exibida
	 */
	private void alert(String mensagem) {
		// Anchored to the window's decor view, so the message can be shown without a specific
		// layout view.
		Snackbar.make(getWindow().getDecorView(), mensagem,
				Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, this starts ListaMaisOpcoes. FLAG_ACTIVITY_CLEAR_TOP
		// means that if that activity already runs in this task, the activities above it are
		// closed instead of stacking a new copy.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(),
				ListaMaisOpcoes.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

}
