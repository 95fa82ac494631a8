// Stand-in: the interstitial ad network, which is not rebuilt. It never has an ad, so show()
// finds nothing showing and runs the pending action at once.
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected void load() {
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_ON_CLOSE;
    }

    @Override
    protected boolean isShowing() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean checkActivity(Activity showForActivity) {
        return false;
    }

    @Override
    protected boolean checkReady() {
        return false;
    }
}
