/*
 * Gson type token for a List of Tag, so a category list can be deserialized with its element type
 * kept.
 */
package com.zenrolor.utv.ui.activities;

import com.google.gson.reflect.TypeToken;

import com.zenrolor.utv.data.Tag;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<Tag>> {

    final CategoriesActivity activity;

    CategoryListTypeToken(CategoriesActivity activity) {

        this.activity = activity;
    }
}
