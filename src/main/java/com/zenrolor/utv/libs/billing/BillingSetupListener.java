package com.zenrolor.utv.libs.billing;

import android.util.Log;

import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.utils.DateUtils2;
import com.android.billingclient.api.i_2;

class BillingSetupListener implements i_2 {
    final BillingManager manager;

    BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        Log.e("BillingManager", "onBillingServiceDisconnected()");
    }

    /**
     * Code 0 is the billing library's OK result; any other code is only logged.
     */
    @Override
    public void a(int billingResponseCode) {
        if (billingResponseCode == 0) {
            Log.e("BillingManager", "onBillingSetupFinished() response: " + billingResponseCode);
            // The ready event is posted before any purchase check, even when one follows.
            EventBus.getInstance().post(R.id.inapp_billing_ready);
            // Skips checkPurchases only when a subscription exists and its stored expiry passes
            // isNotExpired.
            if (!UserSession.hasSubscription() || !DateUtils2.isNotExpired(UserSession.getSubscriptionExpiry())) {
                manager.checkPurchases();
            }
        } else {
            Log.e("BillingManager", "onBillingSetupFinished() error code: " + billingResponseCode);
        }
    }
}
