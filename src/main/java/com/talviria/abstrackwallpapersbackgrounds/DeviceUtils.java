/*
 * Device queries and store-link helpers. They cover the wallpaper restrictions, Amazon detection,
 * and turning a store sublink into an Amazon query or a custom market URL. openLink tries a link,
 * then a fallback link, then shows a toast. The methods without a Context reach the application
 * through AndromoApplication.getInstance, so they work only after the application's onCreate has
 * run.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True where Android says this app may not set the wallpaper.
     */
    public static boolean isWallpaperRestricted() {
        // Uses the application rather than a caller's Context, so this needs
        // AndromoApplication.onCreate to have run first.
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    public static boolean isAmazon() {
        // equalsIgnoreCase, so "amazon" or "AMAZON" as the manufacturer also counts.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Turns a store sublink into Amazon's app link query: details?id=P gives android?p=P,
     * search?q=Q gives android?s=Q, and any other sublink gives "".
     */
    public static String getAmazonId(String subLink) {
        if (subLink.startsWith("details?id=")) {
            // Everything after the prefix is kept as it is, so "details?id=com.a.b" gives
            // "android?p=com.a.b", and any extra parameters after the id come along too.
            return "android?p=" + subLink.substring("details?id=".length());
        }
        if (subLink.startsWith("search?q=")) {
            return "android?s=" + subLink.substring("search?q=".length());
        }
        return "";
    }

    public static boolean usesCustomMarket() {
        // Any non-empty custom_market_url turns the custom market on.
        return AndromoApplication.getInstance().getString(R.string.custom_market_url).length() > 0;
    }

    public static String getCustomMarketUrl(Context context, String subLink) {
        return context.getString(R.string.custom_market_url) + subLink;
    }

    /**
     * Opens url, else fallbackUrl, else tells the user that the link cannot be opened.
     */
    public static void openLink(Context context, String url, String fallbackUrl) {
        try {
            // Only ActivityNotFoundException triggers the fallback; Uri.parse does not validate
            // the string, so a malformed URL fails only when no activity resolves it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException e2) {
                // Reached only when neither link has an app that can open it; MarketTest checks
                // for this toast.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
