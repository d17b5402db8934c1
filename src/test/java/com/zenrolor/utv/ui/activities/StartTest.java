/*
 * Walks through start-up and account flows against TestServer: onboarding on first start,
 * registering, logging in by form and by Facebook, password reset, logout, language switching and
 * the subscription alert. The checks read the shared UserSession state, the next activity each
 * screen started, and the message of the latest dialog. Steps that depend on a server answer wait
 * with TestServer.await on a condition instead of asserting at once. Tests that need the main
 * screen first mark onboarding complete, because otherwise MainActivity starts onboarding instead.
 */
package com.zenrolor.utv.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.closeAll();
    }

    /** Opens the activity as the app would, and closes it after the test. */
    private static <T extends Activity> T open(Class<T> type) {
        return TestServer.open(type, null);
    }

    /** More is the main screen's last tab. */
    private static MainActivity showMore(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Selects the last page (index count minus one), then idles the main looper so pending
        // main-thread work runs before that page's views are looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the text from the framework message view, so this works for dialogs that show
        // their message there, such as AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the log-in form, taps log in and waits until the main screen is started. */
    private Intent logIn(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // A one-element array lets the lambda store the intent it finds. The wait also ends if the
        // screen finishes without starting anything, and null is returned then.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = nextStarted(login)) != null || login.isFinishing());
        return started[0];
    }

    @Test
    public void firstStartShowsOnboardingAndSkipReachesLogin() {
        MainActivity main = open(MainActivity.class);
        // With a fresh session, the first activity MainActivity starts is onboarding.
        Intent onboarding = nextStarted(main);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        // navigate must not finish the onboarding screen; skip then opens login and marks
        // onboarding as done.
        activity.navigate(null);
        assertFalse(activity.isFinishing());
        activity.skip(null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(UserSession.isOnboardingComplete());

        // From now on the launcher shows the main screen.
        MainActivity again = open(MainActivity.class);
        assertNull(nextStarted(again));
        assertTrue(again.findViewById(R.id.pager) != null);
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.name, "New User");
        type(register, R.id.email, "new.user@example.com");
        type(register, R.id.password, "secret99");
        register.findViewById(R.id.register).performClick();
        // Registering finishes the screen after the server answers, and the main screen is the
        // next activity started.
        TestServer.await(register::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn());

        // Clearing the session makes the log-in below authenticate against the server with the
        // account just registered.
        UserSession.setLoggedIn(false);
        UserSession.setUser(null);
        Intent main = logIn("new.user@example.com", "secret99");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("new.user@example.com", UserSession.getUser().getEmail());
        assertFalse(UserSession.getAccessToken().isEmpty());
    }

    @Test
    public void emptyFieldAndWrongPasswordShowMessages() {
        LoginActivity login = open(LoginActivity.class);
        // Empty fields fail before any request is sent, so the validation dialog is already shown
        // without waiting.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.fill_all_fields), dialogMessage());

        type(login, R.id.email, "demo@example.com");
        type(login, R.id.password, "not-the-password");
        login.findViewById(R.id.login).performClick();
        // The validation dialog stays the latest until the server answers, so the wait needs a
        // showing AlertDialog with a different message.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && !dialogMessage().equals(login.getString(R.string.fill_all_fields)));
        assertTrue(dialogMessage().toLowerCase().contains("password"));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void facebookLogInRegistersThroughTheServer() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Without a result handed in, the sign-in stand-in reports an error.
        login.findViewById(R.id.facebook_login).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.social_login_error), dialogMessage());

        // The AccessToken carries this Graph user, and the GraphRequest stub answers a me request
        // with these fields, so this email reaches UserSession.
        LoginManager.setTestResult(new LoginResult(new AccessToken(
                new JSONObject().put("id", "77").put("name", "Face Book").put("email", "fb.user@example.com"))));
        login.findViewById(R.id.facebook_login).performClick();
        TestServer.await(login::isFinishing);
        assertEquals("fb.user@example.com", UserSession.getUser().getEmail());
        // The test result is static, so it is cleared for later tests.
        LoginManager.setTestResult(null);
    }

    @Test
    public void forgotPasswordOnlyForKnownEmail() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email, "nobody@example.com");
        forgot.findViewById(R.id.reset_password).performClick();
        // An unknown email brings a dialog and leaves the field as typed; a known email clears the
        // field once the server accepts it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("nobody@example.com", ((EditText) forgot.findViewById(R.id.email)).getText().toString());

        type(forgot, R.id.email, "demo@example.com");
        forgot.findViewById(R.id.reset_password).performClick();
        TestServer.await(() -> ((EditText) forgot.findViewById(R.id.email)).getText().length() == 0);
    }

    @Test
    public void logoutClearsTheSession() {
        UserSession.setOnboardingComplete(true);
        logIn("demo@example.com", "demo1234");
        assertTrue(UserSession.isLoggedIn());

        MainActivity main = showMore(open(MainActivity.class));
        // Logout asks for confirmation, and the positive button confirms. Idling runs the
        // resulting main-thread work before the session is checked.
        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.getUser());
    }

    @Test
    public void languageSwitchRestartsTheMainScreen() {
        UserSession.setOnboardingComplete(true);
        MainActivity main = showMore(open(MainActivity.class));
        Spinner languages = main.findViewById(R.id.langs_spinner);
        // Position 1 is Arabic, as the check of the selected item shows; choosing it changes the
        // default locale and restarts MainActivity.
        languages.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ar", Locale.getDefault().getLanguage());

        // The restarted main screen is in Arabic; More shows it and restarts nothing.
        MainActivity again = showMore(open(MainActivity.class));
        assertEquals("ar", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals(1, ((Spinner) again.findViewById(R.id.langs_spinner)).getSelectedItemPosition());
        assertEquals("عربي", ((Spinner) again.findViewById(R.id.langs_spinner)).getSelectedItem().toString());
        // The spinner already matches the current language, so showing it on the new screen
        // restarts nothing.
        assertNull(nextStarted(again));
        // The default locale is shared by the whole JVM, so it is reset for the tests that follow.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void subscriptionAlertLeadsToTheSubscriptionScreen() {
        UserSession.setOnboardingComplete(true);
        MainActivity main = open(MainActivity.class);
        // Posting this id on the event bus makes the open main screen show the subscription alert.
        EventBus.getInstance().post(R.id.mainActivity_subscription_alert);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
