package com.zenrolor.utv.fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final HomeFragment host;

    BannerAdListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void c() {
    }

    /**
     * Only this callback acts, making host's adView visible; every other callback leaves it as it
     * is.
     */
    @Override
    public void d() {
        this.host.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
    }
}
