package com.zenrolor.utv.ui.activities;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;

import h.K;
import h.b_2;
import h.d_2;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCommentCallback implements d_2<String> {

    final int commentPosition;
    final CommentsActivity activity;

    ReportCommentCallback(CommentsActivity activity, int commentPosition) {

        this.activity = activity;
        this.commentPosition = commentPosition;
    }

    @Override
    public void a(b_2<String> call, K<String> response) {

        Log.e("response", String.valueOf(response.a()));

        activity.progressDialog.dismiss();

        if (response.a() == null) {
            Toast.makeText(App.getContext(), activity.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.a());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                activity.commentsAdapter.removeComment(commentPosition);
                activity.updateCommentCount((int) activity.media.getFileSize() - 1);
            } else {
                Toast.makeText(App.getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {

            Log.e("Error", e.toString());
            Toast.makeText(App.getContext(), activity.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {

        Toast.makeText(App.getContext(), activity.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();

        Log.e("error", String.valueOf(t.getMessage()));

        activity.progressDialog.dismiss();
    }
}
