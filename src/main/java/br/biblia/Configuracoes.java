/*
 * Settings screen that loads reading preferences (font size, typeface, night mode, Bible
 * translation, interface language) from the "BibliaSagrada" shared preferences, and loads the
 * daily-verse notification state from PalavraDiaDao, then shows them in widgets. Listeners, the
 * seek bar, the check box and the nested time-picker fragment only change fields. The save button
 * then writes those fields to both preferences and the DAO, shows a snackbar, finishes and brings
 * TelaInicial forward. The hour and minute are static so the picker fragment can share them with
 * the activity. It also shows when the installed package file was last modified and an update icon
 * when a stored version code is higher.
 */
package br.biblia;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import br.biblia.dao.PalavraDiaDao;
import br.biblia.util.AutoStartHelper;
import br.biblia.util.LocaleHelper;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Configuracoes extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private CheckBox chkPalavraDoDia;
	private Button tpkPalavraDoDia;
	private String tipoFonte;
	/**
	 * Static so the static nested TimePickerFragment can read and write them without an activity
	 * reference; they are loaded from the DAO in onCreate and persisted only by the save button.
	 */
	private static Integer hora, minuto;
	private boolean isPalavraDoDia;
	private Integer tamanhoFonte;
	private TextView txvTexto, txvTamFonte, txvUltimaAtualizacao;
	SharedPreferences sharedPref;
	/**
	 * Set only by the language spinner's listener, so it stays null until the spinner reports a
	 * selection.
	 */
	String idiomaSelecionado = null;
	int indiceIdioma = 0;
	boolean ativarModoNoturno = false;
	String traducaoSelecionada = "ARC";
	int indiceTraducao = 1;
	/**
	 * Formats the time shown on the daily-verse button, e.g. hour 7 and minute 5 become "07:05".
	 */
	SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
	private ImageView imgAtualizacao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set. The overlay action bar is what
		// lets the translucent action-bar background set later show content beneath it.
		getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuracoes);

		SeekBar barraTamanhoFonte = (SeekBar) findViewById(R.id.skbTamanhoFonte);
		Spinner spnFonte = (Spinner) findViewById(R.id.spnFonte);
		Spinner spnIdiomas = (Spinner) findViewById(R.id.spnIdioma);
		Spinner spnVersoes = (Spinner) findViewById(R.id.spnVersaoTextoBiblico);
		txvTexto = (TextView) findViewById(R.id.txvTextoExemplo);
		txvTamFonte = (TextView) findViewById(R.id.txvTamFonte);
		txvUltimaAtualizacao = (TextView) findViewById(R.id.txvUltimaAtualizacao);
		imgAtualizacao = findViewById(R.id.imgAtualizacao);
		Button btnSalvar = (Button) findViewById(R.id.btnSalvarConf);
		Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
		chkPalavraDoDia = (CheckBox) findViewById(R.id.chkPalavraDoDia);
		// Registered before the loaded value is applied below, so setChecked there also updates
		// the time button's enabled state whenever it changes the box.
		chkPalavraDoDia.setOnCheckedChangeListener(this);
		tpkPalavraDoDia = (Button) findViewById(R.id.tpkPalavraDoDia);
		TextView txvMsgInterface = (TextView) findViewById(R.id.txvMsgInterface);
		TextView txvMsgExplicativa = (TextView) findViewById(R.id.txvMsgExplicativa);
		Switch switchModoNoturno = (Switch) findViewById(R.id.switchModoNoturno);

		sharedPref = getApplicationContext().getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
		tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
		tipoFonte = sharedPref.getString("tipoFonte", "Normal");
		ativarModoNoturno = sharedPref.getBoolean("ativarModoNoturno", false);

		// Keeps the "ARC" default unless a translation was stored.
		if (sharedPref.contains("traducao"))
			traducaoSelecionada = sharedPref.getString("traducao", "ARC");

		PalavraDiaDao palavraDiaDao = new PalavraDiaDao(this);
		br.biblia.model.PalavraDia palavraDia = palavraDiaDao.select();

		// The daily-verse state is read from the DAO rather than from preferences, although saving
		// writes it to both.
		isPalavraDoDia = palavraDia.isNotificar();
		hora = palavraDia.getHora();
		minuto = palavraDia.getMinuto();

		txvTexto.setTextSize(tamanhoFonte);
		txvTexto.setTypeface(Typeface.DEFAULT);
		txvTamFonte.setText(String.valueOf(tamanhoFonte));
		chkPalavraDoDia.setChecked(isPalavraDoDia);
		Calendar calendar = Calendar.getInstance();
		// Only hour and minute matter because the button shows just "HH:mm"; the zero year, month
		// and day never appear.
		calendar.set(0, 0, 0, hora, minuto);
		tpkPalavraDoDia.setText(sdfHora.format(calendar.getTime()));

		// Maps the stored code to the spinner position used by the listener below (pt 0, en 1, es
		// 2); an unrecognised code leaves position 0.
		if (sharedPref.contains("idiomaSelecionado")) {
			switch (sharedPref.getString("idiomaSelecionado", "pt")) {
				case "pt":
					indiceIdioma = 0;
					break;
				case "en":
					indiceIdioma = 1;
					break;
				case "es":
					indiceIdioma = 2;
					break;
			}
		}

		ArrayAdapter<String> adpIdioma = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.interface_idiomas));
		adpIdioma
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnIdiomas.setAdapter(adpIdioma);
		spnIdiomas.setPrompt("Idioma");
		spnIdiomas.setSelection(indiceIdioma);

		spnIdiomas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {
				switch (pos) {
					case 0:
						idiomaSelecionado = "pt";
						break;

					case 1:
						idiomaSelecionado = "en";
						break;

					case 2:
						idiomaSelecionado = "es";
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Unknown codes fall back to position 1, the same as the "ARC" default; both "NVI-EN" and
		// "NIV-EN" select position 8.
		if (sharedPref.contains("traducao")) {
			switch (sharedPref.getString("traducao", "pt")) {
				case "ARA":
					indiceTraducao = 0;
					break;
				case "ARC":
					indiceTraducao = 1;
					break;
				case "KJA":
					indiceTraducao = 2;
					break;
				case "NAA":
					indiceTraducao = 3;
					break;
				case "NBV":
					indiceTraducao = 4;
					break;
				case "NTLH":
					indiceTraducao = 5;
					break;
				case "NVI":
					indiceTraducao = 6;
					break;
				case "NVT":
					indiceTraducao = 7;
					break;
				case "NVI-EN":
				case "NIV-EN":
					indiceTraducao = 8;
					break;
				case "NVI-ES":
					indiceTraducao = 9;
					break;
				default:
					indiceTraducao = 1;
					break;
			}
		}

		ArrayAdapter<String> spnVersoesAdaper = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				getResources().getStringArray(R.array.biblias_versoes));
		spnVersoesAdaper
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnVersoes.setAdapter(spnVersoesAdaper);
		spnVersoes.setPrompt("Versoes");
		spnVersoes.setSelection(indiceTraducao);

		// Lifting a finger on the translation spinner opens the Versoes screen and closes this
		// one, so edits not yet saved are dropped. Returning false still lets the spinner process
		// the touch.
		spnVersoes.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent versoes = new Intent(getApplicationContext(), Versoes.class);
					versoes.putExtra("ativarModoNoturno", false);
					startActivity(versoes);

					Configuracoes.this.finish();
				}
				return false;
			}

		});

		// When the key is absent the switch keeps its layout state while the field stays false.
		if (sharedPref.contains("ativarModoNoturno")) {
			if (ativarModoNoturno)
				switchModoNoturno.setChecked(true);
			else
				switchModoNoturno.setChecked(false);
		}

		switchModoNoturno
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Only updates the field; the value reaches preferences when the save
						// button is pressed.
						if (isChecked)
							ativarModoNoturno = true;
						else
							ativarModoNoturno = false;
					}

				});

		String nomesFontes[] = {"Normal", "Monospace", "Serif", "Sans Serif"};
		ArrayAdapter<String> spnFonteAdaper = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, nomesFontes);
		spnFonteAdaper
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnFonte.setAdapter(spnFonteAdaper);
		// indexOf gives -1 for a stored name not in the list, which Math.max turns into position 0
		// ("Normal").
		spnFonte.setSelection(Math.max(0, java.util.Arrays.asList(nomesFontes).indexOf(tipoFonte)));
		spnFonte.setPrompt("Fonte");

		spnFonte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {
				// The names assigned here must match nomesFontes exactly, or the next load will
				// not find them and will fall back to "Normal".
				if (pos == 0) {
					txvTexto.setTypeface(Typeface.DEFAULT);
					tipoFonte = "Normal";
				} else if (pos == 1) {
					txvTexto.setTypeface(Typeface.MONOSPACE);
					tipoFonte = "Monospace";
				} else if (pos == 2) {
					txvTexto.setTypeface(Typeface.SERIF);
					tipoFonte = "Serif";
				} else if (pos == 3) {
					txvTexto.setTypeface(Typeface.SANS_SERIF);
					tipoFonte = "Sans Serif";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		//Seleção de idiomas disponível apenas pra Android 8.0 ou superiror
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			// On API 25 and below the language controls are hidden, and saving also skips storing
			// the language on those versions.
			txvMsgInterface.setVisibility(View.GONE);
			txvMsgExplicativa.setVisibility(View.GONE);
			spnIdiomas.setVisibility(View.GONE);
		}

		btnSalvar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each value goes through its own editor with apply(), so each write is committed
				// asynchronously and independently.
				sharedPref.edit().putInt("tamanhoFonte", tamanhoFonte).apply();
				sharedPref.edit().putString("tipoFonte", tipoFonte).apply();
				sharedPref.edit().putBoolean("notificar_palavra_do_dia", isPalavraDoDia)
						.apply();
				sharedPref.edit().putInt("hora_palavra_do_dia", hora).apply();
				sharedPref.edit().putInt("minuto_palavra_do_dia", minuto).apply();
				sharedPref.edit().putBoolean("ativarModoNoturno", ativarModoNoturno)
						.apply();

				// Reuses the record loaded in onCreate, so the DAO update keeps its other fields
				// as they were read.
				palavraDia.setNotificar(isPalavraDoDia);
				palavraDia.setHora(hora);
				palavraDia.setMinuto(minuto);
				palavraDiaDao.update(palavraDia);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					sharedPref.edit().putString("idiomaSelecionado", idiomaSelecionado).apply();

					// The snackbar text is read from the context returned for the newly chosen
					// language, so the confirmation already appears in that language.
					Context mContext = LocaleHelper.setLocale(getApplicationContext(), idiomaSelecionado);
					Snackbar.make(getWindow().getDecorView(), mContext.getString(R.string.config_salvo_sucesso), Snackbar.LENGTH_LONG).show();
				} else {
					Snackbar.make(getWindow().getDecorView(),
							getApplicationContext().getString(R.string.config_salvo_sucesso),
							Snackbar.LENGTH_LONG).show();
				}

				Configuracoes.this.finish();
				Intent telaInicial = new Intent(getApplicationContext(), TelaInicial.class);
				// With CLEAR_TOP, an existing TelaInicial in the back stack is brought forward and
				// the activities above it are removed.
				telaInicial.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(telaInicial);
			}
		});

		// Progress is set before this activity becomes the listener, so the initial value does not
		// pass through onProgressChanged; the labels were already set above.
		barraTamanhoFonte.setProgress(tamanhoFonte);
		barraTamanhoFonte.setOnSeekBarChangeListener(this);

		verificaVersaoApp();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#bfffffff")));
		actionBar.setTitle(R.string.configuracoes_app);

		// The autostart permission request runs automatically only once, because the flag is
		// stored right after the first request.
		if (!sharedPref.contains("autostart")) {
			AutoStartHelper.getInstance().getAutoStartPermission(Configuracoes.this);
			sharedPref.edit().putBoolean("autostart", true).apply();
		}

		btnAutoStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AutoStartHelper.getInstance().getAutoStartPermission(Configuracoes.this);
			}
		});
		// Starts hidden; the helper below makes it visible only when the device brand check
		// passes.
		btnAutoStart.setVisibility(View.GONE);
		ocultarBotaoAutoStartDemaisMarcas(btnAutoStart);
	}

	private void ocultarBotaoAutoStartDemaisMarcas(Button btnAutoStart) {
		if (AutoStartHelper.getInstance().getCheckBrand())
			btnAutoStart.setVisibility(View.VISIBLE);
		else
			btnAutoStart.setVisibility(View.GONE);
	}

	//Obtem o idioma selecionado para alterar as strings da aplicação
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context before any layout is inflated so resources resolve in the saved
		// language.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	/**
	 * Builds the "last updated" label from the modification time of the installed package file
	 * (sourceDir), e.g. "<label> 05/03/2021 <label> 14:20". It then compares the stored
	 * "version_code", which defaults to the built-in value, against that built-in value, so only a
	 * larger stored code swaps in the update image and makes it clickable. Any exception is
	 * printed and leaves the label unchanged.
	 */
	public void verificaVersaoApp() {
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), 0);
			String appFile = appInfo.sourceDir;
			long modificacao = new File(appFile).lastModified();
			SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");

			Date data = new Date(modificacao);
			StringBuilder versao = new StringBuilder();
			versao.append(getString(R.string.ultima_atualizacao));
			versao.append(" ");
			versao.append(formatoData.format(data));
			versao.append(" ");
			versao.append(getString(R.string.hora_atualizacao));
			versao.append(" ");
			versao.append(formatoHora.format(data));

			txvUltimaAtualizacao.setText(versao.toString());

			int versaoCodeMarket = sharedPref.getInt("version_code", 63);
			int versaoCodeApp = 63;
			if (versaoCodeMarket > versaoCodeApp) {
				this.imgAtualizacao.setImageResource(R.drawable.sistema_desatualizado);
				this.imgAtualizacao.setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the picker fragment under the "timePicker" tag; the View argument is not used.
	 */
	public void showTimePickerDialog(View v) {
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(getSupportFragmentManager(), "timePicker");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes the screen without saving; every item is reported as handled.
		if (item.getItemId() == android.R.id.home)
			finish();

		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The progress is used directly as the text size in sp, e.g. 24 sets size 24 and the label
		// "24", and becomes the value saved.
		txvTexto.setTextSize(progress);
		txvTamFonte.setText(String.valueOf(progress));
		tamanhoFonte = progress;
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED, and false when the service or its
	 * network list is unavailable.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			return false;
		else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the daily-verse check box uses this listener; the time button is enabled only while
		// notifications are on.
		if (buttonView == chkPalavraDoDia) {
			tpkPalavraDoDia.setEnabled(isChecked);
			isPalavraDoDia = isChecked;
		}
	}

	/**
	 * Static so the fragment manager can recreate it; it reads and writes the static hora and
	 * minuto, which is why those fields are static, and sets the time on its activity's button.
	 */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Opens at the current static hour and minute in 24-hour mode.
			return new TimePickerDialog(getActivity(), this, hora, minuto, true);
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Updates the shared static time and then the activity's button label, which requires
			// the fragment to be hosted by Configuracoes.
			hora = hourOfDay;
			minuto = minute;

			Calendar calendar = Calendar.getInstance();
			calendar.set(0, 0, 0, hora, minuto);
			SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");
			((Configuracoes) getActivity()).tpkPalavraDoDia.setText(formatoHora.format(calendar.getTime()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// Only the update image is registered with this listener; the store address comes from the
		// "link_play_store" preference, with a built-in default.
		if (view == imgAtualizacao) {
			String linkStore = sharedPref.getString("link_play_store",
					"https://play.google.com/store/apps/details?id=br.biblia");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkStore)));
		}
	}
}
