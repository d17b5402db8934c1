/*
 * Takes the typed e-mail and rejects it if blank. It then shows a progress dialog and sends the
 * e-mail as JSON to the password-reset call. ForgotPasswordCallback receives the answer.
 */
package com.zenrolor.utv.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.utils.CountFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to reset the password of an e-mail account.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Created in onCreate; it shows this screen's error and progress dialogs.
     */
    CountFormatter dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        dialogHelper = new CountFormatter(this);
        findViewById(R.id.reset_password).setOnClickListener(v -> reset());
    }

    private void reset() {
        // Trimmed, so an address made only of spaces counts as empty.
        String email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        if (email.isEmpty()) {
            dialogHelper.showMessage(getString(R.string.error), getString(R.string.fill_all_fields));
            return;
        }
        try {
            // The progress dialog is shown before the request is queued; nothing in this method
            // hides it.
            dialogHelper.showProgress();
            LoggedApiFactory.createAuthenticatedService(ApiService.class)
                    .resetPassword(new JSONObject().put("email", email).toString()).enqueue(new ForgotPasswordCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful reset the e-mail field is cleared; the message tells the user what next.
     */
    void clearEmail() {
        ((EditText) findViewById(R.id.email)).setText("");
    }
}
