/*
 * Handles a page of comments from the server. On status ok it stops the adapter's loading state,
 * appends any parsed comments to both the activity's list and the adapter, reopens paging when
 * has_more is true, scrolls, and refreshes the count from total_count. A null body, any other
 * status, malformed JSON or a network failure all go to the activity's load-error display.
 */
package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadCommentsCallback implements Callback<String> {

    final CommentsActivity activity;
    /**
     * Set by the caller. When true, the view scrolls to the end of the whole list; when false, it
     * scrolls to the position equal to the size of the page just received.
     */
    final boolean scrollToEnd;

    LoadCommentsCallback(CommentsActivity activity, boolean scrollToEnd) {
        this.activity = activity;
        this.scrollToEnd = scrollToEnd;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Log.e("response", String.valueOf(response.body()));

        if (response.body() == null) {
            activity.showLoadError();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                activity.commentsAdapter.stopLoading();
                List<Comment> comments = MediaParser.parseComments(jsonObject);

                // An empty page changes neither the activity's list nor the adapter.
                if (comments.size() > 0) {
                    activity.comments.addAll(comments);
                    activity.commentsAdapter.addComments(comments);
                }

                boolean hasMore = jsonObject.getBoolean("has_more");

                Log.e("has_more", String.valueOf(hasMore));

                // Only a true has_more resets allLoaded; when it is false the flag is left as it
                // was.
                if (hasMore) {
                    activity.commentsAdapter.setAllLoaded(false);
                }

                if (scrollToEnd) {
                    // The position equals the list size, one past the last index; for example,
                    // with 30 comments it targets 30.
                    activity.recyclerView.scrollToPosition(activity.comments.size());
                } else {
                    // For example, a page of 10 comments scrolls to position 10, whatever the full
                    // list size.
                    activity.recyclerView.scrollToPosition(comments.size());
                }

                activity.updateCommentCount(jsonObject.getInt("total_count"));

            } else {
                activity.showLoadError();
            }
        } catch (JSONException e) {

            Log.e("Error", e.toString());
            activity.showLoadError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));

        activity.showLoadError();
    }
}
