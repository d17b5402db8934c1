package com.zenrolor.utv.libs.billing;

import com.android.billingclient.api.p;
import com.android.billingclient.api.s;

import java.util.List;

class ForwardingPurchasesListener implements s {
    final BillingManager manager;
    final s listener;

    ForwardingPurchasesListener(BillingManager billingManager, s listener) {
        this.manager = billingManager;
        this.listener = listener;
    }

    /**
     * Passes the same result code and list reference straight through, with no filtering.
     */
    @Override
    public void a(int resultCode, List<p> purchases) {
        listener.a(resultCode, purchases);
    }
}
