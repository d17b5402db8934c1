/*
 * Reads the name and email from the Facebook profile JSON and hands them to LoginActivity to log
 * in or register as a Facebook user, with an empty string as the second argument.
 */
package com.zenrolor.utv.ui.activities;

import com.zenrolor.utv.R;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {

        // getString throws if either field is missing, for example when no email is present, and
        // that case ends in the error dialog below.
        try {
            String name = object.getString("name");
            String email = object.getString("email");

            activity.checkIfUserExistsOrRegister(email, "", name, "Facebook");

        } catch (JSONException e) {
            e.printStackTrace();
            activity.countFormatter.showMessage(activity.getString(R.string.error), activity.getString(R.string.social_login_error));
        }
    }
}
