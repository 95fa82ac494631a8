/*
 * Mutable static limits shared between whatever measures the canvas and ImageLoader's sampling.
 */
package com.talviria.abstrackwallpapersbackgrounds;

/**
 * The largest bitmap the screen can draw. MaxTextureSizeLinearLayout writes the real limits from
 * a hardware-accelerated canvas; until then 2048, which every device draws, is assumed.
 */
public final class TextureLimits {

    /**
     * ImageLoader.decode reads these on every decode, so a change affects later decodes only;
     * images already cached keep their size.
     */
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}
