/*
 * Forwards each received broadcast to one listener and ignores the intent's contents; which
 * broadcasts arrive depends on how the receiver is registered.
 */
package com.fenrora.onlinevideocall.justalk.billing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's "purchases updated" broadcast
 * (com.android.vending.billing.PURCHASES_UPDATED) and tells its listener.
 */
public class PurchaseReceiver extends BroadcastReceiver {
    private final Listener listener;

    public interface Listener {
        void onPurchasesUpdated();
    }

    public PurchaseReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is called once per broadcast, and no data is passed on.
        listener.onPurchasesUpdated();
    }
}
