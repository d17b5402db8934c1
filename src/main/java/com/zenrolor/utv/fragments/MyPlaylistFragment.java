package com.zenrolor.utv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.B;
import androidx.fragment.app.h_2;
import androidx.fragment.app.o;
import androidx.viewpager.widget.ViewPager;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.google.android.material.tabs.TabLayout;

public class MyPlaylistFragment extends h_2 {
    private View rootView;

    public static MyPlaylistFragment newInstance() {
        return new MyPlaylistFragment();
    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager() so the tabs take their titles from
        // a(int).
        viewPager.setAdapter(new PlaylistPagerAdapter(A()));

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 covers both pages, so neither playlist page is dropped while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_playlist_fragment, container, false);


        setupViewPager();
        return rootView;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

    }

    /**
     * Two fixed pages: position 0 is audio and any other position is video. a() must match this
     * count.
     */
    public class PlaylistPagerAdapter extends B {
        public PlaylistPagerAdapter(o supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int a() {
            return 2;
        }

        @Override
        public String a(int position) {
            if (position == 0)
                return App.getContext().getString(R.string.audios);
            return App.getContext().getString(R.string.videos);
        }

        @Override
        public h_2 c(int position) {
            if (position == 0)
                return PlaylistFragment.newInstance(App.getContext().getString(R.string.audio));
            return PlaylistFragment.newInstance(App.getContext().getString(R.string.video));
        }
    }
}
