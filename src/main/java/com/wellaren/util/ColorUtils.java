/*
 * Picks a readable text colour to show against a given background colour.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {
    /** Black for a light colour, white for a dark one, by the colour's perceived brightness (YIQ). */
    public static int getContrastColor(int color) {
        // The weights add up to 1000, so brightness stays within 0 to 255. For example, pure red
        // (255, 0, 0) gives 76, which is below 128, so the result is white.
        int brightness = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        return brightness >= 128 ? Color.BLACK : Color.WHITE;
    }
}
