/*
 * Retrofit callback for the home feed, received as a raw JSON string. When the status is "ok" it
 * parses the slider, category, livestream, latest and trending arrays into the host's view model,
 * records the sync time, then calls host.showContent. A null body, a JSON error or a network
 * failure each call host.showError with the data_error text.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class HomeDataCallback implements Callback<String> {
    final HomeFragment host;

    HomeDataCallback(HomeFragment host) {
        this.host = host;
    }

    /**
     * Whenever we receive feeds
     * check if results are valid then show them to the user
     *
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        if (response.body() == null){
            //We have invalid results, show error to user
            host.showError(App.getInstance().getString(R.string.data_error));
        }else {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                String status = jsonObject.getString("status");
                // Any other status, compared ignoring case, calls neither showContent nor
                // showError.
                if (status.equalsIgnoreCase("ok")) {
                    // getJSONArray throws JSONException when a key is missing, so that error skips
                    // the remaining inserts while earlier ones stay stored.
                    host.viewModel.insertSliders(ItemMapper.toSliders(MediaParser.parseMediaList(jsonObject.getJSONArray("slider_media"))));

                    host.viewModel.insertCategories(MediaParser.parseCategories(jsonObject.getJSONArray("categories")));

                    host.viewModel.insertLivestreams(MediaParser.parseLiveStreams(jsonObject.getJSONArray("livestreams")));

                    // Latest videos and latest audios go through the same insertMediaList call,
                    // one after the other.
                    host.viewModel.insertMediaList( MediaParser.parseMediaList(jsonObject.getJSONArray("latest_videos")));

                    host.viewModel.insertMediaList(MediaParser.parseMediaList(jsonObject.getJSONArray("latest_audios")));

                    host.viewModel.insertTrendingMedia(ItemMapper.toTrendingMedia(MediaParser.parseMediaList(jsonObject.getJSONArray("trending_videos"))));

                    host.viewModel.insertTrendingMedia(ItemMapper.toTrendingMedia(MediaParser.parseMediaList(jsonObject.getJSONArray("trending_audios"))));

                    // Reached only after all seven arrays have parsed, so the sync time marks a
                    // complete fetch.
                    UserSession.setLastSyncTime(System.currentTimeMillis());

                    //we've got this data from server, now show the data to user
                    host.showContent();
                }
            } catch (JSONException e) {
                Log.d("json parse Error",e.toString());
                host.showError(App.getInstance().getString(R.string.data_error));
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        //failed to load data from server
        host.showError(App.getInstance().getString(R.string.data_error));
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
