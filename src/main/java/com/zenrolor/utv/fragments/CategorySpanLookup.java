package com.zenrolor.utv.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A simple subclass of {@link GridLayoutManager.SpanSizeLookup} that customizes the span size for each item in the {@link GridLayoutManager}.
 * This class is used in the  CategoriesFragment that displays a grid of categories.
 */
class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    final CategoriesFragment fragment;

    CategorySpanLookup(CategoriesFragment fragment) {

        this.fragment = fragment;
    }


    /**
     * Each item's span size comes from the fragment's adapter. The grid has 2 spans, so an item
     * with size 2 fills a whole row.
     */
    @Override
    public int getSpanSize(int position) {

        return fragment.adapter.getSpanSize(position);
    }
}
