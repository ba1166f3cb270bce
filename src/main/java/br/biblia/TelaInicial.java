/*
 * Start screen of the Bible app, which wires up ads, the purchase check, remote configuration and
 * the notification permission when it is created. On a first launch with a system language other
 * than Portuguese, it picks a translation and may download that translation's database while the
 * home tiles are locked. The tiles and the search field lead to the other screens. State is shared
 * through the "BibliaSagrada" preferences and a few static fields that other screens can read,
 * such as the ad grace periods and `idiomaSistema`.
 */
package br.biblia;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.listener.PagamentoListener;
import br.biblia.purchase.Pagamento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class TelaInicial extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener, View.OnTouchListener, PagamentoListener {

    /**
     * The activity itself is the listener for the search field (editor action and touch), for
     * every tile (click) and for the purchase callback.
     */
    EditText edtPesquisa;
    LinearLayout llBiblia, llPalavraDia, llMaisOpcoes, llVersiculosMarcados, llDevocional, llLiberarNotificacoes;
    private static final String TAG = "BIBLIA TelaInicial";
    SharedPreferences sharedPref;
    /**
     * Request code that pairs `ValidateNotification`'s permission request with its answer in
     * `onRequestPermissionsResult`.
     */
    private int LIBERAR_POST_NOTIFICATION = 200;

    /**
     * Starts as "pt" and is replaced in `onCreate` by the device language. `onCreateOptionsMenu`
     * reads it to decide whether the dictionary and hymnal entries appear.
     */
    static String idiomaSistema = "pt";

    FirebaseRemoteConfig firebaseRemoteConfig;
    ActionBar actionBar;

    /*Variavies de controle das Propagandas*/
    public static boolean isPremium = false;
    /**
     * Ad grace periods; these defaults stay in effect until the remote config callback overwrites
     * them with the fetched values.
     */
    public static int show_ads_days = 2;
    public static int show_ads_hours = 1;

    /**
     * The progress overlay (`llProgressBar`) that the download task shows while it runs and hides
     * when it ends.
     */
    RelativeLayout llprogressVersoesDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes before
        // `setContentView`.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_inicial);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(AdMobUtil.testDevices());
        MobileAds.setAppMuted(true);

        // Creates the `Pagamento` with this activity, which implements `PagamentoListener`. It
        // runs before the delayed subscription runnable below, which dereferences `pagamento`.
        verificaPagamentos();

        // Assigned before the language check below and before the remote config callback, both of
        // which write to these preferences.
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);

        edtPesquisa = (EditText) findViewById(R.id.edtPesquisa);
        edtPesquisa.setOnEditorActionListener(this);
        edtPesquisa.setOnTouchListener(this);

        llBiblia = (LinearLayout) findViewById(R.id.llBiblia);
        llBiblia.setOnClickListener(this);

        llPalavraDia = (LinearLayout) findViewById(R.id.llPalavraDia);
        llPalavraDia.setOnClickListener(this);

        llDevocional = (LinearLayout) findViewById(R.id.llDevocional);
        llDevocional.setOnClickListener(this);

        llVersiculosMarcados = (LinearLayout) findViewById(R.id.llVersiculosMarcados);
        llVersiculosMarcados.setOnClickListener(this);

        llMaisOpcoes = (LinearLayout) findViewById(R.id.llMaisOpcoes);
        llMaisOpcoes.setOnClickListener(this);

        llLiberarNotificacoes = (LinearLayout) findViewById(R.id.llLiberarNotificacoes);
        llLiberarNotificacoes.setOnClickListener(this);

        llprogressVersoesDialog = (RelativeLayout) findViewById(R.id.llProgressBar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        getParametrosRemoteConfigFirebase();

        AndroidUtils.setDeviceInWebService(this, 0);

        //INICIA MECANISMO PARA BUSCAR BIBLIA CASO O IDIOMA DO SISTEMA SEJA DIFERENTE DE PT
        idiomaSistema = AndroidUtils.getLanguageSystem(getApplicationContext());
        /*Aqui ve se a variavel de preferencia esta vazia*/
        if (!sharedPref.contains("traducao") && !sharedPref.contains("idiomaSelecionado") && !idiomaSistema.equals("pt")) {

            //Coloca em preferencia qual o idioma que sera utilizado
            if (AndroidUtils.isNetworkAvailable(this)) {

                String url = null;
                // Example: system "en" with network gives `idiomaSelecionado` "en". If
                // `checkedDownloadFileBases` reports true, NIV-EN is downloaded and its "traducao"
                // is written when the task ends; otherwise "traducao" is set to NIV-EN at once.
                // Any language other than en or es falls back to ARC with "pt".
                switch (idiomaSistema) {
                    case "en":
                        url = Constantes.URL_BASE_NVI_EN;
                        if (AndroidUtils.checkedDownloadFileBases(getApplicationContext(), "NIV-EN")) {
                            // The download runs asynchronously, so `onCreate` continues while the
                            // home tiles are disabled by the task.
                            new DownloadVersaoAsyncTask("NIV-EN", url).execute();
                            AndroidUtils.salvarVersaoSelecionada(this, "NIV-EN", null, null);
                        } else {
                            sharedPref.edit().putString("traducao", "NIV-EN").apply();
                        }
                        sharedPref.edit().putString("idiomaSelecionado", idiomaSistema).apply();
                        break;

                    case "es":
                        url = Constantes.URL_BASE_NVI_ES;
                        if (AndroidUtils.checkedDownloadFileBases(getApplicationContext(), "NVI-ES")) {
                            new DownloadVersaoAsyncTask("NVI-ES", url).execute();
                            AndroidUtils.salvarVersaoSelecionada(this, "NVI-ES", null, null);
                        } else {
                            sharedPref.edit().putString("traducao", "NVI-ES").apply();
                        }
                        sharedPref.edit().putString("idiomaSelecionado", idiomaSistema).apply();
                        break;

                    default:
                        sharedPref.edit().putString("traducao", "ARC").apply();
                        sharedPref.edit().putString("idiomaSelecionado", "pt").apply();
                        break;
                }
            } else {
                Snackbar.make(getWindow().getDecorView(), getString(R.string.erro_download_idioma), Snackbar.LENGTH_LONG).show();
            }
        }

        // Extras are handled only on a fresh start. A recreation, such as after rotation, would
        // otherwise replay the rewarded ad or the subscription flow.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                final String metodo = extras.getString("metodo");//metodo do pagamento
                final String namePlan = extras.getString("name_plan");//produto comprado
                // Vindo do conselheiro: o vídeo premiado libera o conselheiro por uma hora.
                if (extras.getBoolean("assistir_video_conselheiro") && AdMobUtil.mRewardedAd != null) {
                    AdMobUtil.mRewardedAd.show(this, recompensa -> sharedPref.edit().putLong("liberacao_conselheiro", System.currentTimeMillis()).apply());
                    // Clearing the shared ad reference means the same rewarded ad is never shown a
                    // second time.
                    AdMobUtil.mRewardedAd = null;
                }
                if ("retirarPropaganda".equals(metodo)) {
                    // Runs on the main thread's looper 600 ms after `onCreate`. It starts the
                    // subscription for the plan name passed in the extras, which may be null if
                    // the extra was absent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagamento.realizarAssinatura(namePlan);
                        }
                    }, 600);
                }
            }
        }

        // `POST_NOTIFICATIONS` is a runtime permission only from API 33. On older versions nothing
        // is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionCheck = ContextCompat.checkSelfPermission(
                    this, POST_NOTIFICATIONS);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.title_notification));
                // The dialog cannot be dismissed by back or outside taps, so the permission
                // request is reached only through OK.
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.desc_notification));
                dialog.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ValidateNotification();
                            }
                        }
                );
                dialog.show();
            }
        }
    }

    private void ValidateNotification() {
        // The answer arrives in `onRequestPermissionsResult` with this request code.
        ActivityCompat.requestPermissions(this, new String[]{POST_NOTIFICATIONS}, LIBERAR_POST_NOTIFICATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LIBERAR_POST_NOTIFICATION) {
            // Only one permission is requested, so only the first result is read. A denial, or
            // an interrupted request with no result, shows the row that explains how to allow
            // notifications.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                llLiberarNotificacoes.setVisibility(View.VISIBLE);
            } else {
                llLiberarNotificacoes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class, so it reads and writes the activity's views, `sharedPref` and `actionBar`
     * directly. The download outcome travels from `doInBackground` to `onPostExecute` through
     * `validarDownload`, not through the returned value.
     */
    class DownloadVersaoAsyncTask extends AsyncTaskExecutor<String, String, String> {

        String versaoSelecionada, urlBase;
        boolean validarDownload = false;
        View viewDialog;
        TextView txvVersoesDialogTempo;
        final ProgressBar progressBarDialog;

        /**
         * Looks up the overlay views once, when the task is built on the main thread. The
         * background loop then only posts updates to them.
         */
        public DownloadVersaoAsyncTask(String versaoSelecionada, String urlBase) {
            this.versaoSelecionada = versaoSelecionada;
            this.urlBase = urlBase;
            viewDialog = findViewById(R.id.llProgressBar);
            txvVersoesDialogTempo = (TextView) viewDialog.findViewById(R.id.txvVersoesDialogTempo);
            progressBarDialog = (ProgressBar) findViewById(R.id.progressBarVersoesDialog);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showOptionMenus(false);
        }

        /**
         * `false` locks the tiles that open Bible content and the search field, hides the action
         * bar and shows the overlay; `true` undoes all of this. `onPreExecute` and `onPostExecute`
         * call it as a pair.
         */
        private void showOptionMenus(boolean isEnabled) {
            llBiblia.setEnabled(isEnabled);
            llPalavraDia.setEnabled(isEnabled);
            llDevocional.setEnabled(isEnabled);
            llVersiculosMarcados.setEnabled(isEnabled);
            edtPesquisa.setEnabled(isEnabled);
            if (isEnabled) {
                actionBar.show();
                llprogressVersoesDialog.setVisibility(View.GONE);
            } else {
                actionBar.hide();
                llprogressVersoesDialog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;

            try {
                int count;
                URL url = new URL(urlBase);
                URLConnection conexao = url.openConnection();
                conexao.connect();
                // obtem o tamanho do arquivo
                int lenghtOfFile = conexao.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                output = new FileOutputStream(getApplicationContext().getDatabasePath("Biblia" + versaoSelecionada + ".db"));
                byte data[] = new byte[1024];
                long total = 0;
                int progresso = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // atualiza o progresso do Percentual atual
                    final int totalDownload = (int) (total * 100 / lenghtOfFile);

                    // If statement to control progress update
                    if (totalDownload > progresso) {
                        progresso = totalDownload; // Guarda a ultima variavel para comparar com os proximos valores
                        // Views may only be touched on the main thread, so each progress change is
                        // posted through `runOnUiThread`.
                        TelaInicial.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txvVersoesDialogTempo.setText(String.format("%d%%", totalDownload));
                                progressBarDialog.setProgress(totalDownload);
                            }
                        });

                        Log.i("AsyncTaskRunner", "Download " + versaoSelecionada + " " + progresso);
                    }
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // fechando streams de output e input
                output.close();
                input.close();
                // The download counts as valid only if the last percentage reached 100, meaning
                // the bytes read covered the reported Content-Length; with no length reported
                // (-1) a read that ran to its end counts as complete.
                if (progresso == 100 || lenghtOfFile == -1) {
                    validarDownload = true;
                }
                Log.i("AsyncTaskRunner", "Download Concluido");

            } catch (Exception e) {
                Log.i("AsyncTaskRunner", "Erro ao efetuar download " + e.getMessage());
                validarDownload = false;
            } finally {
                // A failed read or write still closes the streams opened before it.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignorada) {
                }
            }
            // The result is unused; `onPostExecute` relies on the `validarDownload` field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            //Coloca em preferencia qual idioma a app utilizara
            if (AndroidUtils.checkedDownloadFileBases(getApplicationContext(), versaoSelecionada)) {//coloca em ARC, pois ha problemas com o Download.
                versaoSelecionada = "ARC";
            }
            sharedPref.edit().putString("traducao", versaoSelecionada).apply();

            // The word of the day is rewritten only after a complete download. For versions other
            // than NIV-EN and NVI-ES, `update` stores the row as it was selected.
            if (validarDownload) {
                //Atualiza o Registro da tabela PALAVRA DO DIA para o idioma em questão
                try {
                    PalavraDiaDao palavraDiaDao = new PalavraDiaDao(getApplicationContext());
                    br.biblia.model.PalavraDia palavra = palavraDiaDao.select();
                    if (versaoSelecionada.equals("NIV-EN")) {
                        palavra.setPalavra("Isaiah 43.19");
                        palavra.setVersiculo("See, I am doing a new thing! Now it springs up; do you not perceive it? I am making a way in the wilderness and streams in the wasteland.");
                        palavra.setReflexao_id(1);
                    } else if (versaoSelecionada.equals("NVI-ES")) {
                        palavra.setPalavra("Isaías 43.19");
                        palavra.setVersiculo("¡Voy a hacer algo nuevo! Ya está sucediendo, ¿no se dan cuenta? Estoy abriendo un camino en el desierto, y ríos en lugares desolados.");
                        palavra.setReflexao_id(1);
                    }
                    palavraDiaDao.update(palavra);

                } catch (SQLiteException e) {
                    Log.i("AsyncTaskRunner", "Erro no banco? " + e.getMessage());
                }

            } else {
                Snackbar.make(getWindow().getDecorView(), getString(R.string.erro_download_idioma_conf), Snackbar.LENGTH_LONG).show();
            }
            // Reached on both the success and failure paths, so the home screen is never left
            // locked.
            showOptionMenus(true);
        }

    } //--FIM ASYNCTASK

    /**
     * Loads defaults from `remote_config_defaults`, then fetches the remote values. The try covers
     * only this setup; the callback runs later, outside it.
     */
    private void getParametrosRemoteConfigFirebase() {
        try {
            /*CARREGA VARIAVEIS DO REMOTE CONFIG DO FIREBASE (TODAS AS VALIDACOES E PARAMETROS PARA REALIZAÇÃO DE ATUALIZAÇÃO APOS ATUALIZAÇÕES NO APP NA PLAY STORE OU ATUALIZAÇÕES DE PARAMETROS*/
            FirebaseApp.initializeApp(this);
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // Tying the listener to the activity means it is removed when the activity stops, so a
            // late answer does not touch a stopped screen.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        firebaseRemoteConfig.fetchAndActivate();
                        String version_code = firebaseRemoteConfig.getString("version_code");
                        String link_play_store = firebaseRemoteConfig.getString("link_play_store");//LINK PRO PLAYSTORE
                        // The remote values are longs, narrowed to int, and they replace the
                        // static ad grace periods for the whole app.
                        show_ads_hours = (int) firebaseRemoteConfig.getLong("show_ads_hours");//TEMPO DE CARENCIA DA PROPAGANDA EM HORAS
                        show_ads_days = (int) firebaseRemoteConfig.getLong("show_ads_days");//TEMPO DE CARENCIA DA PROPAGANDA EM DIAS
                        Constantes.API_KEY_YOUTUBE = firebaseRemoteConfig.getString("api_key_youtube");//API_KEY

                        // The parsed version is stored with the store link so that other screens
                        // can read them from the preferences.
                        int versionCodeAtual = Integer.parseInt(version_code);
                        sharedPref.edit().putInt("version_code", versionCodeAtual).apply();
                        sharedPref.edit().putString("link_play_store", link_play_store).apply();

                        // Example: a remote "57" with an installed build 56 shows the update popup
                        // with the store link; equal or lower versions show nothing.
                        if (versionCodeAtual > BuildConfig.VERSION_CODE) {//VERIFICA SE A APP ESTA ATUALIZADO, SE NÃO TIVER SERA EXIBIDO UM POP-UP.
                            AndroidUtils alert = new AndroidUtils(link_play_store);
                            alert.popup(TelaInicial.this, getWindowManager(), R.string.titulo_nova_versao, R.string.mensagem_atualizar_aplicativo, R.drawable.icone_sobre);
                        }


                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale from `LocaleHelper.onAttach` is applied here, before `onCreate`, so the
        // strings and layouts loaded later use it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    public void verificaPagamentos() {
        // Also called from `onCreate`. Each call replaces the previous `Pagamento` instance.
        this.pagamento = new Pagamento(this);
    }

    @Override
    public void statusPagamentoVerificado(String status, Boolean isPremium) {
        // The banner is decided once the store has answered (Pagamento sets isPremium first).
        AndroidUtils.consultaSeExibeAnuncio(this);
    }

    /**
     * A banner is added only when all three conditions hold: not premium, a network available, and
     * portrait orientation.
     */
    public void showAds() {
        if (!isPremium && AndroidUtils.isNetworkAvailable(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AdMobUtil.addAdView(this);
        }
    }

    /**
     * Plain message dialog; the null listener on the neutral OK button just closes it.
     */
    void alert(String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(msg);
        bld.setNeutralButton("OK", null);
        AlertDialog dialog = bld.create();
        dialog.show();
    }

    /**
     * Set by `verificaPagamentos` and read by the delayed subscription runnable in `onCreate`.
     */
    private Pagamento pagamento;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_principal, menu);
        // Menu entries are looked up by position using indexes from `Constantes`. The remove-ads
        // entry is always shown; the dictionary and hymnal entries appear only for a Portuguese
        // system language.
        menu.getItem(Constantes.MENU_SUSPENSO).getSubMenu().getItem(Constantes.SUBMENU_REMOVER_ADS).setVisible(true);
        if (idiomaSistema.equals("pt")) {
            menu.getItem(Constantes.MENU_SUSPENSO).getSubMenu().getItem(Constantes.SUBMENU_DICIONARIO).setVisible(true);
            menu.getItem(Constantes.MENU_SUSPENSO).getSubMenu().getItem(Constantes.SUBMENU_HINARIO).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_configuracoes:
                 startActivity(new Intent(this, Configuracoes.class));
                break;
            case R.id.action_dicionario:
                startActivity(new Intent(this, ListaDicionario.class));
                break;
            case R.id.action_engajamento:
                startActivity(new Intent(this, TelaEngajamento.class));
                break;
            case R.id.action_hinario:
                startActivity(new Intent(this, ListaHinario.class));
                break;
            case R.id.action_remover_ads:
                startActivity(new Intent(this, TelaSejaPremium.class));
                break;
            case R.id.action_sobre:
                AndroidUtils.sobre(this);
                break;
        }
        // Returns true for every item, including unmatched ones, so the selection is never passed
        // on.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action is handled. Other actions return false, so the field
        // keeps its default behaviour. The query may be an empty string.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(this, Pesquisa.class);
            intent.putExtra("pesquisa", this.edtPesquisa.getText().toString());
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // This row only explains how to allow notifications; it does not request the permission
        // again.
        if (v == this.llLiberarNotificacoes) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.title_notification));
            dialog.setMessage(getString(R.string.autorize_notification));
            dialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();
        } else {
            Intent intent = null;
            if (v == this.llBiblia) {
                intent = new Intent(this, Principal.class);

            } else if (v == this.llPalavraDia) {
                intent = new Intent(this, PalavraDia.class);

            } else if (v == this.llDevocional) {
                intent = new Intent(this, TelaDevocional.class);
                Bundle b = new Bundle();
                // The devotional screen receives the `chamado_via_app` flag set to 1 when it is
                // opened from this tile.
                b.putInt("chamado_via_app", 1);
                intent.putExtras(b);
            } else if (v == this.llMaisOpcoes) {
                intent = new Intent(this, ListaMaisOpcoes.class);
            } else if (v == this.llVersiculosMarcados) {
                intent = new Intent(this, VersiculosMarcadosScreen.class);
            }

            // A view that matches none of the tiles leaves the intent null, and nothing starts.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 is the right-hand drawable in the left, top, right, bottom array that
        // `getCompoundDrawables` returns.
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Counts as a tap on the search icon when the release point lies within the icon's
            // width from the field's right edge. Example: right edge 1000, icon width 64, so any x
            // of 936 or more opens the search.
            if (event.getRawX() >= (edtPesquisa.getRight() - edtPesquisa.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                Intent intent = new Intent(this, Pesquisa.class);
                intent.putExtra("pesquisa", this.edtPesquisa.getText().toString());
                startActivity(intent);
                return true;
            }
        }
        // Other touches return false, so the field still takes focus and shows the keyboard
        // normally.
        return false;
    }

    @Override
    public void onDestroy() {
        // Nothing is released here beyond the default handling.
        super.onDestroy();
    }

}
