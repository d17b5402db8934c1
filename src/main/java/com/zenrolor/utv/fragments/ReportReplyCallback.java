/*
 * Handles the answer to a reply report sent by RepliesBottomSheet.reportReply. The progress
 * indicator is hidden on every response and failure. An "ok" status removes the reported row at
 * the stored position and lowers the parent's count by one locally. Any other status, a null body
 * or bad JSON shows a toast.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class ReportReplyCallback implements Callback<String> {
    final RepliesBottomSheet fragment;
    /**
     * Adapter row of the reported reply, captured when the report was chosen and used unchanged
     * when the answer arrives.
     */
    final int position;

    ReportReplyCallback(RepliesBottomSheet fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        fragment.countFormatter.hideProgress();
        if (response.body() == null) {
            Toast.makeText(App.getContext(), fragment.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject myObject = new JSONObject(response.body());
            String status = myObject.getString("status");

            if (status.equalsIgnoreCase("ok")) {
                fragment.adapter.removeItemAt(position);
                // The server's total is not read here; the count comes from the cached parent, so
                // 5 replies become 4, and updateRepliesCount posts it because the value changed.
                int repliesCount = fragment.parentComment.getReplies() - 1;
                fragment.updateRepliesCount(repliesCount);
            } else {
                String message = myObject.getString("message");
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("Error", e.toString());
            Toast.makeText(App.getContext(), fragment.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(App.getContext(), fragment.getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
        Log.e("error", String.valueOf(t.getMessage()));
        fragment.countFormatter.hideProgress();
    }
}
