package com.zenrolor.utv.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CategoriesFragment2 fragment;

    CategorySpanSizeLookup(CategoriesFragment2 fragment) {
        this.fragment = fragment;
    }

    //the adapter decides how many columns each item takes
    @Override
    public int getSpanSize(int position) {
        // Values must lie between 1 and the grid's two columns, as GridLayoutManager requires.
        return fragment.liveStreamsAdapter.getSpanSize(position);
    }
}
