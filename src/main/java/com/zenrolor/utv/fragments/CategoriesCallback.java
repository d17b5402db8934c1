package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the network callback from fetching media categories. It extracts the categories JSON array
 * from the server response, inserts the categories into the database and records the update time.
 * If the response has no body, it displays a message indicating no data.
 * If there is an error during the response parsing, it displays a message indicating no data.
 * If there is a failure during the network request, it logs an error message and displays a message indicating no data.
 */
class CategoriesCallback implements Callback<String> {

    final CategoriesFragment categoriesFragment;

    CategoriesCallback(CategoriesFragment categoriesFragment) {

        this.categoriesFragment = categoriesFragment;
    }


    /**
     * The spinner stops first, whatever the outcome. A null body shows the empty message. A status
     * other than "ok" changes nothing. Categories reach the grid only through the view model's
     * playlists observer.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Log.d("response", String.valueOf(response.body()));

        this.categoriesFragment.refreshLayout.setRefreshing(false);

        if (response.body() == null) {
            this.categoriesFragment.showEmpty();
            return;
        }


        try {
            JSONObject jObj = new JSONObject(response.body());

            if (jObj.getString("status").equalsIgnoreCase("ok")) {

                JSONArray categories = jObj.getJSONArray("categories");
                List<Tag> tagList = MediaParser.parseCategories(categories);

                this.categoriesFragment.viewModel.insertCategories(tagList);
                // The time is recorded only after the categories are inserted. setupRefresh then
                // skips fetching until CACHE_TTL has passed.
                UserSession.setLastUpdated(System.currentTimeMillis());

            }

        } catch (JSONException e) {
            Log.d("json parse Error", e.toString());
            // This path shows the message even when the fragment is not resumed.
            this.categoriesFragment.adapter.showEmptyState();
        }
    }


    /**
     * showEmpty does nothing unless the fragment is resumed.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));
        this.categoriesFragment.showEmpty();
    }

}
