/*
 * Applies the server's answer to a new or edited reply sent by RepliesBottomSheet.sendReply. It
 * hides the send progress first, then on an "ok" status parses the returned reply. In edit mode it
 * replaces the edited reply in both list and adapter and leaves edit mode. Otherwise it inserts
 * the new reply, clears the input and updates the parent's count. Other outcomes show the send
 * error or the server's message.
 */
package com.zenrolor.utv.fragments;

import android.util.Log;
import android.widget.Toast;

import com.zenrolor.utv.App;
import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.utils.MediaParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class SendReplyCallback implements Callback<String> {
    final RepliesBottomSheet fragment;

    SendReplyCallback(RepliesBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.e("response", String.valueOf(response.body()));
        fragment.hideSendProgress();
        if (response.body() == null) {
            fragment.showSendError();
            return;
        }
        try {
            JSONObject myObject = new JSONObject(response.body());
            String status = myObject.getString("status");

            if (status.equalsIgnoreCase("ok")) {
                Track newReply = MediaParser.parseReply(myObject);
                if (fragment.editing) {
                    // The list slot is found with indexOf on editingReply, while the adapter row
                    // comes from editPosition; onEditReply sets both, and the toggleEditMode call
                    // below clears them.
                    fragment.replies.set(fragment.replies.indexOf(fragment.editingReply), newReply);
                    fragment.adapter.replaceReply(newReply, fragment.editPosition);
                    fragment.toggleEditMode();
                } else {
                    // New replies go to the front of the list, and the scroll target is the list
                    // size after the insertion.
                    fragment.replies.add(0, newReply);
                    fragment.adapter.addReply(newReply);
                    fragment.recyclerView.scrollToPosition(fragment.replies.size());
                    fragment.commentInput.setText("");
                    // Only new replies update the count; an edit leaves the total unchanged.
                    int repliesCount = myObject.getInt("total_count");
                    fragment.updateRepliesCount(repliesCount);
                }

            } else {
                String message = myObject.getString("message");
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Log.e("Error", e.toString());
            fragment.showSendError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        fragment.hideSendProgress();
        fragment.showSendError();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
