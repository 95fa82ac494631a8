/*
 * Queries about setting wallpaper through other apps. They check whether any app accepts image
 * data through ACTION_ATTACH_DATA and whether the system wallpaper picker exists, and they open
 * that picker. All queries go through the application's PackageManager.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether an installed app takes ACTION_ATTACH_DATA for images.
     */
    public static boolean supportsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, the ones an implicit
        // startActivity can reach.
        return !packageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Whether the system's wallpaper picker is there.
     */
    public static boolean hasFallback() {
        return packageManager().resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public static void showFallback(Activity activity) {
        // With no picker installed this throws ActivityNotFoundException, so callers check
        // hasFallback first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static PackageManager packageManager() {
        // Needs AndromoApplication.onCreate to have run.
        return AndromoApplication.getInstance().getPackageManager();
    }
}
