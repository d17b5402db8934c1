/*
 * Logs a user in by e-mail and password or through Facebook. The e-mail path posts JSON to the
 * login call. Facebook results go to FacebookLoginCallback, getUserProfile asks the Graph API for
 * the id, name and e-mail, and checkIfUserExistsOrRegister sends a social account to the register
 * call. Both server answers go to LoginCallback, and onLoggedIn stores the session and replaces
 * the task with the main screen.
 */
package com.zenrolor.utv.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.CountFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Log-in with e-mail and password or with Facebook; a successful log-in stores the session and
 * opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Used for the error and progress dialogs.
     */
    CountFormatter countFormatter;
    private CallbackManager callbackManager;
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        countFormatter = new CountFormatter(this);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.forgot_password).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));

        // This manager must receive every activity result, which onActivityResult forwards;
        // otherwise the Facebook callback is never called.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        // Asks Facebook for the public profile and e-mail read permissions.
        findViewById(R.id.facebook_login).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email")));
    }

    private void login() {
        String mail = email.getText().toString().trim();
        // The password is not trimmed, unlike the e-mail, so spaces in it count.
        String pass = password.getText().toString();
        if (mail.isEmpty() || pass.isEmpty()) {
            countFormatter.showMessage(getString(R.string.error), getString(R.string.fill_all_fields));
            return;
        }
        try {
            JSONObject json = new JSONObject().put("email", mail).put("password", pass);
            // The dialog shows only after the JSON is built, so a JSON exception leaves no
            // progress dialog open.
            countFormatter.showProgress();
            LoggedApiFactory.createAuthenticatedService(ApiService.class).loginUser(json.toString()).enqueue(new LoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in a social account, registering it first when the server does not know it.
     */
    void checkIfUserExistsOrRegister(String email, String password, String name, String provider) {
        try {
            // The provider goes in as "type"; the answer is handled by the same LoginCallback as
            // the e-mail log-in.
            JSONObject json = new JSONObject().put("email", email).put("password", password)
                    .put("name", name).put("type", provider);
            countFormatter.showProgress();
            LoggedApiFactory.createAuthenticatedService(ApiService.class).registerUser(json.toString()).enqueue(new LoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getUserProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        // Without a fields parameter, the Graph /me request returns only its default fields, so
        // the three needed ones are named here.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // Asynchronous; the answer goes to FacebookProfileCallback.
        request.executeAsync();
    }

    /**
     * Stores the session of a successful answer and opens the main screen.
     */
    void onLoggedIn(JSONObject answer) throws JSONException {
        // If saving throws, nothing is started and this screen stays open.
        UserSession.saveLogin(answer);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and every earlier one, so Back from the
        // main screen doesn't return to log-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes Facebook's log-in result to its callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
