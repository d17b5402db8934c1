/*
 * Hosts search as a text field with a send button, over a SearchFragment added to the container.
 * The keyboard's done action or the send button trims the field into query. submitSearch then
 * saves it as the last query, swaps the send button for a spinning loader and calls startSearch on
 * the fragment. The fragment becomes the SearchStarter in onAttachFragment, so searches start only
 * once it is attached. The loader is removed when a remove_loader EventMessage arrives while this
 * host is registered with EventBus, from onStart until onDestroy.
 */
package com.zenrolor.utv.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.fragments.SearchFragment;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.ServiceHost;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, ServiceHost {
    AutoCompleteTextView searchField;
    ImageView sendButton;
    SearchStarter searchStarter;
    RotateLoading progressBar;
    Fragment currentFragment;
    String query = "";
    private Toolbar toolbar;

    private void submitSearch() {
        // Keeps the keyboard hidden once a search is submitted.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A search needs both an attached SearchFragment and a non-empty query; otherwise nothing
        // is saved and the loader stays hidden.
        if (this.currentFragment instanceof SearchFragment) {
            if (this.query != null && !this.query.equalsIgnoreCase("")) {
                UserSession.setLastQuery(this.query);
                showLoader();
                this.searchStarter.startSearch();
            }
        }
    }

    /**
     * Undoes showLoader: the send button comes back and the spinner stops and hides.
     */
    private void resetSearchUi() {
        this.sendButton.setVisibility(View.VISIBLE);
        this.progressBar.stop();
        this.progressBar.setVisibility(View.GONE);
    }

    private void showResultsFragment() {
        SearchFragment fragment = SearchFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds rather than replaces, so each call stacks another fragment; onCreate calls it once.
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    private void initSearchField() {
        this.sendButton = findViewById(R.id.send);
        this.sendButton.setOnClickListener(this);
        this.searchField = findViewById(R.id.search_field);
        // query is still "" at this point; the saved last query is restored further down.
        this.searchField.setText(this.query);
        this.progressBar = findViewById(R.id.progress_bar);
        this.searchField.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the default editor handling go on.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            this.searchField.dismissDropDown();
            // A blank result is still passed on, and submitSearch then ignores it.
            this.query = v.getText().toString().trim();
            submitSearch();
            return false;
        });
        this.query = UserSession.getLastQuery();
        if (!this.query.equalsIgnoreCase("")) {
            // Passing false fills the field without filtering, so the suggestion dropdown does not
            // open.
            this.searchField.setText(this.query, false);
        }
    }

    private void showLoader() {
        this.sendButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.start();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Every attached fragment becomes currentFragment. A SearchFragment must implement
        // SearchStarter, or the cast throws ClassCastException.
        this.currentFragment = fragment;
        if (fragment instanceof SearchFragment) {
            this.searchStarter = (SearchStarter) fragment;
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Events with any other id are ignored.
        if (message.getId() == R.id.remove_loader) {
            resetSearchUi();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.finish) {
            finish();
        } else if (id == R.id.send) {
            this.query = this.searchField.getText().toString().trim();
            // Blank input is dropped here before submitSearch runs.
            if (!this.query.equalsIgnoreCase("")) {
                this.searchField.dismissDropDown();
                submitSearch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Also hides the keyboard when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        initSearchField();
        showResultsFragment();
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onStart() {
        // Registers this host with the dispatcher so that onEvent receives EventMessage
        // objects.
        EventBus.getInstance().register(this);
        super.onStart();
    }

    /**
     * Implemented by the results fragment and called from submitSearch after the loader is shown.
     */
    public interface SearchStarter {
        void startSearch();
    }
}
