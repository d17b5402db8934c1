/*
 * Hosts two tabs of PlaylistFragment, one for audio playlists and one for video playlists.
 * onCreateView inflates the layout, and setupViewPager attaches a FragmentPagerAdapter built on
 * the child fragment manager to the pager, then binds the TabLayout to that pager.
 */
package com.zenrolor.utv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.google.android.material.tabs.TabLayout;

public class MyPlaylistFragment extends Fragment {
    private View rootView;

    public static MyPlaylistFragment newInstance() {
        return new MyPlaylistFragment();
    }

    private void setupViewPager() {
        ViewPager viewPager = rootView.findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager() so the tabs take their titles from
        // getPageTitle(int).
        viewPager.setAdapter(new PlaylistPagerAdapter(getChildFragmentManager()));

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs rebuilds neither.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_playlist_fragment, container, false);


        setupViewPager();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved beyond the base fragment state.
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Two fixed pages: position 0 is audio and any other position is video. getCount() must match
     * this count.
     */
    public class PlaylistPagerAdapter extends FragmentPagerAdapter {
        /**
         * The child fragment manager ties the page fragments to this fragment's lifecycle instead
         * of the activity's.
         */
        public PlaylistPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public String getPageTitle(int position) {
            if (position == 0)
                return App.getContext().getString(R.string.audios);
            return App.getContext().getString(R.string.videos);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new PlaylistFragment made from the localized audio or video string.
            if (position == 0)
                return PlaylistFragment.newInstance(App.getContext().getString(R.string.audio));
            return PlaylistFragment.newInstance(App.getContext().getString(R.string.video));
        }
    }
}
