package com.zenrolor.utv.fragments;

import android.util.Log;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.utils.MediaParser;

import h.K;
import h.b_2;
import h.d_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles replies to loadMedia(); each path calls stopLoading(), except the early return in the
 * Throwable overload.
 */
class MediaResponseCallback implements d_2<String> {
    final MediaFragment2 fragment;

    MediaResponseCallback(MediaFragment2 temp) {
        fragment = temp;
    }

    @Override
    public void a(b_2<String> call, K<String> response) {
        Log.d("response", String.valueOf(response.a()));
        fragment.stopLoading();
        //noinspection ConstantConditions
        if (response.a() == null) {
            // The no_data message is shown only for the first page; a later page ends without any
            // message.
            if (fragment.page == 0) {
                fragment.showMessage( fragment.a(R.string.no_data));
            }

            return;
        }

        try {
            JSONObject obj = new JSONObject(response.a());
            // Status is matched case-insensitively, so "OK" also passes; any other status leaves
            // the list and lastPageReached unchanged.
            if (obj.getString("status").equalsIgnoreCase("ok")) {

                List<MediaItem> media = MediaParser.parseMediaList(obj.getJSONArray("media"));
                fragment.showMedia(media);

                fragment.lastPageReached = obj.getBoolean("isLastPage");

            }
        } catch (JSONException e) {
            Log.e("Error", e.toString());
            if (fragment.page == 0) {
                fragment.showMessage(fragment.a(R.string.no_data));
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        Log.e("error", String.valueOf(t.getMessage()));
        if (!fragment.paused) {
            return;
        }

        fragment.stopLoading();
        if (fragment.page == 0) {

            fragment.showMessage(fragment.a(R.string.no_data));
        }
    }
}
