package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.R;

import h.K;
import h.b_2;
import h.d_2;

import org.json.JSONObject;

/**
 * Handles the login response: hides the progress indicator, then shows the server message under a
 * success or error title.
 */
class LoginCallback implements d_2<String> {

  final LoginActivity activity;

  LoginCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(b_2<String> call, K<String> response) {
    Log.d("response", String.valueOf(response.a()));
    activity.countFormatter.hideProgress();

    try {
      JSONObject json = new JSONObject(response.a());
      // "ok" is compared ignoring case. Any other status, or a body that fails to parse or lacks a
      // key, is shown as an error.
      if (json.getString("status").equalsIgnoreCase("ok")) {
        activity.countFormatter.showMessage(activity.getString(R.string.success), json.getString("message"));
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
  public void a(b_2<String> call, Throwable e) {
    Log.e("error", String.valueOf(e.getMessage()));
    activity.countFormatter.hideProgress();

    activity.countFormatter.showMessage(activity.getString(R.string.error), e.getMessage());

  }
}
