/*
 * Single callback raised with the Tag that the user clicks.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Tag;

public interface TagSelectedListener {
    void onCategoryClick(Tag tag);
}
