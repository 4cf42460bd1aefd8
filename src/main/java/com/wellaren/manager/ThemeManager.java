/*
 * Holds the two theme colour strings from the resources in one Theme object; the reference to that
 * object is final, but its fields can still be changed.
 */
package com.wellaren.manager;

/**
 * The app's theme: "DARK" as PrimaryBgColor selects the dark layouts; ActionBarBgColor is a colour string.
 */
public final class ThemeManager {
    public final Theme theme = new Theme();

    public ThemeManager(String primaryBgColor, String actionBarBgColor) {
        theme.PrimaryBgColor = primaryBgColor;
        theme.ActionBarBgColor = actionBarBgColor;
    }

    public static final class Theme {
        public String PrimaryBgColor;
        public String ActionBarBgColor;
    }
}
