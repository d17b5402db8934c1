/*
 * Stores the session and app settings as keys in one private SharedPreferences file named
 * user_session, reached through the application context. Each getter reads one key with a default
 * for when it was never written, and each setter writes one key with apply, which saves in the
 * background. saveLogin fills several keys from a server answer, and getCurrentUser combines
 * stored keys into an AuthSession.
 */
package com.zenrolor.utv.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenrolor.utv.App;
import com.zenrolor.utv.data.AuthSession;
import com.zenrolor.utv.data.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, tokens, subscription and screen state, kept in SharedPreferences so they
 * survive restarts.
 */
public class UserSession {

    private static SharedPreferences prefs() {
        // Needs App.onCreate to have run, since App.getContext reads the static instance.
        return App.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean("logged_in", false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean("logged_in", loggedIn).apply();
    }

    public static String getAccessToken() {
        // Returns an empty string, not null, when no token was saved.
        return prefs().getString("access_token", "");
    }

    public static void setAccessToken(String token) {
        prefs().edit().putString("access_token", token).apply();
    }

    public static User getUser() {
        String json = prefs().getString("user", null);
        // Null when nothing was saved; the stored value is the User written as Gson JSON.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void setUser(User user) {
        // A null user writes null for the key, so getUser reads null again afterwards.
        prefs().edit().putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }

    /**
     * The user as the comment screens read it: the e-mail, and the guest flag, which is set
     * while nobody is logged in. Null when no user is stored.
     */
    public static AuthSession getCurrentUser() {
        User user = getUser();
        if (user == null) return null;
        AuthSession session = new AuthSession();
        session.setEmail(user.getEmail());
        // The numeric id is stored as text, e.g. 42 becomes "42".
        session.setUserId(String.valueOf(user.getId()));
        session.setGuest(!isLoggedIn());
        session.setVerified(isVerified());
        return session;
    }

    /**
     * Stores what a log-in or registration answer says about the user.
     */
    public static void saveLogin(JSONObject answer) throws JSONException {
        // getJSONObject throws JSONException when "user" is missing, and since this runs first,
        // nothing stored changes in that case.
        setUser(new Gson().fromJson(answer.getJSONObject("user").toString(), User.class));
        // The opt calls fall back to "", false and 0 for missing fields, so a partial answer still
        // logs in with those values.
        setAccessToken(answer.optString("access_token"));
        setVerified(answer.optBoolean("verified"));
        setSubscribed(answer.optBoolean("subscribed"));
        setSubscriptionExpiry(answer.optLong("subscription_expiry"));
        // Each setter applies its own edit, and logged_in is written last.
        setLoggedIn(true);
    }

    public static boolean isVerified() {
        return prefs().getBoolean("verified", false);
    }

    public static void setVerified(boolean verified) {
        prefs().edit().putBoolean("verified", verified).apply();
    }

    public static boolean isSubscribed() {
        return prefs().getBoolean("subscribed", false);
    }

    public static void setSubscribed(boolean subscribed) {
        prefs().edit().putBoolean("subscribed", subscribed).apply();
    }

    public static long getSubscriptionExpiry() {
        // 0 when no expiry was stored.
        return prefs().getLong("subscription_expiry", 0L);
    }

    public static void setSubscriptionExpiry(long expiry) {
        prefs().edit().putLong("subscription_expiry", expiry).apply();
    }

    public static void setPurchaseStarted(boolean started) {
        prefs().edit().putBoolean("purchase_started", started).apply();
    }

    public static long getLastUpdated() {
        return prefs().getLong("last_updated", 0L);
    }

    public static void setLastUpdated(long timeMillis) {
        prefs().edit().putLong("last_updated", timeMillis).apply();
    }

    public static void setLastSyncTime(long timeMillis) {
        prefs().edit().putLong("last_sync_time", timeMillis).apply();
    }

    public static long getLastSyncTime() {
        return prefs().getLong("last_sync_time", 0L);
    }

    public static String getAppVersion() {
        try {
            Context context = App.getContext();
            // versionName of this app's own package; the catch returns an empty string instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLastQuery() {
        return prefs().getString("last_query", "");
    }

    public static void setLastQuery(String query) {
        prefs().edit().putString("last_query", query).apply();
    }

    /**
     * How many search results are loaded; the next page starts there.
     */
    public static int getOffset() {
        // 0 when nothing was stored, so paging starts at the first result.
        return prefs().getInt("offset", 0);
    }

    public static void setOffset(int offset) {
        prefs().edit().putInt("offset", offset).apply();
    }

    public static boolean isAudioScreenOpen() {
        return prefs().getBoolean("audio_screen_open", false);
    }

    public static void setAudioScreenOpen(boolean open) {
        prefs().edit().putBoolean("audio_screen_open", open).apply();
    }

    /**
     * 1 no repeat, 2 repeat one, 3 repeat all.
     */
    public static int getRepeatMode() {
        // Defaults to 1 when never set.
        return prefs().getInt("repeat_mode", 1);
    }

    public static void setRepeatMode(int mode) {
        prefs().edit().putInt("repeat_mode", mode).apply();
    }

    public static boolean isOnboardingComplete() {
        return prefs().getBoolean("onboarding_complete", false);
    }

    public static void setOnboardingComplete(boolean done) {
        prefs().edit().putBoolean("onboarding_complete", done).apply();
    }
}
