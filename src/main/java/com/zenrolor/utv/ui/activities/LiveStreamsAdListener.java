/*
 * Shows the live-stream screen's ad container once an ad has loaded. The other ad events have
 * empty handlers, so a failed load leaves the container as it was.
 */
package com.zenrolor.utv.ui.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class LiveStreamsAdListener extends AdListener {

    final LiveStreamsPlayer player;

    LiveStreamsAdListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        player.adContainer.setVisibility(View.VISIBLE);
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
