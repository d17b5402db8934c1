package com.zenrolor.utv.ui.activities;

import c.d.e.c.a_2;

import com.zenrolor.utv.data.Tag;

import java.util.List;

class CategoryListTypeToken extends a_2<List<Tag>> {

    final CategoriesActivity activity;

    CategoryListTypeToken(CategoriesActivity activity) {

        this.activity = activity;
    }
}
