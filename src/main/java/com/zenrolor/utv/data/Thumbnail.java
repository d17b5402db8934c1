/*
 * Groups a name, a text and a Drawable icon in public fields; the no-argument constructor leaves
 * all three null.
 */
package com.zenrolor.utv.data;

import android.graphics.drawable.Drawable;

public class Thumbnail {

    public String name;
    public Drawable icon;
    public String text;

    public Thumbnail() {
    }

    public Thumbnail(String name, String text, Drawable icon) {
        this.name = name;
        this.icon = icon;
        this.text = text;
    }
}
