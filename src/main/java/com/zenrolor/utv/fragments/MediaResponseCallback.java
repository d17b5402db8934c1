/*
 * Retrofit callback that turns a media-list reply into updates on the fragment. On a response it
 * first stops the loading indicator, then parses the body as JSON with a status field. When the
 * status is ok, it parses the media array, passes the items to showMedia and records isLastPage.
 * An empty body, bad JSON or a network failure shows the no-data message, but only when page is 0.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles replies to loadMedia(); each path calls stopLoading(), except the early return in
 * onFailure once the fragment is removed.
 */
class MediaResponseCallback implements Callback<String> {
    final MediaFragment2 fragment;

    MediaResponseCallback(MediaFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.d("response", String.valueOf(response.body()));
        fragment.stopLoading();
        //noinspection ConstantConditions
        if (response.body() == null) {
            if (fragment.page == 0) {
                fragment.showMessage( fragment.getString(R.string.no_data));
            }

            return;
        }

        try {
            JSONObject obj = new JSONObject(response.body());
            // Any status other than ok leaves the list as it is and shows no message.
            if (obj.getString("status").equalsIgnoreCase("ok")) {

                List<MediaItem> media = MediaParser.parseMediaList(obj.getJSONArray("media"));
                fragment.showMedia(media);

                // This is read after showMedia, so a missing isLastPage key jumps to the catch
                // block after the items are already shown.
                fragment.lastPageReached = obj.getBoolean("isLastPage");

            }
        } catch (JSONException e) {
            Log.e("Error", e.toString());
            if (fragment.page == 0) {
                fragment.showMessage(fragment.getString(R.string.no_data));
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("error", String.valueOf(t.getMessage()));
        // A fragment that has been removed gets no view updates or resource lookups from this
        // path.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.stopLoading();
        if (fragment.page == 0) {

            fragment.showMessage(fragment.getString(R.string.no_data));
        }
    }
}
