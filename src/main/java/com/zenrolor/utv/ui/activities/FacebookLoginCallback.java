package com.zenrolor.utv.ui.activities;

import com.zenrolor.utv.R;
import com.facebook.b_2;
import com.facebook.login.L;
import com.facebook.r;
import com.facebook.t;

class FacebookLoginCallback implements r<L> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void a(t error) {

        activity.dialogHelper.showMessage(activity.getString(R.string.error), activity.getString(R.string.social_login_error));
    }

    @Override
    public void a(L result) {

        b_2 accessToken = result.a();

        activity.getUserProfile(accessToken);
    }
}
