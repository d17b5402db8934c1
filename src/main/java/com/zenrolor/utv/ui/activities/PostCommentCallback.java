package com.zenrolor.utv.ui.activities;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.utils.MediaParser;

import h.K;
import h.b_2;
import h.d_2;

import org.json.JSONException;
import org.json.JSONObject;

class PostCommentCallback implements d_2<String> {

    final CommentsActivity activity;

    PostCommentCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, K<String> response) {
        Log.e("response", String.valueOf(response.a()));

        activity.showSendButton();

        if (response.a() == null) {
            activity.showCommentError();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.a());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                Comment comment = MediaParser.parseComment(jsonObject);

                if (activity.isEditing) {
                    activity.comments.set(activity.comments.indexOf(activity.editingComment), comment);
                    activity.commentsAdapter.updateComment(comment, activity.position);
                    activity.resetEditing();
                } else {
                    activity.comments.add(0, comment);
                    activity.commentsAdapter.addComment(comment);
                    activity.recyclerView.scrollToPosition(activity.comments.size());
                    activity.commentInput.setText("");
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
    public void a(b_2<String> call, Throwable t) {

        activity.showSendButton();
        activity.showCommentError();

        Log.e("error", String.valueOf(t.getMessage()));
    }
}
