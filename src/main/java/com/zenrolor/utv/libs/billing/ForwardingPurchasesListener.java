/*
 * Passes each purchases-updated callback, with its result code and list unchanged, to the wrapped
 * listener.
 */
package com.zenrolor.utv.libs.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

class ForwardingPurchasesListener implements PurchasesUpdatedListener {
    final BillingManager manager;
    final PurchasesUpdatedListener listener;

    ForwardingPurchasesListener(BillingManager billingManager, PurchasesUpdatedListener listener) {
        this.manager = billingManager;
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // There is no null check, so the wrapped listener must be non-null or this call throws
        // NullPointerException.
        listener.onPurchasesUpdated(resultCode, purchases);
    }
}
