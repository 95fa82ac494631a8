/*
 * Holds the app's single interstitial helper in a static field and gives activities entry points
 * for ads; content ads do nothing here.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdController {

    /**
     * The one interstitial helper of the app, which ActivityStarter goes through.
     */
    static InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private AdController() {
    }

    /**
     * Content ads are not rebuilt here, so the layout stays empty.
     */
    public static void loadContentAd(Activity activity, LinearLayout layout) {
    }

    public static void startNextAd() {
        // Asks the current helper to load its next ad.
        interstitialHelper.load();
    }
}
