/*
 * Stand-in for the Paytm EasyPay loader service (com.paytm.pgsdk.easypay.utils), which no registry
 * serves. A payment service is not rebuilt: the service starts and does nothing.
 */
package com.paytm.pgsdk.easypay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EasypayLoaderService extends Service {
    public interface Listener {
    }

    private Listener listener;

    public EasypayLoaderService() {
    }

    public EasypayLoaderService(Listener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
