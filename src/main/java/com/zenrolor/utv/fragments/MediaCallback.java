package com.zenrolor.utv.fragments;

import android.util.Log;

import com.google.gson.Gson;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles network callbacks for media-related requests. It parses the response JSON and performs appropriate actions based on the response content.
 * It uses the EventBus to post the sub-categories.
 *
 * The appendMedia() method is called to add newly loaded media items to the adapter.
 * The lastPage boolean is set based on the response JSON.
 * If it is the first page of data, the sub-categories JSON array is also parsed and sent through the EventBus.
 * If there is a JSONException during parsing, or a network failure, an error message is displayed.
 */
class MediaCallback implements Callback<String> {

    final MediaFragment fragment;

    MediaCallback(MediaFragment loadMediaFragment) {
        this.fragment = loadMediaFragment;
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Log.e("response", String.valueOf(response.body()));

        // Runs first so the spinner or loader row ends even when the body is null or parsing
        // fails.
        this.fragment.finishLoading();

        // Only page 0 shows no-data. On later pages errors are silent and the items already loaded
        // stay.
        if (response.body() == null) {

            if (this.fragment.page == 0) {
                this.fragment.showMessage(this.fragment.getString(R.string.no_data));
            }

            return;
        }


        try {
            JSONObject jObj = new JSONObject(response.body());

            if (jObj.getString("status").equalsIgnoreCase("ok")) {

                JSONArray mediaArray = jObj.getJSONArray("media");
                List<MediaItem> data = MediaParser.parseMediaList(mediaArray);
                // Items are appended before isLastPage is read. If that key is missing, getBoolean
                // throws after the append, and the sub-categories are not posted.
                this.fragment.appendMedia(data);
                this.fragment.lastPage = jObj.getBoolean("isLastPage");


                // Sub-categories are read only with page 0. They are posted serialized under
                // R.id.sub_categories.
                if (fragment.page == 0) {
                    JSONArray subCategories = jObj.getJSONArray("subcategories");
                    List<Tag> tagList = MediaParser.parseSubCategories(subCategories);
                    String content = new Gson().toJson(tagList);
                    EventBus.getInstance().post(R.id.sub_categories, content);

                }
            }

        } catch (JSONException e) {
            Log.e("Error", e.toString());

            if (this.fragment.page == 0) {
                this.fragment.showMessage(this.fragment.getString(R.string.no_data));
            }
        }
    }


    /**
     * Once the fragment is removed, nothing changes, and finishLoading is not called either.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));

        if (!this.fragment.isAdded())
            return;

        this.fragment.finishLoading();

        if (this.fragment.page == 0) {
            this.fragment.showMessage(this.fragment.getString(R.string.no_data));
        }

    }

}
