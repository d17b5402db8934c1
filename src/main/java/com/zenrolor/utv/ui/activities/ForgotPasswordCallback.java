package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.R;

import h.K;
import h.b_2;
import h.d_2;

import org.json.JSONObject;

class ForgotPasswordCallback implements d_2<String> {

    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, K<String> response) {

        Log.d("response", String.valueOf(response.a()));

        activity.dialogHelper.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response.a());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                activity.dialogHelper.showMessage(activity.getString(R.string.success), jsonObject.getString("message"));
                activity.close();
            } else {
                activity.dialogHelper.showMessage(activity.getString(R.string.error), jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
            activity.dialogHelper.showMessage(activity.getString(R.string.error), e.getMessage());
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));

        activity.dialogHelper.hideLoading();
        activity.dialogHelper.showMessage(activity.getString(R.string.error), t.getMessage());
    }
}
