// Stand-in for the Google Play store behind IInAppBillingService: nothing is ever paid; buy requests end as cancelled by the user.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LojaSimulada extends IInAppBillingService.Stub {

    static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1;

    /** Somente para testes: produtos tidos como pagos. O código principal nunca o altera. */
    static final Set<String> produtosPagosEmTeste = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> momentoCompra = new ConcurrentHashMap<>();

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> itens = new ArrayList<>(), dados = new ArrayList<>(), assinaturas = new ArrayList<>();
        for (String produto : produtosPagosEmTeste) {
            try {
                dados.add(new JSONObject().put("productId", produto).put("packageName", packageName)
                        .put("purchaseState", 0)
                        .put("purchaseTime", momentoCompra.computeIfAbsent(produto, p -> System.currentTimeMillis())).put("purchaseToken", "teste-" + produto).toString());
                itens.add(produto);
                // Play signs each purchase's data, but here every signature is blank.
                assinaturas.add("");
            } catch (JSONException ignored) {
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", RESULT_OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", itens);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dados);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", assinaturas);
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        // Always returns user-cancelled with no BUY_INTENT, whereas Play returns code 0 and a
        // PendingIntent for a buyable item.
        b.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return b;
    }
}
