/*
 * Holds static helpers for count formatting, premium checks and play counting, and per-instance
 * progress and message dialogs on the given context. Being premium means a subscribed flag plus an
 * expiry later than now. isAdsEnabled, isLocked and isPreviewOver all derive from that check. One
 * interstitial ad is shared across all instances and loaded by the first instance created while
 * ads are enabled. countedMediaId is static, so play counting is deduplicated across every screen.
 */
package com.zenrolor.utv.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Thumbnail;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: counts and text, premium checks, the interstitial ad, and an
 * activity's progress and message dialogs.
 */
public class CountFormatter {

    /**
     * Built with the application context, so it outlives the activities that trigger its loading.
     */
    private static InterstitialAd interstitial;
    /**
     * -1 means nothing has been counted yet, or the last send failed.
     */
    private static long countedMediaId = -1;
    private final Context context;
    /**
     * Holds only the most recent dialog, so calling showProgress twice before hideProgress loses
     * the first dialog's reference.
     */
    private ProgressDialog progressDialog;

    public CountFormatter(Context context) {
        this.context = context;
        // Checked only when the ad is first created. A user who subscribes later keeps the loaded
        // ad, and shouldShowAd checks isAdsEnabled again.
        if (interstitial == null && isAdsEnabled()) {
            interstitial = new InterstitialAd(App.getContext());
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * 950 stays "950", 1200 becomes "1.2K", 3400000 "3.4M".
     */
    public static String format(long count) {
        if (count < 1000) return String.valueOf(count);
        // 1200 / 1000f = 1.2 gives "1.2K". 999999 rounds to "1000.0K" because of "%.1f". Locale.US
        // keeps the decimal point a dot.
        if (count < 1000000) return String.format(java.util.Locale.US, "%.1fK", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fM", count / 1000000f);
    }

    public static String encode(String text) {
        return text.trim();
    }

    private static boolean isPremium() {
        // Both conditions must hold: a subscribed flag with an expiry already in the past is not
        // premium.
        return UserSession.isSubscribed() && DateUtils2.isNotExpired(UserSession.getSubscriptionExpiry());
    }

    /**
     * Ads are shown to everyone without an unexpired subscription.
     */
    public static boolean isAdsEnabled() {
        return !isPremium();
    }

    /**
     * A premium item (not free) that offers no preview.
     */
    public static boolean isLocked(MediaItem item) {
        // Locked means not premium with both isFeatured and isLiked false.
        return !isPremium() && !item.isFeatured() && !item.isLiked();
    }

    /**
     * A premium item played past its free preview (seconds).
     */
    public static boolean isPreviewOver(MediaItem item, long positionSeconds) {
        // The preview limit is item.getTotalLikes() in seconds. With 30, position 29 still plays
        // and position 30 returns true.
        return !isPremium() && !item.isFeatured() && item.isLiked() && positionSeconds >= item.getTotalLikes();
    }

    /**
     * A signed-in account the server has not verified.
     */
    public static boolean isAccountBlocked() {
        return UserSession.isLoggedIn() && !UserSession.isVerified();
    }

    /**
     * Sends one play per item to the server, however often it is called for that item.
     */
    public static void countPlay(MediaItem item) {
        // Only the last id is remembered, so only back-to-back calls are merged. The sequence A,
        // B, A counts A twice.
        if (item.getMediaId() == countedMediaId) return;
        countedMediaId = item.getMediaId();
        try {
            JSONObject json = new JSONObject();
            json.put("media", item.getMediaId());
            // The email is added only when a user is stored in the session.
            if (UserSession.getUser() != null) json.put("email", UserSession.getUser().getEmail());
            LoggedApiFactory.createAuthenticatedService(ApiService.class).updateMediaTotalViews(json.toString())
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A failed send resets the marker so the next call for the same item
                            // tries again. A successful one leaves it set.
                            countedMediaId = -1;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a verified subscription.
     */
    public static void saveExpiry(Activity activity, String purchaseToken, long expiryDate) {
        // The expiry is written before the flag. isPremium needs both, and here only these two
        // session values change.
        UserSession.setSubscriptionExpiry(expiryDate);
        UserSession.setSubscribed(true);
    }

    /**
     * The colour 20% darker, e.g. for the status bar.
     */
    public static int adjustColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value channel is scaled; hue and saturation stay, and the original alpha is
        // passed back in.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static void updateLocalMedia(MediaItem media) {
        // The DAO work runs on a background executor, not on the caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Only a copy the home cache already holds is updated; none is added.
            AppDao dao = AppDb.getInstance(App.getContext()).getAppDao();
            if (dao.getMediaById(media.getMediaId()) != null) dao.insertMedia(media);
        });
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static List<Thumbnail> getOnboardingItems(Context context) {
        // The three arrays are parallel with four entries each, and the loop length follows
        // titles.
        int[] titles = {R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3, R.string.onboarding_title_4};
        int[] texts = {R.string.onboarding_text_1, R.string.onboarding_text_2, R.string.onboarding_text_3, R.string.onboarding_text_4};
        int[] images = {R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3, R.drawable.onboarding_4};
        List<Thumbnail> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            items.add(new Thumbnail(context.getString(titles[i]), context.getString(texts[i]), context.getDrawable(images[i])));
        }
        return items;
    }

    /**
     * An interstitial is loaded and this user sees ads.
     */
    public boolean shouldShowAd(User stream) {
        // The stream argument is not read; the result depends only on premium status and the ad's
        // loaded state.
        return isAdsEnabled() && interstitial != null && interstitial.isLoaded();
    }

    public void showAd(String placement) {
        // Call this only after shouldShowAd returned true, because interstitial is null if no
        // instance was ever created with ads enabled.
        interstitial.show();
    }

    /**
     * An interstitial is still loading.
     */
    public boolean isAdReady() {
        // This is true while a load is in progress, not once it has finished.
        return interstitial != null && interstitial.isLoading();
    }

    public void showProgress() {
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), true);
    }

    public void hideProgress() {
        // Does nothing if showProgress was never called on this instance.
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void showMessage(String title, String message) {
        // The OK button has no listener and only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
