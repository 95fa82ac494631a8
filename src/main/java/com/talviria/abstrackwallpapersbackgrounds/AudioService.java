/*
 * Only an enum of playback states, with no service behind it.
 */
package com.talviria.abstrackwallpapersbackgrounds;

/**
 * This app has no audio player: only the states that InterstitialHelperBase's receiver reads.
 */
public class AudioService {

    /**
     * Broadcasts carry a state by its enum name, as PhotoTest builds them.
     */
    public enum AudioState { Stopped, Preparing, Playing, Paused }
}
