// Stand-in for the Facebook SDK's LoginManager. There is no Facebook to sign in with: a log-in
// reports an error, unless a test has handed in a result through setTestResult.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static LoginResult testResult;

    /** Test hook only: the result the next log-ins report. */
    public static void setTestResult(LoginResult result) {
        testResult = result;
    }

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LoginResult result = testResult;
        FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                target.onSuccess(result);
            } else {
                target.onError(new FacebookException("Facebook sign-in is not available"));
            }
        });
    }
}
