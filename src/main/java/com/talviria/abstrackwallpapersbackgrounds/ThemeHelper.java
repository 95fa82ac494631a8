/*
 * Gives the theme index, which this app always returns as its single theme.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.Context;

public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * The app has a single theme, the one the manifest gives, so its index is always 0.
     */
    public static int getThemeIndex(Context context) {
        // The context is not read.
        return 0;
    }
}
