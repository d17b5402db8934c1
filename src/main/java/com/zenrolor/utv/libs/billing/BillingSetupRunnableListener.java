/*
 * Connection listener that runs a caller-supplied action once billing setup succeeds with response
 * code 0. A null action is allowed and skipped; failures and disconnects are only logged as
 * warnings.
 */
package com.zenrolor.utv.libs.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;

class BillingSetupRunnableListener implements BillingClientStateListener {
    final BillingManager manager;
    final Runnable onSuccess;

    BillingSetupRunnableListener(BillingManager manager, Runnable onSuccess) {
        this.manager = manager;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("BillingManager", "onBillingServiceDisconnected()");
    }

    @Override
    public void onBillingSetupFinished(int billingResponseCode) {
        if (billingResponseCode == 0) {
            Log.i("BillingManager", "onBillingSetupFinished() response: " + billingResponseCode);
            // A failed setup never runs the action, so callers get no signal beyond the log line.
            if(onSuccess != null) {
                onSuccess.run();
            }
        } else {
            Log.w("BillingManager", "onBillingSetupFinished() error code: " + billingResponseCode);
        }
    }
}
