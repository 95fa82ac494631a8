/*
 * Constants for when a helper's show(Runnable) runs its action while an ad is showing; with no ad
 * showing, PhotoTest shows the action running at once.
 */
package com.talviria.abstrackwallpapersbackgrounds;

/**
 * When an interstitial helper runs the action handed to show(Runnable).
 */
public final class InterstitialState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    /**
     * Waits for the close, so a failed ad never runs the action.
     */
    public static final int RUN_ON_CLOSE = 2;
    /**
     * Also runs the action when the ad fails.
     */
    public static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private InterstitialState() {
    }
}
