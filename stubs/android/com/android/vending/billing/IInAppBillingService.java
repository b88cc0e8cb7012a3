/*
 * Stand-in for the Play Store's in-app billing service interface (IInAppBillingService, API version
 * 3), the service the app's billing helper (billing.util.BillingHelper) binds to on a phone. The
 * store is not served here; InAppBillingService beside this file is the store's stand-in that
 * answers it. Only the calls the helper makes are declared. The store's purchase screen is folded
 * into buy(): it answers what that screen hands back (RESPONSE_CODE, and for a purchase
 * INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE).
 */
package com.android.vending.billing;

import android.os.Bundle;

public interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type);

    /** RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
