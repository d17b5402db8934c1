/*
 * Connects to the billing client and forwards subscription purchases to the server for
 * verification. Requests go through executeServiceRequest, which runs them at once on a ready
 * client or hands them to a fresh connection. Purchase updates, whether pushed by the client or
 * pulled by checkPurchases, reach onPurchasesUpdated, which posts each purchase with its token and
 * the user's email to the authenticated API. onVerificationFailed clears the session's subscribed
 * flag and tells the user.
 */
package com.zenrolor.utv.libs.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.db.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Wraps the billing client: subscription purchases are sent to the server, which verifies them
 * and answers their expiry.
 */
public class BillingManager implements PurchasesUpdatedListener {
    final Activity activity;
    final BillingClient billingClient;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // Purchase updates arrive through a forwarding listener that is given this manager.
        billingClient = BillingClient.newBuilder(activity).setListener(new ForwardingPurchasesListener(this, this)).build();
        billingClient.startConnection(new BillingSetupListener(this));
    }

    // Runs at once when connected, else after a new connection succeeds.
    private void executeServiceRequest(Runnable request) {
        if (billingClient.isReady()) {
            request.run();
        } else {
            // Each call made while the client is not ready starts a new connection, and the
            // request is handed to its setup listener.
            billingClient.startConnection(new BillingSetupRunnableListener(this, request));
        }
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        // The params are built inside the lambda, so they are created only when the request
        // actually runs.
        executeServiceRequest(() -> billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build(), listener));
    }

    public void initiatePurchaseFlow(String skuId, String skuType) {
        executeServiceRequest(new SkuQueryRunnable(this, skuId, skuType));
    }

    /**
     * Sends every subscription the store holds for verification.
     */
    public void checkPurchases() {
        // queryPurchases reads the subscriptions synchronously, so this returns before any
        // verification request completes.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // A failed code or a null list stops here with only a log line; no purchase is verified
        // and the session flag is left as it is.
        if (resultCode != BillingClient.BillingResponse.OK || purchases == null) {
            Log.w("BillingManager", "onPurchasesUpdated() code: " + resultCode);
            return;
        }
        for (Purchase purchase : purchases) {
            verifyPurchase(purchase);
        }
    }

    private void verifyPurchase(Purchase purchase) {
        try {
            JSONObject json = new JSONObject();
            json.put("sku", purchase.getSku());
            json.put("purchase_token", purchase.getPurchaseToken());
            // The email is added only while a user is logged in; otherwise only sku and token are
            // sent.
            if (UserSession.getUser() != null) json.put("email", UserSession.getUser().getEmail());
            // Each purchase makes one network request, and the callback gets the token so it can
            // match the answer to this purchase.
            LoggedApiFactory.createAuthenticatedService(ApiService.class).subscribe(json.toString())
                    .enqueue(new PurchaseVerifyCallback(this, purchase.getPurchaseToken()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onVerificationFailed() {
        UserSession.setSubscribed(false);
        // Toast needs a Looper thread, so this must be called on the main thread.
        Toast.makeText(activity, R.string.purchase_not_verified, Toast.LENGTH_LONG).show();
    }
}
