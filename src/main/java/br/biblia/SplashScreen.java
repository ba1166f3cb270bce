/*
 * Shows a splash layout, then after a timer picks the next screen, starts it and finishes itself.
 * onCreate calls LocaleHelper with the saved language, shows the version text, checks Google Play
 * services, subscribes to messaging topics and starts a Remote Config fetch. That fetch's listener
 * overwrites static day thresholds that run() and other classes read later. run() is the Runnable
 * the Handler fires. Intents with extras go by those extras, and the rest walk a priority chain of
 * login, promotional, daily phrase, commitment and home screens, gated by flags and dates in the
 * "BibliaSagrada" preferences.
 */
package br.biblia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import br.biblia.model.Comprometimento;
import br.biblia.model.Engajamento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.LocaleHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SplashScreen extends Activity implements Runnable {
    Handler handler;
    /**
     * Milliseconds between posting this Runnable and run() choosing the next screen.
     */
    private final int DELAY = 1500;
    /**
     * Set from the Remote Config key "mural_eventos_visivel"; stays false unless a fetch succeeds
     * in this process.
     */
    public static boolean SHOW_EVENT_WALL = false;

    private SharedPreferences sharedPref;
    FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Minimum whole days after "closeButtonDate" before verificarInscricao allows the login screen
     * again; 15 until Remote Config replaces it.
     */
    static int show_login_user = 15;
    /**
     * Only written here, from the Remote Config key "show_tela_convidar_amigos".
     */
    public static int show_view_invitation = 15;
    /**
     * Minimum whole days after "naoSeIncreverAgora" before the promotional screen may show again.
     */
    static int show_tela_promocional_youtube = 2;

    /**
     * Request code that onActivityResult matches to restart the timer.
     */
    private int LIBERAR_POST_NOTIFICATION = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        handler = new Handler();
        // The timer is posted before the fetch starts, so if Remote Config answers after DELAY,
        // run() decides with the static defaults.
        handler.postDelayed(this, DELAY);

        AndroidUtils.limpaTabelaPalavraDia(this);

        sharedPref = getApplicationContext().getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        String idioma;

        // The language is set only when a choice was stored, and here only on API 26+;
        // attachBaseContext also wraps the context through LocaleHelper on every version.
        if (sharedPref != null && sharedPref.contains("idiomaSelecionado")) {
            idioma = sharedPref.getString("idiomaSelecionado", "pt");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                LocaleHelper.setLocale(getApplicationContext(), idioma);
        }

        String v = AndroidUtils.getVersionName();
        // The version name is inserted into the formatted string resource.
        v = getString(R.string.versao, v);
        ((TextView) findViewById(R.id.txvVersao)).setText(v);

        try {

            int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (isAvailable != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, isAvailable
                        , 0, null).show();
                // This return skips messaging and Remote Config (the static defaults stay); the
                // timer posted above still fires with the preferences already read.
                return;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Each subscription is attempted in order; a failure is only logged and does not stop
            // Remote Config or engagement.
            FirebaseMessaging.getInstance().subscribeToTopic("Geral");
            FirebaseMessaging.getInstance().subscribeToTopic("geral_android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getParametrosRemoteConfigFirebase();

        Engajamento.validaInsercaoEngajamento(this);

    }

    private void getParametrosRemoteConfigFirebase() {
        try {


            FirebaseApp.initializeApp(this);
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // No options are set, so the library's default fetch settings apply.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();

            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // The listener is bound to this activity, so it is dropped if the activity stops
            // before the fetch completes.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this,
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // On failure the statics keep their current values, the declared
                            // defaults or those from an earlier success in the same process.
                            if (task.isSuccessful()) {
                                // The values read below come from the config the completed task
                                // activated; this second call's result is not awaited.
                                firebaseRemoteConfig.fetchAndActivate();
                                // Long values are cast to int and stored in static fields so later
                                // screens read them without the Remote Config instance.
                                show_login_user = (int) firebaseRemoteConfig.getLong("show_login_user");
                                show_view_invitation = (int) firebaseRemoteConfig.getLong("show_tela_convidar_amigos");
                                show_tela_promocional_youtube = (int) firebaseRemoteConfig.getLong("show_tela_promocional_youtube");
                                SHOW_EVENT_WALL = firebaseRemoteConfig.getBoolean("mural_eventos_visivel");
                                AndroidUtils.st_show_tela_propaganda_assinatura = (int) firebaseRemoteConfig.getLong("show_tela_propaganda_assinatura");
                                Comprometimento.st_show_tela_comprometimento_devocional = (int) firebaseRemoteConfig.getLong("show_tela_comprometimento_devocional");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets resources load in the saved language before onCreate
        // runs.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal only shows a toast; either way a new Handler re-posts run() after DELAY so the
        // splash still moves on.
        if (requestCode == LIBERAR_POST_NOTIFICATION) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Para você receber notificação do aplicativo você precisará liberar a permissão posteriormente", Toast.LENGTH_SHORT).show();
            }

            handler = new Handler();
            handler.postDelayed(this, DELAY);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (Back) or its recreation must not let the pending timer open the
        // next screen.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {


        // Both are evaluated before branching, though only the no-extras branch uses them.
        boolean showTelaConviteEAT = verificarInscricao();
        boolean showTelaYoutube = validarCondicoesPromocional();


        Intent it = null;

        // A launch from recents still carries the old extras, so the flag check keeps those
        // openings on the normal chain.
        if (getIntent().getExtras() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {

            if (getIntent().getExtras().containsKey("link")) {
                Uri webpage = Uri.parse(getIntent().getExtras().getString("link"));
                it = new Intent(Intent.ACTION_VIEW, webpage);
            } else {
                //Verifica se a opção do usuário é mostrar a frase do dia uma vez por dia
                if (verificaAberturaFrase()) {
                    if (AndroidUtils.isNetworkAvailable(this)) {
                        // The phrase screen is used only when online; offline opens the home
                        // screen instead.
                        it = new Intent(this, FraseAbertura.class);
                    } else {
                        it = new Intent(this, TelaInicial.class);
                    }
                } else {
                    it = new Intent(this, TelaInicial.class);
                }

            }
        } else {

            // The first true check wins. Example: online, no "createUser", "closeButtonDate" 20
            // days ago and show_login_user 15 gives LoginNew even if the promotional screen also
            // qualifies.
            if (showTelaConviteEAT) {
                it = new Intent(this, LoginNew.class);
            } else if (showTelaYoutube) {
                it = new Intent(this, TelaPromocional.class);
            } else if (verificaAberturaFrase()) {
                if (AndroidUtils.isNetworkAvailable(this)) {
                    it = new Intent(this, FraseAbertura.class);
                } else {
                    it = new Intent(this, TelaInicial.class);
                }


            } else if (AndroidUtils.regrasTelaComprometimento(this)) {
                it = new Intent(this, TelaComprometimento.class);

            } else {
                it = new Intent(this, TelaInicial.class);
            }
        }


        startActivity(it);
        // Finishing keeps the splash out of the back stack.
        finish();

    }

    /**
     * Returns true at most once per calendar day and stores the time when it does. run() calls it
     * before the network check, so an offline opening still uses up that day's phrase.
     */
    private Boolean verificaAberturaFrase() {
        try {


            // With the daily option off, the stored date is left untouched and the result is
            // false; any exception also yields false.
            if (sharedPref != null && AndroidUtils.getOpenPhraseDaily(this)) {
                if (!sharedPref.contains("verify_phrase_day")) {
                    // The first check stores today and shows the phrase, so later openings on the
                    // same day return false.
                    setarDataAberturaFrase();
                    return true;
                } else {

                    Calendar diaSalvo = Calendar.getInstance();

                    diaSalvo.setTimeInMillis(this.sharedPref.getLong("verify_phrase_day", 0));


                    Calendar hoje = Calendar.getInstance();

                    int diaAtual = hoje.get(Calendar.DAY_OF_YEAR);

                    // Day of the year and year are compared, so only an opening earlier today
                    // counts as the same day and returns false.
                    if (diaAtual != diaSalvo.get(Calendar.DAY_OF_YEAR) || hoje.get(Calendar.YEAR) != diaSalvo.get(Calendar.YEAR)) {
                        setarDataAberturaFrase();
                        return true;
                    } else {
                        return false;
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setarDataAberturaFrase() {

        try {


            if (sharedPref != null) {


                Calendar calendar = Calendar.getInstance();
                Long currentTime = calendar.getTimeInMillis();
                // commit writes synchronously, so the date is stored before run() starts the next
                // activity.
                sharedPref.edit().putLong("verify_phrase_day", currentTime).commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means the login screen should show. It is false offline, false once "createUser" is
     * stored as true, and false while the last close is under show_login_user days old; without a
     * close date it is true.
     */
    public boolean verificarInscricao() {

        if (!AndroidUtils.isNetworkAvailable(this))
            return false;


        if (sharedPref != null) {

            if (sharedPref.contains("createUser") && this.sharedPref.getBoolean("createUser", true))
                return false;

            if (sharedPref.contains("closeButtonDate") && this.sharedPref != null) {

                Calendar now = Calendar.getInstance();
                Date dataOculta = new Date((this.sharedPref.getLong("closeButtonDate", 0)));

                // A stored time in the future gives a negative difference, which is below any
                // positive threshold and keeps the screen hidden.
                long diff = now.getTime().getTime() - dataOculta.getTime();

                // dias em que será exibido.
                if (TimeUnit.MILLISECONDS.toDays(diff) < show_login_user)
                    return false;


            }
        }
        return true;
    }

    /**
     * Same rules as verificarInscricao for the promotional screen, keyed on "usuarioInscrito" and
     * "naoSeIncreverAgora".
     */
    public boolean validarCondicoesPromocional() {

        if (!AndroidUtils.isNetworkAvailable(this))
            return false;


        if (sharedPref != null) {

            if (sharedPref.contains("usuarioInscrito") && this.sharedPref.getBoolean("usuarioInscrito", false))
                return false;

            if (sharedPref.contains("naoSeIncreverAgora") && this.sharedPref != null) {

                Calendar now = Calendar.getInstance();
                Date dataOculta = new Date((this.sharedPref.getLong("naoSeIncreverAgora", 0)));

                long diff = now.getTime().getTime() - dataOculta.getTime();

                // dias em que será exibido.
                if (TimeUnit.MILLISECONDS.toDays(diff) < show_tela_promocional_youtube)
                    return false;

            }
        }

        return true;
    }


}
