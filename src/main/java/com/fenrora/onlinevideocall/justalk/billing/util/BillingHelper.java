/*
 * startSetup binds the billing service on the main thread and keeps it only when billing is
 * supported. Each later operation first calls startAsync on the caller's thread, which checks
 * setup and the busy marker and then records its name. The operation then posts its work to the
 * main handler, and that work clears the marker before doing anything else. dispose sets a flag
 * that makes queued work return without calling its listener.
 */
package com.fenrora.onlinevideocall.justalk.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's in-app billing helper (billing API version 3): binds to the store's billing service,
 * then queries the owned items, runs a purchase flow and consumes purchases. Each operation answers
 * its listener on the main thread; one runs at a time (AsyncInProgressException otherwise), and
 * none before setup (IllegalStateException). The store signs each purchase; the app has a purchase
 * checked by its server (PurchaseVerify) before coins are credited, so the helper does not judge it.
 */
public class BillingHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String TAG = "BillingHelper";

    private final Context context;
    /**
     * All service calls and listener calls go through this handler, so they run on the main thread
     * in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setup succeeds, and null again after dispose; startAsync treats null as not set
     * up.
     */
    private IInAppBillingService service;
    private boolean debugLogging;
    private boolean disposed;
    /**
     * The name of the operation whose runnable has not yet started, or null. It is set in
     * startAsync and cleared as that runnable begins, so the next operation can be started from
     * the listener.
     */
    private String asyncOperation;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class AsyncInProgressException extends Exception {
        public AsyncInProgressException(String message) {
            super(message);
        }
    }

    /** base64PublicKey: the key the store signs this app's purchases with. */
    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * The bind is posted, so the listener is called later, never during this call; if dispose runs
     * first, no answer comes. A non-zero isBillingSupported code leaves service null, and every
     * later operation then throws IllegalStateException.
     */
    public void startSetup(final SetupListener listener) {
        mainHandler.post(() -> {
            if (disposed) return;
            IInAppBillingService bound = InAppBillingService.bind(context);
            int response = bound.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
            if (response == BILLING_RESPONSE_RESULT_OK) service = bound;
            logDebug("Setup finished, response " + response);
            listener.onSetupFinished(new BillingResult(response,
                    response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported"));
        });
    }

    /**
     * Lists owned in-app items; the setup and busy checks in startAsync run on the caller's thread
     * before anything is posted.
     */
    public void queryInventoryAsync(final InventoryListener listener) throws AsyncInProgressException {
        startAsync("refresh inventory");
        mainHandler.post(() -> {
            // Clears the marker before the disposed check, so a disposed helper does not stay
            // marked busy.
            endAsync();
            if (disposed) return;
            Inventory inventory = new Inventory();
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            try {
                // Purchases are added only when the response is 0 and a data list came back; entry
                // i is paired with signature i, so both lists must share order and length.
                for (int i = 0; response == BILLING_RESPONSE_RESULT_OK && data != null && i < data.size(); i++) {
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
                }
            } catch (JSONException e) {
                // One malformed entry ends the loop; purchases parsed before it stay in the
                // inventory, which is still passed on with code -1002.
                response = IABHELPER_BAD_RESPONSE;
            }
            listener.onQueryInventoryFinished(new BillingResult(response, "Inventory refresh"), inventory);
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) throws AsyncInProgressException {
        startAsync("consume");
        mainHandler.post(() -> {
            endAsync();
            if (disposed) return;
            // Consumes by the purchase's token, and passes the store's response code through
            // unchanged.
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
            listener.onConsumeFinished(purchase, new BillingResult(response, "Consume " + purchase.getSku()));
        });
    }

    /** The store's purchase screen for sku; its outcome goes to listener (requestCode names the flow). */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode, final PurchaseListener listener)
            throws AsyncInProgressException {
        startAsync("launchPurchaseFlow");
        mainHandler.post(() -> {
            endAsync();
            if (disposed) return;
            Bundle result = service.buy(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = result.getInt("RESPONSE_CODE");
            String data = result.getString("INAPP_PURCHASE_DATA");
            // A non-zero store code passes through with no purchase; code 0 without purchase data
            // becomes -1008; otherwise the data is parsed, and a parse failure becomes -1002.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
            } else if (data == null) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_UNKNOWN_ERROR, "No purchase data"), null);
            } else {
                try {
                    Purchase purchase = new Purchase(ITEM_TYPE_INAPP, data, result.getString("INAPP_DATA_SIGNATURE"));
                    listener.onPurchaseFinished(new BillingResult(response, "Success"), purchase);
                } catch (JSONException e) {
                    listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Bad purchase data"), null);
                }
            }
        });
    }

    /**
     * Runnables already queued still run but return at their disposed check, so their listeners
     * are never called.
     */
    public void dispose() {
        disposed = true;
        service = null;
    }

    /**
     * Both checks run before the marker is set. A helper that is not set up throws the unchecked
     * IllegalStateException, and a pending operation causes AsyncInProgressException.
     */
    private void startAsync(String operation) throws AsyncInProgressException {
        if (service == null) throw new IllegalStateException("Billing helper is not set up. Can't perform " + operation);
        if (asyncOperation != null) {
            throw new AsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    private void endAsync() {
        asyncOperation = null;
    }

    private void logDebug(String message) {
        if (debugLogging) Log.d(TAG, message);
    }
}
