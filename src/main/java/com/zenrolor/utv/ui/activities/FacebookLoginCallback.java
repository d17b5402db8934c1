/*
 * Receives the Facebook login result for LoginActivity. Success passes the access token on to
 * fetch the user's profile, an error shows a social-login error dialog, and cancellation is
 * ignored.
 */
package com.zenrolor.utv.ui.activities;

import com.zenrolor.utv.R;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {

        activity.countFormatter.showMessage(activity.getString(R.string.error), activity.getString(R.string.social_login_error));
    }

    @Override
    public void onSuccess(LoginResult result) {

        // The token is handed on so the profile request can run with it.
        AccessToken accessToken = result.getAccessToken();

        activity.getUserProfile(accessToken);
    }
}
