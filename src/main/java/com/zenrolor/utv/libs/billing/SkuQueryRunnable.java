/*
 * Runnable that launches the billing purchase flow for one SKU of the given type, using the
 * manager's billing client and activity.
 */
package com.zenrolor.utv.libs.billing;

import com.android.billingclient.api.BillingFlowParams;

class SkuQueryRunnable implements Runnable {
    final BillingManager manager;

    final String sku;
    final String skuType;

    SkuQueryRunnable(BillingManager billingManager, String sku, String skuType) {
        this.manager = billingManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public void run()
    {
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSku(sku);
        params.setType(skuType);
        BillingFlowParams skuDetailsParams = params.build();

        // The return value of launchBillingFlow is ignored; the purchase outcome arrives later
        // through the purchases-updated listener.
        manager.billingClient.launchBillingFlow(manager.activity, skuDetailsParams);
    }
}
