package com.zenrolor.utv.ui.activities;

import com.zenrolor.utv.R;
import com.facebook.I;
import com.facebook.M;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements I.c_2 {

    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject object, M response) {

        try {
            String name = object.getString("name");
            String email = object.getString("email");

            activity.checkIfUserExistsOrRegister(email, "", name, "Facebook");

        } catch (JSONException e) {
            e.printStackTrace();
            activity.dialogHelper.showMessage(activity.getString(R.string.error), activity.getString(R.string.social_login_error));
        }
    }
}
