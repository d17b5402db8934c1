/*
 * Shows the audio player's ad container once an ad has loaded. The other ad lifecycle events have
 * empty handlers, so after a failed load the container keeps whatever visibility it already had.
 */
package com.zenrolor.utv.ui.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AudioAdListener extends AdListener {

    final AudioPlayerActivity activity;

    AudioAdListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
