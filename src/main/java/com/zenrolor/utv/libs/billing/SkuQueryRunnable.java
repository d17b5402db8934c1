package com.zenrolor.utv.libs.billing;

import com.android.billingclient.api.k;

class SkuQueryRunnable implements Runnable {
    final BillingManager manager;

    final String sku;
    final String skuType;

    SkuQueryRunnable(BillingManager billingManager, String sku, String skuType) {
        this.manager = billingManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    /**
     * sku and skuType are fixed at construction, and each run builds fresh params from them.
     */
    @Override
    public void run()
    {
        k.a_2 params = k.h();
        params.b(sku);
        params.a(skuType);
        k skuDetailsParams = params.a();

        manager.billingClient.a(manager.activity, skuDetailsParams);
    }
}
