/*
 * Handles the server reply to deleting a comment. The progress indicator is hidden on every
 * outcome. A JSON body with status ok removes the item at the stored adapter position and
 * refreshes the count from total_count, and any other status shows the server's message. A null
 * body, malformed JSON or a network failure each show the same delete-error toast.
 */
package com.zenrolor.utv.ui.activities;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentCallback implements Callback<String> {

    final CommentsActivity activity;
    /**
     * Adapter position captured when the delete was requested. It is used as is, so it must still
     * point at the same comment when the reply arrives.
     */
    final int commentPosition;

    DeleteCommentCallback(CommentsActivity activity, int commentPosition) {
        this.activity = activity;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        Log.e("response", String.valueOf(response.body()));

        activity.countFormatter.hideProgress();

        if (response.body() == null) {
            Toast.makeText(App.getContext(), activity.getString(R.string.delete_comment_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // equalsIgnoreCase accepts ok in any letter case, for example OK or Ok.
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                activity.commentsAdapter.removeComment(commentPosition);
                activity.updateCommentCount(jsonObject.getInt("total_count"));

            } else {
                Toast.makeText(App.getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {

            Log.e("Error", e.toString());
            Toast.makeText(App.getContext(), activity.getString(R.string.delete_comment_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        Toast.makeText(App.getContext(), activity.getString(R.string.delete_comment_error), Toast.LENGTH_SHORT).show();

        Log.e("error", String.valueOf(t.getMessage()));

        activity.countFormatter.hideProgress();
    }
}
