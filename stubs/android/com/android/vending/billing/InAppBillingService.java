/*
 * Stand-in for the Play Store's in-app billing service (see IInAppBillingService). There is no store
 * here, so it answers as a store where nothing is ever paid: billing is supported, nothing is owned,
 * every purchase flow ends without a purchase (RESPONSE_CODE 6, the payment was not completed, and
 * no purchase data), and there is nothing to consume (RESPONSE_CODE 8, item not owned).
 *
 * Test hook: testService is a settable interface and nothing more. No code of the app or of the
 * stubs sets it, and no setting, key or start command reaches it; it stays null, and then bind()
 * gives the unpaid answers above. A test alone may put its own IInAppBillingService there to play a
 * store that answers paid; it is read when the billing helper binds (startSetup).
 */
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class InAppBillingService implements IInAppBillingService {
    /** Test hook (see above): null except in a test. */
    public static IInAppBillingService testService;

    private InAppBillingService() {
    }

    /** The billing service the helper talks to. */
    public static IInAppBillingService bind(Context context) {
        return testService != null ? testService : new InAppBillingService();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return owned;
    }

    @Override
    public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 6);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }
}
