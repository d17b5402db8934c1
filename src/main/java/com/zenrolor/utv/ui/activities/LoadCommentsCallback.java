package com.zenrolor.utv.ui.activities;

import android.util.Log;

import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.utils.MediaParser;

import h.K;
import h.b_2;
import h.d_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadCommentsCallback implements d_2<String> {

    final CommentsActivity activity;
    final boolean scrollToEnd;

    LoadCommentsCallback(CommentsActivity activity, boolean scrollToEnd) {
        this.activity = activity;
        this.scrollToEnd = scrollToEnd;
    }

    @Override
    public void a(b_2<String> call, K<String> response) {

        Log.e("response", String.valueOf(response.a()));

        if (response.a() == null) {
            activity.showLoadError();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.a());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                activity.commentsAdapter.clear();
                List<Comment> comments = MediaParser.parseComments(jsonObject);

                if (comments.size() > 0) {
                    activity.comments.addAll(comments);
                    activity.commentsAdapter.addComments(comments);
                }

                boolean hasMore = jsonObject.getBoolean("has_more");

                Log.e("has_more", String.valueOf(hasMore));

                if (hasMore) {
                    activity.commentsAdapter.setHasMore(false);
                }

                if (scrollToEnd) {
                    activity.recyclerView.scrollToPosition(activity.comments.size());
                } else {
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
    public void a(b_2<String> call, Throwable t) {

        Log.e("error", String.valueOf(t.getMessage()));

        activity.showLoadError();
    }
}
