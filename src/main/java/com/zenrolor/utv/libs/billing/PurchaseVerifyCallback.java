package com.zenrolor.utv.libs.billing;

import android.util.Log;

import com.zenrolor.utv.utils.CountFormatter;

import h.K;
import h.b_2;
import h.d_2;

import org.json.JSONObject;

class PurchaseVerifyCallback implements d_2<String> {
    final BillingManager manager;
    final String purchaseToken;

    PurchaseVerifyCallback(BillingManager billingManager, String purchaseToken) {
        this.manager = billingManager;
        this.purchaseToken = purchaseToken;
    }

    /**
     * A null result, a status other than "ok" (case ignored), or any thrown exception all end in
     * onVerificationFailed.
     */
    @Override
    public void a(b_2<String> call, K<String> response) {
        Log.e("verify response",String.valueOf(response.a()));
        if(response.a() == null) {
            manager.onVerificationFailed();
            return;
        }
        // A missing "status" or "expiry_date" key throws here and is caught below.
        try {
            JSONObject obj = new JSONObject(response.a());
            if(obj.getString("status").equalsIgnoreCase("ok")) {
                CountFormatter.saveExpiry(manager.activity, purchaseToken, obj.getLong("expiry_date"));
            }
            else {
                manager.onVerificationFailed();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            manager.onVerificationFailed();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" before logging.
     */
    @Override
    public void a(b_2<String> call, Throwable t) {
        Log.e("error",String.valueOf(t.getMessage()));
        manager.onVerificationFailed();
    }
}
