/*
 * Handles the live streams reply for CategoriesFragment2 by writing straight into its fields. A
 * non-null body with status "ok" is parsed into liveStreams and passed to liveStreamsAdapter. A
 * null body or a network failure goes to showError, and a JSON error shows the no data message.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.utils.MediaParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveStreamsCallback implements Callback<String> {

    final CategoriesFragment2 fragment;

    LiveStreamsCallback(CategoriesFragment2 fragment) {
        this.fragment = fragment;
    }

    //handle the response
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        // The refresh indicator stops on every response before the body is checked. Unlike
        // showError, this does not depend on isAdded().
        fragment.refreshLayout.setRefreshing(false);
        if (response.body() == null) {
            fragment.showError();
            return;
        }

        try {
            JSONObject obj = new JSONObject(response.body());

            // getString throws when status is missing, and that lands in the catch below. Any
            // status other than "ok" (compared ignoring case) leaves the list and the adapter as
            // they were.
            String status = obj.getString("status");

            if (status.equalsIgnoreCase("ok")) {

                //get the livestreams array
                JSONArray jsonArray = obj.getJSONArray("livestreams");
                // liveStreams is replaced before the empty check, so onLiveStreamClick later sends
                // this parsed list to the player.
                fragment.liveStreams = MediaParser.parseLiveStreams(jsonArray);

                //show no data message if livestreams result is 0
                if (fragment.liveStreams == null || fragment.liveStreams.size() == 0) {
                    fragment.liveStreamsAdapter.showMessage(App.getContext().getString(R.string.no_data));
                    return;
                }

                fragment.liveStreamsAdapter.setItems(fragment.liveStreams);
            }
        } catch (JSONException e) {
            // This path writes to the adapter without checking isAdded(), unlike showError.
            Log.d("json parse Error", e.toString());
            fragment.liveStreamsAdapter.showMessage(App.getContext().getString(R.string.no_data));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("error", String.valueOf(t.getMessage()));
        fragment.showError();
    }
}
