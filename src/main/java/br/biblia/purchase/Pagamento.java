/*
 * Binds to the Play Store billing service in the constructor, and every connection outcome,
 * including a failed bind, goes through conectar. conectar rechecks purchases and replays a
 * purchase that was requested while no service was bound. verificarAssinaturas queries
 * subscriptions, then one-time products, writes the result into the shared static
 * TelaInicial.isPremium and reports one of three status strings to the activity. An active paid
 * subscription also schedules the trial-ending reminder alarm.
 */
package br.biblia.purchase;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import br.biblia.Service.NotificarVencimentoTesteGratis;
import br.biblia.TelaInicial;
import br.biblia.listener.PagamentoListener;

/**
 * Verifica, pelo serviço de cobrança da loja, se o usuário tem um plano pago e atualiza
 * TelaInicial.isPremium; quem implementa PagamentoListener recebe statusPagamentoVerificado.
 * realizarAssinatura pede à loja a compra de um plano. Uma assinatura começa com o teste grátis de 7 dias
 * que o PayWall anuncia; no 5º dia NotificarVencimentoTesteGratis avisa que ele está terminando.
 */
public class Pagamento {

    public static final String STATUS_ASSINANTE = "assinante";
    public static final String STATUS_NAO_ASSINANTE = "nao_assinante";
    public static final String STATUS_INDISPONIVEL = "indisponivel";
    /**
     * Request code for startIntentSenderForResult; the activity's onActivityResult receives it
     * together with the purchase outcome.
     */
    public static final int RC_COMPRA = 10001;
    /**
     * Number of days after purchaseTime at which the trial-ending reminder fires.
     */
    private static final long DIAS_AVISO_TESTE = 5;
    /**
     * Only purchases of these product ids count as paid; any other product the user owns is
     * ignored.
     */
    private static final List<String> PRODUTOS = Arrays.asList("plano-mensal", "plano-trimestral", "plano-semestral", "plano-anual", "premium");

    private final Activity activity;
    private IInAppBillingService servico;
    /**
     * Plan id requested while servico was null; conectar replays it once a service arrives.
     */
    private String compraPendente;

    private final ServiceConnection conexao = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            conectar(IInAppBillingService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, checks report STATUS_INDISPONIVEL and realizarAssinatura queues its plan
            // until onServiceConnected runs again.
            servico = null;
        }
    };

    public Pagamento(Activity activity) {
        this.activity = activity;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        boolean ligado = false;
        try {
            // Binds through the application context, so the connection does not depend on this
            // activity. If bindService returns false or throws, ligado stays false.
            ligado = activity.getApplicationContext().bindService(intent, conexao, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stub.asInterface(null) returns null, so a failed bind still runs conectar without a
        // service. The listener therefore hears STATUS_INDISPONIVEL right away instead of never
        // being called.
        if (!ligado) conectar(IInAppBillingService.Stub.asInterface(null));
    }

    private void conectar(IInAppBillingService servico) {
        this.servico = servico;
        verificarAssinaturas();
        // The pending id is cleared before the replay, so it runs once; if the bind failed it
        // stays queued.
        if (compraPendente != null && servico != null) {
            String plano = compraPendente;
            compraPendente = null;
            realizarAssinatura(plano);
        }
    }

    /**
     * The status stays STATUS_INDISPONIVEL when there is no service or a call throws; in both
     * cases premium is false.
     */
    public void verificarAssinaturas() {
        boolean premium = false;
        String status = STATUS_INDISPONIVEL;
        if (servico != null) {
            try {
                // Short-circuits: once a paid subscription is found, one-time products are not
                // queried, and so do not schedule any reminder.
                premium = possuiProdutoPago("subs") || possuiProdutoPago("inapp");
                status = premium ? STATUS_ASSINANTE : STATUS_NAO_ASSINANTE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Overwritten on every check, so a failed or unavailable check turns premium off for the
        // whole app.
        TelaInicial.isPremium = premium;
        if (activity instanceof PagamentoListener) {
            ((PagamentoListener) activity).statusPagamentoVerificado(status, premium);
        }
    }

    private boolean possuiProdutoPago(String tipo) throws Exception {
        // Uses version 3 of the billing API; the null continuation token asks for the list from
        // its start.
        Bundle compras = servico.getPurchases(3, activity.getPackageName(), tipo, null);
        ArrayList<String> dados = compras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // A non-zero RESPONSE_CODE or a missing data list counts as owning nothing of this type.
        if (compras.getInt("RESPONSE_CODE") != 0 || dados == null) return false;
        for (String dado : dados) {
            JSONObject jo = new JSONObject(dado);
            // purchaseState 0 marks a completed purchase; the first matching product ends the
            // scan.
            if (jo.getInt("purchaseState") == 0 && PRODUTOS.contains(jo.getString("productId"))) {
                // Only subscriptions schedule the reminder. When purchaseTime is missing, the
                // current time is used, which puts the reminder five days from now.
                if (tipo.equals("subs")) agendarAvisoFimTeste(jo.optLong("purchaseTime", System.currentTimeMillis()));
                return true;
            }
        }
        return false;
    }

    /** Agenda (ou reagenda, o mesmo alarme) o aviso de fim do teste grátis enquanto ele não passou. */
    private void agendarAvisoFimTeste(long inicioAssinatura) {
        // Example: a purchase at time T gives T + 432,000,000 ms, which is 5 days later.
        long aviso = inicioAssinatura + TimeUnit.DAYS.toMillis(DIAS_AVISO_TESTE);
        // Once that moment has passed, no alarm is set, so checks on an older subscription do
        // nothing here.
        if (aviso <= System.currentTimeMillis()) return;
        // Request code 0, the same target class and FLAG_UPDATE_CURRENT yield a matching
        // PendingIntent each time. AlarmManager.set therefore replaces the earlier alarm instead
        // of adding another. Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(activity, NotificarVencimentoTesteGratis.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, aviso, pendingIntent);
    }

    /** Abre a compra da assinatura idPlano na loja; sem compra, informa o usuário e reverifica. */
    public void realizarAssinatura(String idPlano) {
        // With no bound service, the request is stored rather than failed; a later request
        // overwrites an earlier one.
        if (servico == null) {
            compraPendente = idPlano;
            return;
        }
        try {
            // A new random UUID is sent as the developer payload on each call.
            Bundle resposta = servico.getBuyIntent(3, activity.getPackageName(), idPlano, "subs", UUID.randomUUID().toString());
            PendingIntent pendingIntent = resposta.getParcelable("BUY_INTENT");
            // On success the store's purchase screen opens and the method returns without
            // rechecking; the outcome comes back under RC_COMPRA.
            if (resposta.getInt("RESPONSE_CODE") == 0 && pendingIntent != null) {
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), RC_COMPRA, new Intent(), 0, 0, 0);
                return;
            }
            // Reached when the store answers with a non-zero code or no intent; the code then
            // falls through to the recheck below.
            Toast.makeText(activity, "A compra não foi realizada", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Ocorreu um erro inesperado ao tentar conexão com os serviços do Google Play.", Toast.LENGTH_LONG).show();
        }
        // Runs after a refused or failed purchase, refreshing isPremium and notifying the listener
        // again.
        verificarAssinaturas();
    }
}
