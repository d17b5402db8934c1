/*
 * Applies one page of replies fetched by RepliesBottomSheet.loadReplies to the sheet. On an "ok"
 * body it removes the loader row and appends the parsed replies to both the fragment's list and
 * the adapter. It then adjusts the load-more state and the scroll position, and updates the
 * parent's count from total_count. A null body, a non-ok status, a JSON error or a network failure
 * all go to showLoadError, which chooses between a no-comments message and a re-enabled load-more
 * row.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadRepliesCallback implements Callback<String> {
    final RepliesBottomSheet fragment;
    /**
     * True for the first load from onCreateView and false for a load-more request; it picks the
     * scroll target below.
     */
    final boolean scrollToBottom;

    LoadRepliesCallback(RepliesBottomSheet fragment, boolean scrollToBottom) {
        this.fragment = fragment;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        if (response.body() == null) {
            fragment.showLoadError();
            return;
        }
        try {
            JSONObject myObject = new JSONObject(response.body());
            String status = myObject.getString("status");

            if (status.equalsIgnoreCase("ok")) {
                fragment.adapter.removeLoader();

                List<Track> responseReplies = MediaParser.parseReplies(myObject);

                // An empty page still clears the loader and updates the count; only the list
                // additions are skipped.
                if (responseReplies.size() > 0) {

                    fragment.replies.addAll(responseReplies);

                    fragment.adapter.addReplies(responseReplies);

                }

                boolean hasMore = myObject.getBoolean("has_more");
                Log.e("has_more", String.valueOf(hasMore));
                if (hasMore) {
                    fragment.adapter.setLoadMore(false);
                }
                if (scrollToBottom) {
                    fragment.recyclerView.scrollToPosition(fragment.replies.size());
                } else {
                    // For a load-more page, the target is one past the number of new replies, so
                    // 10 new replies scroll to adapter position 11.
                    fragment.recyclerView.scrollToPosition(responseReplies.size() + 1);
                }
                int repliesCount = myObject.getInt("total_count");
                fragment.updateRepliesCount(repliesCount);
            } else {
                fragment.showLoadError();
            }

        } catch (JSONException e) {
            Log.e("Error", e.toString());
            fragment.showLoadError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e("error", String.valueOf(t.getMessage()));
        fragment.showLoadError();
    }
}
