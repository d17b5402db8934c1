/*
 * Reads name, e-mail and password from three text fields and rejects the form if any is empty. It
 * then sends them as a JSON string through ApiService.registerUser. A response whose "status" is
 * "ok" is stored with UserSession.saveLogin and relaunches MainActivity in a fresh task; any other
 * answer shows the server's "message". CountFormatter serves here only for its progress and
 * message dialogs, so it is created in onCreate before the button can be tapped.
 */
package com.zenrolor.utv.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.CountFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an e-mail account; the server's answer signs the new user in.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Created in onCreate and tied to this activity, because the dialogs it shows need this
     * context.
     */
    CountFormatter countFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        countFormatter = new CountFormatter(this);
        findViewById(R.id.register).setOnClickListener(v -> register());
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty in register.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void register() {
        // All three fields are checked before any network call; one blank field stops here with a
        // message.
        if (text(R.id.name).isEmpty() || text(R.id.email).isEmpty() || text(R.id.password).isEmpty()) {
            countFormatter.showMessage(getString(R.string.error), getString(R.string.fill_all_fields));
            return;
        }
        try {
            JSONObject json = new JSONObject().put("name", text(R.id.name)).put("email", text(R.id.email))
                    .put("password", text(R.id.password));
            // The progress dialog is shown only after the JSON is built, and both callbacks hide
            // it.
            countFormatter.showProgress();
            LoggedApiFactory.createAuthenticatedService(ApiService.class).registerUser(json.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    countFormatter.hideProgress();
                    try {
                        // A body that does not parse, or that lacks "status" or "message", ends up
                        // in the catch below and is shown as an error.
                        JSONObject answer = new JSONObject(response.body());
                        // The comparison ignores case, so "OK" and "ok" both count as success.
                        if (!answer.getString("status").equalsIgnoreCase("ok")) {
                            countFormatter.showMessage(getString(R.string.error), answer.getString("message"));
                            return;
                        }
                        UserSession.saveLogin(answer);
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the main screen cannot return here. MainActivity then checks onboarding
                        // again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        countFormatter.showMessage(getString(R.string.error), e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    countFormatter.hideProgress();
                    // Network failures show the throwable's own message.
                    countFormatter.showMessage(getString(R.string.error), t.getMessage());
                }
            });
        } catch (JSONException e) {
            // A failure while building the JSON is only logged; no progress dialog has been shown
            // yet at that point.
            e.printStackTrace();
        }
    }
}
