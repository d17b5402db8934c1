/*
 * Handles the result of connecting the billing client. On success (response code 0) it posts an
 * in-app-billing-ready event and asks the manager to check purchases unless the session shows a
 * subscription that passes isNotExpired. Other codes and disconnects are only logged.
 */
package com.zenrolor.utv.libs.billing;

import android.util.Log;

import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.utils.DateUtils2;
import com.android.billingclient.api.BillingClientStateListener;

class BillingSetupListener implements BillingClientStateListener {
    final BillingManager manager;

    BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // No reconnect is attempted here; the disconnect is only logged.
        Log.e("BillingManager", "onBillingServiceDisconnected()");
    }

    @Override
    public void onBillingSetupFinished(int billingResponseCode) {
        if (billingResponseCode == 0) {
            Log.e("BillingManager", "onBillingSetupFinished() response: " + billingResponseCode);
            EventBus.getInstance().post(R.id.inapp_billing_ready);
            // Purchases are checked when the user is not subscribed or when the stored expiry
            // fails isNotExpired. For example, a subscribed session with an expired date still
            // calls checkPurchases.
            if (!UserSession.isSubscribed() || !DateUtils2.isNotExpired(UserSession.getSubscriptionExpiry())) {
                manager.checkPurchases();
            }
        } else {
            Log.e("BillingManager", "onBillingSetupFinished() error code: " + billingResponseCode);
        }
    }
}
