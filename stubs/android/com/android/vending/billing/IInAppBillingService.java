// Stand-in for Google Play's in-app billing AIDL interface (IInAppBillingService.aidl, API 3); Stub.asInterface gives the local store stand-in LojaSimulada.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /** Bundle: RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST (JSON com productId, purchaseState). */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Bundle: RESPONSE_CODE e, se 0, BUY_INTENT (PendingIntent). */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder obj) {
            return obj instanceof IInAppBillingService ? (IInAppBillingService) obj : new LojaSimulada();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
