/*
 * Shows the day's Bible verse, schedules a daily repeating alarm for its notification, and decides
 * which prompt to show on top: a rating survey, a premium screen or an invite screen. onCreate
 * reads the stored daily record through PalavraDiaDao. When the record has no reference or no
 * text, it picks verses with VersiculoDao, builds a reference label, and saves the result to both
 * preferences and the database. It then applies the font preferences, cancels the shown
 * notification, schedules the alarm and runs the payment and prompt checks. The payment callback
 * sets the shared premium flag, which showAds reads before loading native ads.
 */
package br.biblia;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.NotificarPalavraDoDia;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.dao.VersiculoDao;
import br.biblia.listener.PagamentoListener;
import br.biblia.model.Engajamento;
import br.biblia.model.Versiculo;
import br.biblia.purchase.Pagamento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;
import br.biblia.util.LogUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as click listener for its three main buttons, and as the PagamentoListener that receives
 * the premium status from Pagamento.
 */
public class PalavraDia extends AppCompatActivity implements OnClickListener, PagamentoListener {

	private TextView txvVersiculoDoDia;
	private TextView txvPalavraDoDia;
	private Button btnContinuarLendo;
	private Button btnCompartilhar;
	private LinearLayout btnReflexao;
	private LinearLayout llAvaliacao;
	private Button btnOpcaoNao;
	private Button btnOpcaoSim;
	private TextView txvPergunta;
	private SharedPreferences sharedPref;
	/**
	 * State of the rating popup: starts at GOSTA_APP and moves to FEEDBACK_APP or AVALIAR_APP
	 * depending on the first answer.
	 */
	private int statusPergunta = Constantes.GOSTA_APP;
    private int version = 0;
    /**
     * Repeat interval of the alarm: 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private final int tempoRepetir = 24 * 60 * 60 * 1000;
	static int show_avaliar_app = 7;

    /**
     * Replaced in onCreate by the saved "traducao" preference; passed to both the share log and
     * the share text.
     */
    String traducaoSelecionada = "ARC";
    /**
     * Verse numbers tied to the day's reflection id, sent along with the share log.
     */
    ArrayList<Integer> listVersiculosCompartilhar = new ArrayList<Integer>();
    Pagamento pagamento;
    FirebaseRemoteConfig firebaseRemoteConfig;

	br.biblia.model.PalavraDia palavraDia;
	PalavraDiaDao palavraDiaDao;
	String livroCapituloVersiculo;

	Animation animation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, or the
		// platform rejects them. The overlay lets the translucent action bar set below draw over
		// the content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palavra_dia);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.setRequestConfiguration(AdMobUtil.testDevices());
        MobileAds.setAppMuted( true );

		txvVersiculoDoDia = (TextView) findViewById(R.id.txvVersiculoDoDia);
		txvPalavraDoDia = (TextView) findViewById(R.id.txvPalavraDoDia);

		btnContinuarLendo = (Button) findViewById(R.id.btnContinuarLendo);
		btnContinuarLendo.setOnClickListener(this);

		btnCompartilhar = (Button) findViewById(R.id.btnCompartilhar);
		btnCompartilhar.setOnClickListener(this);

		btnReflexao = (LinearLayout) findViewById(R.id.btnReflexao);
		btnReflexao.setOnClickListener(this);

		sharedPref = getSharedPreferences("BibliaSagrada", MODE_PRIVATE);

        traducaoSelecionada = sharedPref.getString( "traducao", "ARC");

		palavraDiaDao = new PalavraDiaDao(this);
		AndroidUtils.limpaTabelaPalavraDia( this );

		// The stored reference goes into livroCapituloVersiculo and the verse text into palavra;
		// both are shown below whether or not a new selection happens.
		palavraDia = palavraDiaDao.select();
		livroCapituloVersiculo = palavraDia.getPalavra();
		String palavra = palavraDia.getVersiculo();

		// An empty reference or empty text means no verse has been chosen for the record yet.
		// Example for verses 16, 17 and 18 of chapter 3: the label starts as "Name 3.", becomes
		// "Name 3.16" at i=0, gets "-" at i=1, and gets 18 at the last index, giving "Name
		// 3.16-18". With one verse there is no dash; with two verses, i=1 adds both the dash and
		// the number.
		if (livroCapituloVersiculo.equals("") || palavra.equals("")) {
			try {
				VersiculoDao versiculoDao = new VersiculoDao(this);
				List<Versiculo> versiculos = versiculoDao.palavraDoDia();

				// An empty list throws here. The catch below then leaves the stored values on
				// screen, and nothing is saved.
				livroCapituloVersiculo = versiculos.get(0).getLivro().getNome()
						+ " "
						+ versiculos.get(0).getCapitulo().getCapitulo()
						+ ".";

				for (int i = 0; i < versiculos.size(); i++) {

					if (i == 1) {
						livroCapituloVersiculo = livroCapituloVersiculo
								.concat("-");
					}

					if (i == 0 || i + 1 == versiculos.size()) {
                        livroCapituloVersiculo = livroCapituloVersiculo + versiculos.get(i).getNroVersiculo();
                    }
                    // Each verse's text is appended with a trailing space, so the shown text ends
                    // in a space.
                    palavra = palavra.concat( versiculos.get(i).getVersiculo() + " " );
                }

                // Mirrors the chosen reference, text and position into the "BibliaSagrada"
                // preferences, with one apply per key.
                sharedPref.edit().putString("palavra_do_dia", livroCapituloVersiculo ).apply();
                sharedPref.edit().putString("versiculo_do_dia", palavra ).apply();

                sharedPref.edit().putInt("idlivro_do_dia", versiculos.get(0).getLivro().getIDLivro() ).apply();
                sharedPref.edit().putInt("capitulo_do_dia", versiculos.get(0).getCapitulo().getCapitulo() ).apply();
                sharedPref.edit().putInt("nroversiculo_do_dia", versiculos.get(0).getNroVersiculo() ).apply();

                palavraDia.setPalavra(livroCapituloVersiculo);
                palavraDia.setVersiculo(palavra);

                palavraDia.setIdLivro(versiculos.get(0).getLivro().getIDLivro() );
                palavraDia.setCapitulo(versiculos.get(0).getCapitulo().getCapitulo() );
                palavraDia.setNroVersiculo( versiculos.get(0).getNroVersiculo() );
                // The first verse's reflection id is what the share list at the next step is
                // looked up by.
                palavraDia.setReflexao_id( versiculos.get(0).getReflexao_id() );

				// Persisting the filled record means later opens read it back and skip the
				// selection.
				palavraDiaDao.update(palavraDia);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        listVersiculosCompartilhar = new VersiculoDao( this ).getVersiculosDia( palavraDia.getReflexao_id() );

		// Se utilizar fontes
		// Carregado preferencias
		int tamanhoFonte = sharedPref.getInt("tamanhoFonte", 18);
		String tipoFonte = sharedPref.getString("tipoFonte", "Normal");

		// setTextSize with a plain number uses scaled pixels (sp).
		txvPalavraDoDia.setTextSize(tamanhoFonte);
		if (tipoFonte.equals("Normal")) {
			txvPalavraDoDia.setTypeface(Typeface.DEFAULT);
		}else if (tipoFonte.equals("Monospace")) {
			txvPalavraDoDia.setTypeface(Typeface.MONOSPACE);
		}else if (tipoFonte.equals("Serif")) {
			txvPalavraDoDia.setTypeface(Typeface.SERIF);
		}else if (tipoFonte.equals("Sans Serif")) {
			txvPalavraDoDia.setTypeface(Typeface.SANS_SERIF);
		}

		txvVersiculoDoDia.setText(livroCapituloVersiculo);
		txvPalavraDoDia.setText(palavra);

		ActionBar actionBar = getSupportActionBar();
		// ARGB colour: alpha 0xbf is 191 of 255, about 75% opaque white, so content shows faintly
		// under the overlaid bar.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
		actionBar.setTitle(R.string.title_activity_palavra_dia);
		actionBar.setDisplayHomeAsUpEnabled(true);

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the daily-verse notification, since the user is already looking at the verse.
		notificationManager.cancel(Constantes.NOTIFICACAO_PALAVRA_DIA);

		// Must run after palavraDia is loaded, because the scheduling reads its hour, minute and
		// last-notification time.
		notificarPalavraDoDia();

        AndroidUtils.getParametrosRemoteConfigFirebase( this );
		verificaPagamentos();


        try{
            // Wrapped so a failure to subscribe to the "Geral" topic doesn't stop the rest of the
            // screen setup.
            FirebaseMessaging.getInstance().subscribeToTopic( "Geral" );
        }catch ( Exception ex ){
            ex.printStackTrace();
        }

        Engajamento.validaInsercaoEngajamento(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	/**
	 * Creating Pagamento with this activity as listener is what later leads to
	 * statusPagamentoVerificado. At most one prompt opens per call, checked in order: survey, then
	 * premium screen, then invite screen. Any exception is printed and swallowed.
	 */
	public void verificaPagamentos(){
        try{
            pagamento = new Pagamento(this);
            AndroidUtils.consultaSeExibeAnuncio(this);

            // Pesquisa de avaliação, depois tela de propaganda, depois tela de convites
            if( AndroidUtils.apresentarPesquisa( this ) ){
                avaliarApp();
            }else if( AndroidUtils.regrasTelaPropaganda( this ) ){
                showTelaPropaganda();
            }else if( AndroidUtils.regrasTelaConvite( getApplicationContext() )){
                    //Regras para exibir tela  de Convites
                Intent intent = new Intent(getApplicationContext(), TelaConvidar.class);
                startActivity(intent);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * Native ads load only when the user is not premium, the network is available and the screen
	 * is in portrait.
	 */
	public void showAds(){
		 if ( !TelaInicial.isPremium && AndroidUtils.isNetworkAvailable(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AdMobUtil.loadNativeAds(this);
        }
	}

	/**
	 * Builds a full-screen focusable popup with a yes/no question and registers its button
	 * handlers right away. The popup itself appears about one second later through a delayed post.
	 */
	public void avaliarApp(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		final View layout = layoutInflater.inflate(R.layout.opcoes_avaliacao, null);

		txvPergunta = (TextView) layout.findViewById(R.id.txvPergunta);
		btnOpcaoNao = (Button) layout.findViewById(R.id.btnOpcaoNao);
		btnOpcaoSim = (Button) layout.findViewById(R.id.btnOpcaoSim);
		llAvaliacao = (LinearLayout) layout.findViewById(R.id.llAvaliacao);
		llAvaliacao.startAnimation(animation);

		final PopupWindow pwindo = new PopupWindow(layout,
				displayMetrics.widthPixels, displayMetrics.heightPixels, true);
		pwindo.setOutsideTouchable(true);
		pwindo.setTouchable(true);
		// Giving the popup a background lets it react to touches outside it and close.
		pwindo.setBackgroundDrawable(new BitmapDrawable());
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
			}
		}, 1000L);

		txvPergunta.setText(getString(R.string.pergunta_gosta_do_app));
		btnOpcaoNao.setText(getString(R.string.opcao_nao_muito));
		btnOpcaoSim.setText(getString(R.string.opcao_sim_gosto));

		btnOpcaoNao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trace of the "No" button: at the first question it switches to the feedback
				// question. At either follow-up question it marks "avaliou_app" and closes the
				// popup without opening anything.
				if (statusPergunta == Constantes.GOSTA_APP) {

					statusPergunta = Constantes.FEEDBACK_APP;
					txvPergunta.setText(getString(R.string.pergunta_feedback));
					btnOpcaoNao.setText(getString(R.string.opcao_nao));
					btnOpcaoSim.setText(getString(R.string.opcao_sim));

				}  else {
					// commit writes synchronously, so the flag is stored before the popup closes.
					sharedPref.edit().putBoolean("avaliou_app", true).commit();
					pwindo.dismiss();
				}

			}
		});

		btnOpcaoSim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trace of the "Yes" button: at the first question it moves to the rating
				// question. At the rating question it opens the store page; at the feedback
				// question it opens the feedback form. Both paths first mark "avaliou_app" and
				// close the popup.
				if (statusPergunta == Constantes.GOSTA_APP) {

					statusPergunta = Constantes.AVALIAR_APP;
					txvPergunta.setText(getString(R.string.pergunta_avaliar));
					btnOpcaoNao.setText(getString(R.string.opcao_nao));
					btnOpcaoSim.setText(getString(R.string.opcao_sim));

				}else if (statusPergunta == Constantes.AVALIAR_APP) {

						pwindo.dismiss();
						sharedPref.edit().putBoolean("avaliou_app", true).commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_google_play))));

				} else if (statusPergunta == Constantes.FEEDBACK_APP) {

						pwindo.dismiss();
						sharedPref.edit().putBoolean("avaliou_app", true).commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_google_form))));

				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();
		// Inflates the history menu; the toolbar's up arrow arrives as android.R.id.home in
		// onOptionsItemSelected.
		menuInflater.inflate(R.menu.menu_historico_pd_refl, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
        int id = item.getItemId();

        if ( id == R.id.historico ) {
            intent = new Intent(this, HistoricoPalavraDia.class);
            startActivity(intent);
        } else if(id == android.R.id.home) {
            // CLEAR_TOP returns to an existing TelaInicial in the back stack instead of stacking a
            // new one; this screen is finished too.
            intent = new Intent(getApplicationContext(), TelaInicial.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

		return true;

	}

	/**
	 * Schedules the repeating daily-verse alarm at the record's stored hour and minute, unless a
	 * notification was already recorded for today.
	 */
	public void notificarPalavraDoDia() {

		if (sharedPref == null) {
			sharedPref = getSharedPreferences("BibliaSagrada", MODE_PRIVATE);
		}

		sharedPref.getBoolean("palavra_do_dia_agendada", false);

		// Hour and minute come from the daily record, not from preferences.
		int hora = palavraDia.getHora();
		int minuto = palavraDia.getMinuto();

        Calendar calendarAtual = Calendar.getInstance();
        Calendar calendarHistorico = Calendar.getInstance();


        // The last-notification time is in epoch milliseconds. Comparing the year as well keeps
        // the same day number in different years, such as day 40 of two years, from counting as
        // the same day.
        calendarHistorico.setTimeInMillis(palavraDia.getDataUltimaNotificacao());

        // An alarm is scheduled only when today's date differs from the day of the last
        // notification.
        if (calendarAtual.get(Calendar.DAY_OF_YEAR) != calendarHistorico.get(Calendar.DAY_OF_YEAR)
                || calendarAtual.get(Calendar.YEAR) != calendarHistorico.get(Calendar.YEAR)) {
            // Keeps today's date and the current seconds, changing only the hour and minute. If
            // that time has already passed today, the trigger lies in the past and AlarmManager
            // delivers it right away.
            calendarAtual.set(Calendar.HOUR_OF_DAY, hora);
            calendarAtual.set(Calendar.MINUTE, minuto);

            // From Android 12 (S) a PendingIntent must declare its mutability. Reusing request
            // code ID_ALARM with FLAG_UPDATE_CURRENT updates the same PendingIntent, so setting
            // the alarm again replaces the earlier one rather than adding a second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                        Constantes.ID_ALARM, new Intent(this, NotificarPalavraDoDia.class),
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendarAtual.getTimeInMillis(),
                        tempoRepetir, // Valor em MS (Milisegundos)
                        pendingIntent);

                // Marks in preferences that the daily alarm has been set.
                sharedPref.edit().putBoolean("palavra_do_dia_agendada", true).apply();
            } else {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                        Constantes.ID_ALARM, new Intent(this, NotificarPalavraDoDia.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendarAtual.getTimeInMillis(),
                        tempoRepetir, // Valor em MS (Milisegundos)
                        pendingIntent);

                sharedPref.edit().putBoolean("palavra_do_dia_agendada", true).apply();
            }
        }
	}

	@Override
	public void onClick(View view) {

		// The record stores 1-based positions, but Principal receives them minus one. For example,
		// book 1, chapter 3, verse 16 is sent as 0, 2, 15.
		if (view == btnContinuarLendo) {

			Intent intent = new Intent(this, Principal.class);

			int idLivro = palavraDia.getIdLivro();
			int capitulo = palavraDia.getCapitulo();
			int nroVersiculo = palavraDia.getNroVersiculo();

			intent.putExtra("livro", idLivro - 1);
			intent.putExtra("capitulo", capitulo - 1);
			intent.putExtra("nroVersiculo", nroVersiculo - 1);
			startActivity(intent);
			finish();

		} else if (view == btnCompartilhar) {

            // Shares the text as shown on screen, which matches the record after onCreate.
            String versiculo = txvVersiculoDoDia.getText().toString();
            String textoVersiculo = txvPalavraDoDia.getText().toString();

            LogUtils logUtils = new LogUtils(this);

            // Logs the share with the book, chapter, translation and the reflection's verse list
            // before opening the share sheet.
            logUtils.sendShareVerses(
                    String.valueOf( palavraDia.getIdLivro() ),
                    String.valueOf( palavraDia.getCapitulo() ),
                    traducaoSelecionada, listVersiculosCompartilhar );

			AndroidUtils.compartilharVersiculo(this, versiculo, textoVersiculo, traducaoSelecionada);

		} else if (view == btnReflexao) {
            // Opens the reflection screen and closes this one.
            startActivity( new Intent(this, Reflexao.class));
            finish();
        }
	}

    /**
     * Stores the time of display in epoch milliseconds under "ult_apresentacao_tela_propaganda",
     * then opens the premium screen.
     */
    public void showTelaPropaganda(){

        sharedPref.edit().putLong("ult_apresentacao_tela_propaganda", (new Date()).getTime() ).apply();
        startActivity( new Intent(this, TelaSejaPremium.class));
    }

    /**
     * Popup variant of the premium screen; the width and height are multiplied by 1, so it covers
     * the full display. Both buttons only close it.
     */
    public void showTelaPropaganda_old(){

        sharedPref.edit().putLong("ult_apresentacao_tela_propaganda", (new Date()).getTime() ).apply();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View layout = layoutInflater.inflate(R.layout.tela_propaganda, null);

        Double width = Math.ceil( displayMetrics.widthPixels * 1 );
        Double Height = Math.ceil( displayMetrics.heightPixels * 1);
        PopupWindow pwindo = new PopupWindow(layout, width.intValue(), Height.intValue(), true);

        pwindo.setOutsideTouchable(true);
        pwindo.setTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            }
        }, 1000L);

        ImageButton btnFechar = (ImageButton)layout.findViewById(R.id.btnFechar);
        btnFechar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });

        Button btnAssinar = (Button)layout.findViewById(R.id.btnAssinar);
        btnAssinar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });

    }

    /**
     * Shows a plain message dialog with a single OK button that just closes it.
     */
    void alert( String msg ) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);

        bld.setMessage(msg);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Called by Pagamento with the result of the payment check. The static flag must be set before
     * showAds, which reads it.
     */
    @Override
    public void statusPagamentoVerificado(String status, Boolean isPremium) {
        TelaInicial.isPremium = isPremium;
        showAds();
    }

    /**
     * After the default back handling, returns to an existing TelaInicial via CLEAR_TOP and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), TelaInicial.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
