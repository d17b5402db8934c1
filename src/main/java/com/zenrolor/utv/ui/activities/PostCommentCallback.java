/*
 * Handles the server reply to posting or editing a comment. The send button is restored on every
 * outcome. With status ok, the returned comment either replaces the edited one in the list and
 * adapter and leaves edit mode, or is inserted at the top, with the input cleared and the count
 * refreshed. A non-ok status shows the server's message; a null body, bad JSON or a network
 * failure shows the comment error.
 */
package com.zenrolor.utv.ui.activities;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class PostCommentCallback implements Callback<String> {

    final CommentsActivity activity;

    PostCommentCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));

        activity.showSendButton();

        if (response.body() == null) {
            activity.showCommentError();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                Comment comment = MediaParser.parseComment(jsonObject);

                // Edit mode relies on isEditing, editingComment and position being set on the
                // activity before the request. The list slot is found with indexOf, so
                // editingComment must still be in comments.
                if (activity.isEditing) {
                    activity.comments.set(activity.comments.indexOf(activity.editingComment), comment);
                    activity.commentsAdapter.updateComment(comment, activity.position);
                    activity.toggleEditMode();
                } else {
                    // New comments go to index 0, so the newest comment is first in the list.
                    activity.comments.add(0, comment);
                    activity.commentsAdapter.addComment(comment);
                    activity.recyclerView.scrollToPosition(activity.comments.size());
                    activity.commentInput.setText("");
                    // Only a new comment refreshes the count; an edit leaves it unchanged.
                    activity.updateCommentCount(jsonObject.getInt("total_count"));
                }
            } else {
                Toast.makeText(App.getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("Error", e.toString());
            activity.showCommentError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        activity.showSendButton();
        activity.showCommentError();

        Log.e("error", String.valueOf(t.getMessage()));
    }
}
