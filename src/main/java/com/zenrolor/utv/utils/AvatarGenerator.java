/*
 * Draws a square ARGB bitmap with a filled circle and the name's first letter centred in white.
 * The circle's hue comes from the name's hash, so the same name always gets the same colour. The
 * pixel size is computed once from display density.
 */
package com.zenrolor.utv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a round letter avatar: the name's first letter on a colour chosen by the name.
 */
public class AvatarGenerator {

    private final int size;

    public AvatarGenerator(Context context) {
        // Converts 48dp to pixels and truncates: at density 2.0 this gives 96, at 1.5 it gives 72.
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public Bitmap createAvatar(String name) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // hashCode % 360 lies between -359 and 359, and abs maps it to a hue of 0 to 359.
        // Saturation 0.5 and value 0.6 are fixed.
        paint.setColor(Color.HSVToColor(new float[]{Math.abs(name.hashCode() % 360), 0.5f, 0.6f}));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // An empty name draws "?" instead of a letter.
        String letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        // ascent is negative, so subtracting half of descent+ascent pushes the baseline down to
        // centre the glyph. For example, with size 96, ascent -36 and descent 9, the baseline is
        // 48 + 13.5 = 61.5.
        canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }
}
