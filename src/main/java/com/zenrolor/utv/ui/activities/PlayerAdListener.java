/*
 * Handles ad callbacks for the video player screen. Only a successful load has an effect: it makes
 * the player's adView visible. Failure, open, close and click are ignored.
 */
package com.zenrolor.utv.ui.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class PlayerAdListener extends AdListener {
    final ActivityVideoPlayer player;

    PlayerAdListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        this.player.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked() {
    }
}
