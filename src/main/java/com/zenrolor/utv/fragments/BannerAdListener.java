/*
 * Ad listener for a HomeFragment's banner: it holds the host fragment and, once an ad has loaded,
 * makes the host's adView visible, while its other callbacks do nothing.
 */
package com.zenrolor.utv.fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final HomeFragment host;

    BannerAdListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        this.host.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked() {
    }
}
