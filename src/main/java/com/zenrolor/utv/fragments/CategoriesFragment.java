/*
 * Shows media categories in a two-column grid backed by the view model's cached categories. It
 * fetches from the server when the cache has expired or on pull-to-refresh. A fetch first clears
 * the cached categories, then, when online, enqueues a request. Its CategoriesCallback inserts the
 * parsed categories and records the update time. The categories observer passes whatever the view
 * model emits to the adapter, or shows its empty state. The resumed flag is set only in onResume
 * and gates showEmpty, so late callbacks leave the spinner and adapter alone while the fragment is
 * paused or stopped. Tapping a category opens CategoriesActivity with that category as JSON.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.pullrefresh.PullRefreshLayout;
import com.zenrolor.utv.listeners.TagSelectedListener;
import com.zenrolor.utv.ui.activities.CategoriesActivity;
import com.zenrolor.utv.utils.DatabaseConfig;
import com.zenrolor.utv.utils.DateUtils2;
import com.zenrolor.utv.utils.NetworkUtil;
import com.zenrolor.utv.adapter.CategoriesAdapter;

import retrofit2.Call;

/**
 * This class represents a fragment that displays a grid of categories of media items.
 * It implements the {@link TagSelectedListener} interface to handle category selection.
 */
public class CategoriesFragment extends Fragment implements View.OnClickListener, TagSelectedListener {


    private View rootView;

    /**
     * refreshLayout, adapter and viewModel are package-private so CategoriesCallback and
     * CategorySpanLookup can reach them.
     */
    PullRefreshLayout refreshLayout;
    CategoriesAdapter adapter;
    private boolean resumed = false;
    MediaViewModel viewModel;


    public CategoriesFragment() {
    }


    public static CategoriesFragment newInstance() {
        CategoriesFragment fragment = new CategoriesFragment();
        return fragment;
    }


    /**
     * clearCategories runs before every fetch, including when the device is offline.
     */
    private void reloadCache() {

        this.viewModel.clearCategories();
    }


    /**
     * Returns before touching the cache when getActivity() is null.
     */
    private void fetchCategories() {

        // NetworkUtil.isConnected needs the activity, so a detached fragment stops here, before
        // the cache is cleared.
        if (getActivity() == null) {
            return;
        }

        reloadCache();

        // Offline shows the empty message and sends no request. clearCategories has already run by
        // this point.
        if (!NetworkUtil.isConnected(getActivity())) {
            showEmpty();
            return;
        }

        Call<String> call = LoggedApiFactory
                .createAuthenticatedService(ApiService.class)
                .fetchCategories();

        // The reply goes to CategoriesCallback. It stops the spinner and inserts categories only
        // when the status is "ok".
        call.enqueue(new CategoriesCallback(this));
    }


    private void setupList() {

        RecyclerView categoriesList = rootView.findViewById(R.id.categories);
        this.adapter = new CategoriesAdapter(this);
        // The grid has two spans per row. CategorySpanLookup asks the adapter how many spans each
        // position takes, so an item can fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new CategorySpanLookup(this));

        categoriesList.setLayoutManager(layoutManager);
        categoriesList.setItemAnimator(new DefaultItemAnimator());
        categoriesList.setAdapter(adapter);


    }


    private void setupRefresh() {

        refreshLayout = rootView.findViewById(R.id.pullRefreshLayout);
        final int[] colors = getResources()
                .getIntArray(R.array.refresh_color_scheme);

        refreshLayout.applyDefaultStyle();
        refreshLayout.setColorSchemeColors(colors);


        refreshLayout.setOnRefreshListener(() -> fetchCategories());

        // Only fetch from the server when the cached categories have expired
        if (DateUtils2.isExpired(UserSession.getLastUpdated(), DatabaseConfig.CACHE_TTL)) {
            // When the cache has not expired, nothing is fetched and the observer shows the cached
            // categories.
            refreshLayout.setRefreshing(true);
            fetchCategories();
        }
    }

    final void showEmpty() {

        // When the fragment is not resumed, nothing changes, and the spinner keeps whatever state
        // it had.
        if (!resumed)
            return;

        refreshLayout.setRefreshing(false);
        adapter.showEmptyState();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.categories_fragment, container, false);

        // setupList must run before the observer is registered, because the observer writes to
        // adapter.
        setupList();
        viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);

        viewModel.getCategories().observe(this, items -> {

            if (items == null || items.size() == 0) {
                adapter.showEmptyState();
            } else {
                adapter.setCategories(items);
            }

        });

        // setupRefresh comes after viewModel is assigned, because an expired cache makes
        // fetchCategories call clearCategories on it right away.
        setupRefresh();

        return rootView;
    }


    @Override
    public void onCategoryClick(Tag category) {

        // The category is passed as Gson JSON under the "category" extra.
        final String mediaJson = new Gson().toJson(category);
        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
        intent.putExtra("category", mediaJson);
        startActivity(intent);

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * resumed is cleared here and in onPause(). Only onResume() sets it.
     */
    @Override
    public void onStop() {
        this.resumed = false;
        super.onStop();
    }


    @Override
    public void onPause() {
        this.resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        this.resumed = true;
        super.onResume();
    }


}
