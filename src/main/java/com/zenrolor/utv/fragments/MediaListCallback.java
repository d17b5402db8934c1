/*
 * Handles the String reply of a Retrofit search request on behalf of a SearchFragment. Every
 * outcome first posts remove_loader on the EventBus. Failures, an empty body or unparsable JSON
 * show the data error only when the fragment has no media and is on page 0, so later pages fail
 * quietly. A reply with status ok is parsed, shown, and mirrored into the view model's stored
 * searches.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MediaListCallback implements Callback<String> {
    final SearchFragment host;

    MediaListCallback(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        EventBus.getInstance().post(R.id.remove_loader);
        if (this.host.media.size() == 0 && this.host.page == 0) {
            this.host.showEmpty(this.host.getString(R.string.data_error));
        }
        Log.e("error", String.valueOf(throwable.getMessage()));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        EventBus.getInstance().post(R.id.remove_loader);
        if (response.body() == null) {
            if (this.host.media.size() == 0 && this.host.page == 0) {
                this.host.showEmpty(this.host.getString(R.string.data_error));
                return;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            // Any status other than ok, compared case-insensitively, is ignored after the loader
            // is removed, with no error shown.
            if (json.getString("status").equalsIgnoreCase("ok")) {
                List<MediaItem> mediaList = MediaParser.parseMediaList(json.getJSONArray("media"));
                this.host.showMedia(mediaList);
                // Stored searches are cleared only when page 0 brings results, so the insert that
                // follows replaces them; later pages append.
                if (mediaList.size() > 0 && this.host.page == 0) {
                    this.host.viewModel.clearSearches();
                }
                this.host.viewModel.insertSearches(ItemMapper.toSearches(mediaList));
            }
        } catch (JSONException exception) {
            Log.e("Error", exception.toString());
            if (this.host.media.size() == 0 && this.host.page == 0) {
                this.host.showEmpty(this.host.getString(R.string.data_error));
            }
        }
    }

}
