/*
 * Handles a trending-page reply for a TrendingFragment. Each response first ends the owner's
 * loading state. A body with status "ok" has its media array parsed and appended, and lastPage is
 * set from "isLastPage". A missing body or unparsable JSON shows the no-data message only on the
 * first page, and a failure does the same if the owner is still visible.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrendingCallback implements Callback<String> {

    final TrendingFragment owner;

    TrendingCallback(TrendingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.d("trending response", String.valueOf(response.body()));
        owner.finishLoading();

        if(response.body() != null) {
            try {
                JSONObject jsonObj = new JSONObject(response.body());

                // Any other status appends nothing and shows no message, and lastPage keeps its
                // old value.
                if(jsonObj.getString("status").equalsIgnoreCase("ok")) {
                    JSONArray mediaArr = jsonObj.getJSONArray("media");
                    List<MediaItem> media = MediaParser.parseMediaList(mediaArr);

                    owner.appendMedia(media);
                    owner.lastPage = jsonObj.getBoolean("isLastPage");
                }
            } catch (JSONException e) {
                Log.e("Error", e.toString());

                if(owner.page == 0)
                    owner.showMessage(owner.getString(R.string.no_data));
            }
        }else {
            if(owner.page == 0)
                owner.showMessage(owner.getString(R.string.no_data));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("error", String.valueOf(t.getMessage()));

        // When the owner is not visible, this returns before finishLoading, leaving the owner's
        // loading state as it was.
        if(!owner.visible)
            return;

        owner.finishLoading();

        if(owner.page == 0)
            owner.showMessage(owner.getString(R.string.no_data));
    }
}
