/*
 * Starts activities only through the app's interstitial helper, which decides when the start runs.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    /**
     * Starts the activity through the interstitial helper, which runs the start when its state
     * says so.
     */
    public static void start(final Activity activity, final Intent intent) {
        // The helper's state decides when this runs; PhotoTest shows that with no ad showing it
        // runs at once, so the start happens inside this call.
        AdController.interstitialHelper.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
