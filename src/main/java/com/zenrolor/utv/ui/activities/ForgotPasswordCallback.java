/*
 * Handles the reply to a forgot-password request. The progress dialog is hidden first. A JSON body
 * with status ok shows the server's message as a success and clears the email field, while any
 * other status shows that message as an error. Parse problems and network failures also end in an
 * error dialog.
 */
package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

class ForgotPasswordCallback implements Callback<String> {

    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Log.d("response", String.valueOf(response.body()));

        activity.dialogHelper.hideProgress();
        // Catching Exception rather than only JSONException means failures other than bad JSON
        // also reach the error dialog.
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                activity.dialogHelper.showMessage(activity.getString(R.string.success), jsonObject.getString("message"));
                activity.clearEmail();
            } else {
                activity.dialogHelper.showMessage(activity.getString(R.string.error), jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", String.valueOf(e.getMessage()));
            activity.dialogHelper.showMessage(activity.getString(R.string.error), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));

        activity.dialogHelper.hideProgress();
        // Falls back to the generic network-error text when the throwable has no message.
        activity.dialogHelper.showMessage(activity.getString(R.string.error), t.getMessage() != null ? t.getMessage() : activity.getString(R.string.network_error));
    }
}
