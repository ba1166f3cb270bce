/*
 * Home screen that links each menu button to another screen or to an about dialog. It checks for a
 * newer app version in two ways: a web-service call when the network is up, and Firebase Remote
 * Config values compared with the build's version code. It also handles the in-app purchase that
 * removes ads. Binding to the billing service in onCreate leads to onServiceConnected, which reads
 * owned purchases into the static isPremium flag. retirarPropaganda starts the purchase flow and
 * onActivityResult reads its outcome. mService stays null until the connection callback runs, so
 * every billing call depends on that order.
 */
package br.biblia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import br.biblia.WebService.MetodosWS;
import br.biblia.util.AndroidUtils;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public class TelaInicial_old extends Activity {
    /**
     * Billing proxy: set in onServiceConnected, cleared in onServiceDisconnected;
     * consultaItensComprados and retirarPropaganda dereference it, and in retirarPropaganda a null
     * ends in the catch's error alert.
     */
    IInAppBillingService mService;
    /**
     * A new random value is made for each purchase attempt and sent as the developer payload of
     * the buy request.
     */
    UUID developerPayload;
    /**
     * Request code that onActivityResult matches to recognise the purchase result.
     */
    static final int RC_REQUEST = 99;
    static final String SKU_PREMIUM = "premium";
    /**
     * Static, so it outlives this instance within the process; the code here only ever sets it to
     * true.
     */
    static boolean isPremium;
    private SharedPreferences sharedPref;
    FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before the content view is set, so it comes ahead of
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        // Private preferences file where the remote version info and the last interstitial time
        // are stored.
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);

        setContentView(R.layout.tela_inicial_old);

        // The web-service version check runs only with a connection; its result is handled in
        // TelaInicalAsynkTask.onPostExecute.
        if (AndroidUtils.isNetworkAvailable(this)) {
            new TelaInicalAsynkTask().execute();
        }

        // Each navigation button below starts its screen from the application context without
        // extras.
        Button btnFerramentas = (Button) findViewById(R.id.btnFerramentas);
        btnFerramentas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        Configuracoes.class);
                startActivity(i);
            }
        });

        Button btnPesquisa = (Button) findViewById(R.id.btnPesquisa);
        btnPesquisa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        Pesquisa.class);
                startActivity(i);
            }
        });

        Button btnLivros = (Button) findViewById(R.id.btnLivros);
        btnLivros.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        Principal.class);
                startActivity(i);
            }
        });

        Button btnSobre = (Button) findViewById(R.id.btnSobre);
        btnSobre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The about dialog is built inline; its only button cancels it.
                AlertDialog.Builder janelaSobre = new AlertDialog.Builder(TelaInicial_old.this);

                janelaSobre.setTitle("Informações");
                janelaSobre.setIcon(R.drawable.icone_sobre);
                janelaSobre.setMessage("BÍBLIA SAGRADA"
                                + " \n\nTradução: \nJoão Ferreira de Almeida"
                                + " \n\nEdição: \nRevista e Corrigida"
                        + "\n\nVersão do aplicativo: \n" + "2.4.0"
                                + " \n\nDesenvolvido por: \nEmpresa Exemplo"
                                + " \n\nContato: \ncontato@exemplo.example");


                janelaSobre.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                janelaSobre.show();
            }
        });

        Button btnPalavraDia = (Button) findViewById(R.id.btnPalavraDia);
        btnPalavraDia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        PalavraDia.class);
                startActivity(i);
            }
        });

        Button btnMarcados = (Button) findViewById(R.id.btnVersiculosMarcados);
        btnMarcados.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        VersiculosMarcadosScreen.class);
                startActivity(i);
            }
        });


        // Iniciando a integração com a cobrança do In-app billing
        Button fRemoverPropaganda = (Button) findViewById(R.id.btnRemoverPropaganda);

        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the bind intent explicit, which bindService requires on current Android
        // versions.
        serviceIntent.setPackage("com.android.vending");
        // Binding is asynchronous; the proxy arrives later through mServiceConn.
        bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);

        // Realizando verificação do GoogleApi
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Without usable Play Services, an error dialog is shown and onCreate returns, so the link
        // extra and the Remote Config check are skipped for this launch.
        if (status != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, status, 0, null).show();
            return;
        }

        // recupera o link passado nos extras da intent e o abre
        Bundle b = getIntent().getExtras();
        // A "link" extra is opened with ACTION_VIEW in whatever app handles that URI.
        if (b != null && b.containsKey("link")) {
            Uri uri = Uri.parse(b.getString("link"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Builder defaults are used unchanged, with no custom fetch interval.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Valores default
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Consulta valores no Firebase Remote Config
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // Após a consulta, sempre ativar o valor
                    firebaseRemoteConfig.fetchAndActivate();

                    String strVersionCode = firebaseRemoteConfig.getString("version_code");
                    String linkPlayStore = firebaseRemoteConfig.getString("link_play_store");

                    // The remote version_code must be a decimal integer string; parseInt throws
                    // otherwise.
                    int versionCode = Integer.parseInt(strVersionCode);

                    // Both values are cached in the preferences; commit writes them synchronously.
                    sharedPref.edit().putInt("version_code", versionCode).commit();
                    sharedPref.edit().putString("link_play_store", linkPlayStore).commit();

                    // Versão remota mais nova que a instalada
                    if(versionCode > BuildConfig.VERSION_CODE) {

                        // For example, remote 25 against installed 24 shows the update popup
                        // carrying the store link.
                        AndroidUtils a = new AndroidUtils(linkPlayStore);
                        a.popup(TelaInicial_old.this, getWindowManager(), R.string.titulo_nova_versao,
                                R.string.mensagem_atualizar_aplicativo, R.drawable.icone_sobre);
                    }

                }
            }
        });
    }

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Wraps the binder in the AIDL interface, then queries purchases right away, since
            // this is the first point where mService is usable.
            mService = IInAppBillingService.Stub.asInterface(service);
            consultaItensComprados();
        }
    };

    /**
     * Asks billing API version 3 for owned "inapp" purchases with a null continuation token, so
     * only the first page is read. A response code of 0 is success. Each JSON entry whose
     * purchaseState is 0 and productId is "premium" sets isPremium. Any exception, including a
     * null mService or bad JSON, is only logged, and isPremium keeps its value.
     */
    public void consultaItensComprados() {
        try {
            Bundle ownerItems = mService.getPurchases(3, getPackageName(),
                    "inapp", null);

            int response = ownerItems.getInt("RESPONSE_CODE");
            if (response == 0) {

                // Despite the name, each element is a purchase-data JSON string, not a bare
                // product id.
                ArrayList<String> ownedSkus = ownerItems
                        .getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                for (int i = 0; i < ownedSkus.size(); ++i) {

                    String purchaseData = ownedSkus.get(i);
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    int purchaseState = jo.getInt("purchaseState");

                    if (purchaseState == 0) {
                        if (productId.equals(SKU_PREMIUM)) {
                            isPremium = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Remove a propaganda através da compra do item produto
    public void retirarPropaganda(View view) {
        // Premium users only get an alert. Otherwise a fresh payload is made, a buy intent is
        // fetched, and the flow starts with RC_REQUEST so onActivityResult receives the outcome.
        try {
            if (!isPremium) {
                developerPayload = UUID.randomUUID();

                Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                        SKU_PREMIUM, "inapp", developerPayload.toString());
                // If the bundle holds no BUY_INTENT, getIntentSender throws and the catch shows
                // the error alert.
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(
                        "BUY_INTENT");

                // The three zeros are flagsMask, flagsValues and extraFlags, so no intent flags
                // are changed.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        RC_REQUEST,
                        new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));
            } else {

                alert("Os anúncios já foram removidos do aplicativo");

            }

        } catch (Exception e) {
            alert("Ocorreu um erro inesperado ao tentar conexão com os serviços do Google Play.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Processar o resultado da compra
        if (requestCode == RC_REQUEST) {

            // data can be null; a null purchaseData makes the JSONObject constructor throw, and
            // the catch only logs it.
            String purchaseData = data != null ? data
                    .getStringExtra("INAPP_PURCHASE_DATA") : null;

            // Identiificar se compra foi realizada com sucesso
            if (resultCode == RESULT_OK) {
                try {

                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    int purchaseState = jo.getInt("purchaseState");

                    // Same rule as consultaItensComprados: state 0 and the premium product id set
                    // the flag.
                    if(purchaseState==0){
                        if(productId.equals(SKU_PREMIUM)){
                            isPremium=true;
                            alert("Parabéns, o processo foi realizado com sucesso. Ao iniciar o aplicativo as propagandas não serão mais apresentadas.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Any result other than RESULT_OK, a user cancel included, lands here.
                alert("A compra não foi realizada");

            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when the connection callback has already set mService.
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The neutral button has a null listener, so pressing it just dismisses the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }


    /**
     * Runs the web-service call off the main thread and shows the popup on the UI thread in
     * onPostExecute.
     */
    class TelaInicalAsynkTask extends AsyncTask<Void, Void, Void> {

        /**
         * An empty string means no newer version, so no popup is shown.
         */
        String url = "";

        @Override
        protected Void doInBackground(Void... params) {
            MetodosWS ws = new MetodosWS();
            url = ws.versaoAntiga();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(!url.equals("")){
                AndroidUtils a = new AndroidUtils(url);
                a.popup(TelaInicial_old.this, getWindowManager(), R.string.titulo_nova_versao, R.string.mensagem_atualizar_aplicativo, R.drawable.icone_sobre);
            }
        }
    }

    /**
     * Returns true at most once per 8 hours (8 × 3600 × 1000 = 28,800,000 ms) and stores the
     * current time each time it does. On the first call the stored value is 0. The local copy
     * stays 0 after the write, so the elapsed time equals the whole epoch time and the call
     * returns true. Example: shown at 10:00 and checked at 18:30 gives 30,600,000 ms elapsed, so
     * it returns true.
     */
    public boolean mostrarIntersticialAd() {
        boolean mostrarIntersticialAd = false;

        long lastAtualization = sharedPref.getLong("ultima_apresentacao", 0);

        if (lastAtualization == 0) {
            sharedPref.edit().putLong("ultima_apresentacao", System.currentTimeMillis()).commit();
        }

        long lastInitialization = Calendar.getInstance().getTimeInMillis() - lastAtualization;

        // 8 horas em milissegundos
        if (lastInitialization > 28800000L) {
            mostrarIntersticialAd = true;
            sharedPref.edit().putLong("ultima_apresentacao", System.currentTimeMillis()).commit();
        }

        return mostrarIntersticialAd;
    }
}
