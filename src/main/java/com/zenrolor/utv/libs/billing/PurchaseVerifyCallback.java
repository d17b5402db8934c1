/*
 * Handles the server's answer when a purchase token is verified. A JSON body whose status is ok,
 * in any letter case, has its expiry_date saved against the token. A null body, any other status,
 * a parse error, a missing field or a network failure each call the manager's
 * onVerificationFailed.
 */
package com.zenrolor.utv.libs.billing;

import android.util.Log;

import com.zenrolor.utv.utils.CountFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class PurchaseVerifyCallback implements Callback<String> {
    final BillingManager manager;
    final String purchaseToken;

    PurchaseVerifyCallback(BillingManager billingManager, String purchaseToken) {
        this.manager = billingManager;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("verify response",String.valueOf(response.body()));
        // Retrofit also returns a null body for unsuccessful HTTP responses, so error statuses end
        // up here.
        if(response.body() == null) {
            manager.onVerificationFailed();
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.body());
            // getString and getLong throw JSONException when status or expiry_date is missing, and
            // the catch below turns that into a failure.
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

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("error",String.valueOf(t.getMessage()));
        manager.onVerificationFailed();
    }
}
