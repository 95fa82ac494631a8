// Stand-in: an Android 16 class that Robolectric 4.18.1's wallpaper shadow names in its method
// signatures. The SDK 35 runtime lacks it, so without this class WallpaperManager cannot load
// under Robolectric. That shadow only uses it on Android 16, so it needs no members here.
package android.app.wallpaper;

/**
 * Empty, unlike the Android 16 class with its accessors.
 */
public final class WallpaperDescription {
}
