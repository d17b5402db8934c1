/*
 * Handles the Retrofit response to a login request for LoginActivity: it hides the progress
 * indicator, then reads the body as JSON. A "status" of "ok", matched case-insensitively, shows
 * the server message as a success and hands the JSON to onLoggedIn; any other status shows it as
 * an error.
 */
package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

class LoginCallback implements Callback<String> {

  final LoginActivity activity;

  LoginCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<String> call, Response<String> response) {
    Log.d("response", String.valueOf(response.body()));
    activity.countFormatter.hideProgress();

    try {
      JSONObject json = new JSONObject(response.body());
      if (json.getString("status").equalsIgnoreCase("ok")) {
        activity.countFormatter.showMessage(activity.getString(R.string.success), json.getString("message"));
        activity.onLoggedIn(json);
      } else {
        activity.countFormatter.showMessage(activity.getString(R.string.error), json.getString("message"));
      }

    } catch (Exception e) {
      e.printStackTrace();
      Log.e("error", e.getMessage());
      activity.countFormatter.showMessage(activity.getString(R.string.error), e.getMessage());
    }

  }

  @Override
  public void onFailure(Call<String> call, Throwable e) {
    Log.e("error", String.valueOf(e.getMessage()));
    activity.countFormatter.hideProgress();

    activity.countFormatter.showMessage(activity.getString(R.string.error), e.getMessage());

  }
}
