/*
 * Shows one category, passed as JSON in the "category" intent extra, with its capitalized name, a
 * capped track count, a header image and a media list fragment for its id. The name and count
 * appear at once, and chips for subcategories are built later, when a sub_categories message
 * arrives on the EventBus while the activity is registered between onStart and onDestroy. Tapping
 * a chip posts that subcategory's id back on the bus. The collapsing toolbar shows the title only
 * at full collapse.
 */
package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.fragments.MediaFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.lang.reflect.Type;
import java.util.List;

public class CategoriesActivity extends AppCompatActivity implements ServiceHost {

  /**
   * Parsed in onCreate, then read by showCategory and by the app bar offset listener.
   */
  Tag category = null;

  CollapsingToolbarLayout collapsingToolbar;
  /**
   * Guard so chips are built from the first sub_categories list only; later lists are ignored.
   */
  private boolean subCategoriesLoaded = false;
  /**
   * Assigned in showCategory, which onCreate runs before onStart registers for events, so
   * showSubCategories never sees it unset.
   */
  private ChipGroup chipGroup;

  private void showCategory(Tag category) {
    chipGroup = findViewById(R.id.chip_group);

    TextView title = findViewById(R.id.title);
    // Upper-cases only the first character, e.g. "rock music" becomes "Rock music".
    title.setText(category.getName().substring(0, 1).toUpperCase() + category.getName().substring(1));

    TextView mediaCount = findViewById(R.id.media_count);
    // A count of 250 shows "100+ " before the media_tracks string, 42 shows "42 ", and zero or
    // less hides the view.
    if (category.getCount() > 0) {
      mediaCount.setVisibility(View.VISIBLE);
      mediaCount.setText((category.getCount() > 100 ? "100+ " : category.getCount() + " ") + getString(R.string.media_tracks));
    } else {
      mediaCount.setVisibility(View.GONE);
    }

    ImageView thumbnail = findViewById(R.id.header_img);
    // The load uses the application context and is started with submit(), not into a view, so the
    // ImageView reaches the image only through the listener built with it.
    RequestBuilder<Bitmap> requestBuilder = Glide.with(App.getContext()).asBitmap();
    requestBuilder.load(category.getImage());
    requestBuilder.listener(new CategoryImageListener(this, thumbnail));
    requestBuilder.submit();
  }

  private void showSubCategories(List<Tag> categories) {
    if (subCategoriesLoaded) return;
    // Clears any chips already in the group before adding one per subcategory.
    chipGroup.removeAllViews();

    for (Tag category : categories) {
      Chip chip = new Chip(this);
      chip.setText(category.getName());
      chip.setChipIconSize(40);
      chip.setChipStartPadding(15);
      chip.setCheckable(true);
      // Each chip posts its own subcategory id; the activity itself does not react to
      // fetch_sub_categories_media.
      chip.setOnClickListener(view -> {
        EventBus.getInstance().post(R.id.fetch_sub_categories_media, category.getId());
      });
      chipGroup.addView(chip);
    }
    subCategoriesLoaded = true;
  }

  @Override
  public void onEvent(EventMessage event) {
    if (event.getId() == R.id.sub_categories) {
      // The payload is expected to be a JSON array of tags as a String.
      String categoriesString = (String) event.getData();

      Type type = new CategoryListTypeToken(this).getType();
      List<Tag> subCategories = new Gson().fromJson(categoriesString, type);
      // A null parse result, as Gson gives for null input, leaves the chips untouched.
      if (subCategories != null) {
        showSubCategories(subCategories);
      }
    }
  }

  protected void showFragment(Fragment fragment) {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.container, fragment);
    transaction.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_categories);
    category = new Gson().fromJson(
        getIntent().getStringExtra("category"), Tag.class);


    Toolbar toolbarTop = findViewById(R.id.anim_toolbar);
    collapsingToolbar = findViewById(R.id.collapsing_toolbar);

    setSupportActionBar(toolbarTop);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    collapsingToolbar.setTitle("");
    AppBarLayout appBarLayout = findViewById(R.id.appbar);
    // The title is only shown while the app bar is fully collapsed
    appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
      // verticalOffset is zero or negative; with a scroll range of 300, an offset of -300 gives 0
      // and shows the title, while -120 clears it.
      if (Math.abs(verticalOffset) - layout.getTotalScrollRange() == 0) {
        collapsingToolbar.setTitle(
            category.getName().substring(0, 1).toUpperCase() +
                category.getName().substring(1)
        );
      } else {
        collapsingToolbar.setTitle("");
      }
    });

    showCategory(category);
    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState == null) showFragment(MediaFragment.newInstance(category.getId()));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the screen, and the item is still passed on to the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getInstance().register(this);
  }
}
