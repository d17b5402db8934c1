/*
 * Runs the first-launch intro as a ViewPager of pages built from the items list, with a dot
 * indicator and a page transformer. onCreate loads the items before initViews because the adapter
 * counts and fills its pages from that list. Next, skip, back and the page-3 button all end in
 * openLoginAndFinish. That method marks onboarding complete, starts LoginActivity and closes this
 * screen. The next action only advances pages until it reaches the last one.
 */
package com.zenrolor.utv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Thumbnail;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.libs.PagerIndicator;
import com.zenrolor.utv.libs.FixedDurationScroller;
import com.zenrolor.utv.libs.transformers.PagerTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends AppCompatActivity {
    private List<Thumbnail> items = new ArrayList<>();
    private ViewPager viewPager;

    private void initViews() {
        this.viewPager = findViewById(R.id.viewpager);
        this.viewPager.addOnPageChangeListener(new OnboardingPageChangeListener(this));
        replaceViewPagerScroller(this.viewPager);
        this.viewPager.setAdapter(new OnboardingAdapter(this));
        ((PagerIndicator) findViewById(R.id.dots_indicator)).setViewPager(this.viewPager);
        this.viewPager.setPageTransformer(true, new PagerTransformer());
    }

    /**
     * The completion flag is saved before login starts. The "onboarding" extra is the string
     * "true", not a boolean, so readers must use getStringExtra. finish removes this screen, so
     * going back from login cannot return here.
     */
    private void openLoginAndFinish() {
        UserSession.setOnboardingComplete(true);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("onboarding", "true");
        startActivity(intent);
        finish();
    }

    // Swaps the pager's internal scroller through reflection; failures are ignored.
    private void replaceViewPagerScroller(ViewPager vp) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(vp, new FixedDurationScroller(vp.getContext()));
        } catch (Exception e) {
        }
    }

    /**
     * Works by index. With 4 items, index 3 equals size - 1 and opens login. Index 1 moves the
     * pager to index 2.
     */
    public void navigate(View view) {
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem == this.items.size() - 1) {
            openLoginAndFinish();
        } else {
            this.viewPager.setCurrentItem(currentItem + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first, and login is still opened
        // afterwards, so back always leads on to login.
        super.onBackPressed();
        openLoginAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarder);
        this.items = CountFormatter.getOnboardingItems(this);
        initViews();
    }

    public void skip(View view) {
        openLoginAndFinish();
    }

    /**
     * Pages are inflated when the pager asks for them. Each inflated layout is also the key object
     * that instantiateItem returns.
     */
    public class OnboardingAdapter extends PagerAdapter {
        private Context context;

        OnboardingAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return OnboardingActivity.this.items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.wizard_item, container, false);
            TextView name = layout.findViewById(R.id.title);
            TextView label = layout.findViewById(R.id.hint);
            ImageView thumbnail = layout.findViewById(R.id.thumbnail);
            Button button = layout.findViewById(R.id.create_account);
            Thumbnail item = OnboardingActivity.this.items.get(position);
            name.setText(item.name);
            label.setText(item.text);
            thumbnail.setImageDrawable(item.icon);
            // Only index 3 makes the create_account button visible and wires it straight to login.
            if (position == 3) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLoginAndFinish();
                    }
                });
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
