/*
 * Shows downloaded files on two tabs, audio and video; each tab is a DownloadsFragment built with
 * that type's label. onCreate checks the write-storage permission, records the result in a static
 * flag, and requests the permission if it is missing. When the user grants it, the flag is set and
 * an event is posted on the bus.
 */
package com.zenrolor.utv.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrolor.utv.R;
import com.zenrolor.utv.fragments.DownloadsFragment;
import com.zenrolor.utv.libs.events.EventBus;

/**
 * Downloaded files, a page per media type. The pages load once storage may be read.
 */
public class DownloadsActivity extends AppCompatActivity {

    /**
     * Shared static state. It is refreshed at every onCreate and set true on a grant; a denial
     * never sets it back to false.
     */
    public static boolean storagePermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        storagePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!storagePermissionGranted)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        ViewPager pager = findViewById(R.id.pager);
        // With this behavior only the visible page is resumed; the other one stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is audio and 1 is video; getPageTitle uses the same order, so each
                // tab matches its page.
                return DownloadsFragment.newInstance(getString(position == 0 ? R.string.audio : R.string.video));
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.audios : R.string.videos);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives empty results; empty results and denials both leave the
        // flag unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storagePermissionGranted = true;
            // Posted after the flag is set, so any receiver that reads the flag sees true.
            EventBus.getInstance().post(R.id.request_storage_permission_granted);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
