/*
 * Bridges ImageLoader's main-thread result back to one ImageView. The caller sets the view's tag
 * to the asset path before asking for the image.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, but only while the view's tag still names that asset: a
 * recycled view that was bound to another asset meanwhile is left alone.
 */
public class ImageCallback {

    private final ImageView view;
    private final String assetPath;

    public ImageCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable image) {
        // A null tag or any other path fails equals, so only a view still waiting for this asset
        // is changed.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(image);
            // Clearing the tag marks the view as done, so any later callback for the same path
            // leaves it alone.
            view.setTag(null);
        }
    }
}
