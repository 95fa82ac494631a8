/*
 * Opens a store page for the fragment in R.string.Market305192_sublink, choosing Amazon, a custom
 * market or Google Play by device.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market305192 {

    public void runIntent(Context context) {
        Context ctx = context.getApplicationContext();
        Resources resources = ctx.getResources();
        String subLink = resources.getString(R.string.Market305192_sublink);
        
        if (DeviceUtils.isAmazon()) {
            final String id = DeviceUtils.getAmazonId(subLink);
			// Without an Amazon id a toast reports the failure.
			if (id.length() > 0 ) {
				DeviceUtils.openLink(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id );
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
        }
        else if (DeviceUtils.usesCustomMarket()) {
        	final String url = DeviceUtils.getCustomMarketUrl(context, subLink);
        	// A null or empty custom URL is skipped silently.
        	if (url != null && !url.equals("")) {
        		DeviceUtils.openLink(context, url, url);
        	}
        }
        else {
            DeviceUtils.openLink(context, "market://" + subLink, 
                    (subLink.startsWith("details?") || subLink.startsWith("developer?") ? "http://play.google.com/store/apps/" :
                    subLink.startsWith("dev?") ? "https://play.google.com/store/apps/" :
                    "http://play.google.com/store/") + subLink);
        }
    }

}
