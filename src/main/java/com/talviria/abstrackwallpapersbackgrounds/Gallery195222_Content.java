/*
 * Full-photo screen opened from the grid. It reads the photo's index from the intent, builds the
 * asset path, and loads it through the shared ImageLoader. A cache hit is shown at once; a miss is
 * shown later through ImageCallback. The view's tag names the asset it waits for, so the callback
 * can tell whether the view is still waiting for that asset.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full photo at the intent's index_position in Gallery195222_photo_files.
 */
public class Gallery195222_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces whatever title the manifest gave.
        setActivityTitle(R.string.Gallery195222_activity_title);

        ImageView photo = findViewById(R.id.photo);
        // A missing extra gives 0, the first photo; an index past the end of
        // Gallery195222_photo_files throws when the array is read below.
        int position = getIntent().getIntExtra("index_position", 0);
        // The same folder as Gallery195222.getAssetPath.
        String assetPath = "Gallery195222" + "/" + "gallery_935047_548182_195222" + "/"
                + getResources().getStringArray(R.array.Gallery195222_photo_files)[position];
        // The tag has to be set before loadImage, because ImageCallback.onImageLoaded sets the
        // image only while the tag equals this path.
        photo.setTag(assetPath);
        BitmapDrawable cachedImage = ImageLoader.getInstance(this).loadImage(assetPath, new ImageCallback(photo, assetPath));
        // On a cache hit loadImage returns the image and never calls the callback, so the image is
        // set and the tag cleared here instead.
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
            photo.setTag(null);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected boolean isAdSupported() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery195222_activity_title);
    }

    @Override
    protected boolean shouldShowRate() {
        return false;
    }
}
