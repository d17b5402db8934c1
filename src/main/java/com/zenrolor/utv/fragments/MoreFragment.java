/*
 * Settings screen offering language choice, sharing, rating, terms, account creation or login,
 * logout, and subscription status. onCreateView inflates the layout, and setupViews connects the
 * spinner to LanguageSelectedListener, sends each row's clicks to onClick and shows rows according
 * to UserSession state. onClick either starts an intent or builds an AlertDialog that is kept in
 * the dialog field. onDestroyView dismisses that dialog if it is still showing.
 */
package com.zenrolor.utv.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.ui.activities.LoginActivity;
import com.zenrolor.utv.ui.activities.RegisterActivity;
import com.zenrolor.utv.utils.DatabaseConfig;
import com.zenrolor.utv.utils.DateUtils2;

import java.util.Objects;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Holds only the most recently created dialog; each logout or create-account click replaces
     * it.
     */
    private  AlertDialog dialog;
    private  AlertDialog.Builder dialogBuilder;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.share_app:
                shareApp();
                break;
            case R.id.rate_app:
                rateApp();
                break;
            case R.id.terms:
                // Opens the configured website in whichever app handles ACTION_VIEW for that URI.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(DatabaseConfig.WEBSITE_URL));
                startActivity(i);
                break;

            // Logout clears the session, then recreates the activity so setupViews() runs again with
            // the logged-out values.
            case R.id.logout:
                dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(getString(R.string.logout));
                dialogBuilder.setMessage(getString(R.string.logout_hint));

                dialogBuilder.setPositiveButton(getString(R.string.continue_), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    UserSession.setUser(null);
                    UserSession.setSubscribed(false);
                    // An expiry of 0 is the value that setupViews treats as having no expiry date
                    // to show.
                    UserSession.setSubscriptionExpiry(0L);
                    UserSession.setLoggedIn(false);
                    // Throws if the fragment has lost its activity by the time the button is
                    // pressed.
                    Objects.requireNonNull(getActivity()).recreate();

                });

                dialogBuilder.setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss());
                // Kept in a field so that onDestroyView() can dismiss it if it is still showing.
                dialog = dialogBuilder.create();
                dialog.show();
                break;
            case R.id.create_account:
                dialogBuilder = new AlertDialog.Builder(getActivity());
                // The title is empty, so the choice is carried by the message and the two buttons.
                dialogBuilder.setTitle("");
                dialogBuilder.setMessage(getString(R.string.what_do_you_wish_to_do));

                // The positive button opens registration and the negative button opens login; both
                // dismiss the dialog first.
                dialogBuilder.setPositiveButton(App.getContext().getString(R.string.create_account), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                });

                dialogBuilder.setNegativeButton(App.getContext().getString(R.string.login_to_app), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                });

                dialog = dialogBuilder.create();
                dialog.show();
                break;
        }
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    private void setupViews() {
        TextView version = rootView.findViewById(R.id.version);
        // The version text is the app name followed by the fixed text 3.0.
        version.setText(getResources().getString(R.string.app_name) + " 3.0");

        Spinner langs = rootView.findViewById(R.id.langs_spinner);

        // setSelection below treats position 1 as Arabic, so langs_array must list English first
        // and Arabic second.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.langs_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        langs.setAdapter(adapter);
        // The spinner starts at the language in use, so its first report restarts nothing.
        langs.setSelection("ar".equals(getResources().getConfiguration().locale.getLanguage()) ? 1 : 0);

        langs.setOnItemSelectedListener(new LanguageSelectedListener(this));

        final LinearLayout shareAppLayout = rootView.findViewById(R.id.share_app);
        final LinearLayout rateAppLayout = rootView.findViewById(R.id.rate_app);
        final LinearLayout termsLayout = rootView.findViewById(R.id.terms);
        final LinearLayout createAccountLayout = rootView.findViewById(R.id.create_account);
        final LinearLayout logoutLayout = rootView.findViewById(R.id.logout);
        final LinearLayout subscribeLayout = rootView.findViewById(R.id.subscribe);
        final LinearLayout subAppLayout = rootView.findViewById(R.id.app_sub);
        final TextView subExpiryTextView = rootView.findViewById(R.id.sub_expiry_date);

        // 0 means no expiry is stored, so the text is left as the layout sets it.
        if (UserSession.getSubscriptionExpiry() != 0) {
            subExpiryTextView.setText(getString(R.string.expires_on) + " " + DateUtils2.formatDate(UserSession.getSubscriptionExpiry()));
        }

        shareAppLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        createAccountLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        // Exactly one of logout and create account is visible, chosen by login state.
        if(UserSession.isLoggedIn())
        {
            logoutLayout.setVisibility(View.VISIBLE);
            createAccountLayout.setVisibility(View.GONE);
        }else
        {
            logoutLayout.setVisibility(View.GONE);
            createAccountLayout.setVisibility(View.VISIBLE);
        }

        // The subscription row needs both the subscribed flag and an expiry date that has not
        // passed.
        if (UserSession.isSubscribed() && DateUtils2.isNotExpired(UserSession.getSubscriptionExpiry()))
            subAppLayout.setVisibility(View.VISIBLE);
        else
            subAppLayout.setVisibility(View.GONE);
        // The subscribe row is hidden in every case, even though it has a click listener.
        subscribeLayout.setVisibility(View.GONE);
    }

    /**
     * Rates the app by opening the google playstore
     */
    private void rateApp() {
        // The market: scheme needs a store app; without one, ActivityNotFoundException falls back
        // to the store's web page.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(rateIntent);
        }
    }

    /**
     * Intent to share the app with others
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        
        // The text is the share string followed by the store link for this package, and it is sent
        // as both the subject and the body.
        String shareBody = getResources().getString(R.string.share_app_text) +
                " http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser asks the user to pick the target app each time.
        getActivity().startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);

        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here stops a showing dialog from outliving the view it was opened from.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        super.onDestroyView();
    }
}
