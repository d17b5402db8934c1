/*
 * Decides between onboarding and the main screen, then builds nine fragment pages and a matching
 * array of title resources and binds them to a ViewPager, which the TabLayout mirrors. The pager's
 * position is the shared index into both arrays. While the activity is started it listens on the
 * shared EventBus and reacts to a single event id by opening the subscription dialog. The search
 * and downloads buttons each open their own activity.
 */
package com.zenrolor.utv.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.fragments.BookmarksFragment;
import com.zenrolor.utv.fragments.CategoriesFragment;
import com.zenrolor.utv.fragments.CategoriesFragment2;
import com.zenrolor.utv.fragments.HomeFragment;
import com.zenrolor.utv.fragments.MediaFragment2;
import com.zenrolor.utv.fragments.MoreFragment;
import com.zenrolor.utv.fragments.MyPlaylistFragment;
import com.zenrolor.utv.fragments.TrendingFragment;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;

/**
 * The launcher. On the first start it opens onboarding; afterwards it shows the main screen,
 * a tab for each top-level screen. A locked item played from the background raises the
 * subscription alert here.
 */
public class MainActivity extends AppCompatActivity implements ServiceHost {

    /**
     * pages and titles are parallel arrays: pager position i shows pages[i] under
     * getString(titles[i]), so both arrays must keep the same length and order. getCount reads
     * only pages.
     */
    private Fragment[] pages;
    private int[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish keeps the layout and fragments from being built while onboarding
        // is still pending.
        if (!UserSession.isOnboardingComplete()) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // The same MediaFragment2 class backs two tabs, told apart by the audio or video string
        // passed to newInstance.
        pages = new Fragment[]{HomeFragment.newInstance(), TrendingFragment.newInstance(), CategoriesFragment.newInstance(), CategoriesFragment2.newInstance(),
                MediaFragment2.newInstance(getString(R.string.audio)), MediaFragment2.newInstance(getString(R.string.video)), MyPlaylistFragment.newInstance(), BookmarksFragment.newInstance(), MoreFragment.newInstance()};
        titles = new int[]{R.string.home, R.string.trending, R.string.categories, R.string.live_streams, R.string.audio_tracks, R.string.video_tracks, R.string.my_playlists, R.string.bookmarks, R.string.more};

        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the visible page reaches RESUMED; the other attached pages stop
        // at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instance built in onCreate. FragmentPagerAdapter calls this only
                // for positions whose fragment the FragmentManager does not already hold.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        findViewById(R.id.search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        findViewById(R.id.downloads).setOnClickListener(v -> startActivity(new Intent(this, DownloadsActivity.class)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so events reach this
        // activity only while it is visible.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onEvent(EventMessage event) {
        // Any other event id is ignored here.
        if (event.getId() == R.id.mainActivity_subscription_alert) SubscriptionActivity.showSubscriptionAlert(this);
    }
}
