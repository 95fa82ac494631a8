/*
 * Robolectric tests of the options menu's store entries. The first test checks the three menu
 * titles and which intent each entry starts. The second makes unresolved starts fail and then adds
 * link handlers one at a time. It follows the fallback from the store scheme to the web page to a
 * toast, and shows the Amazon link once the manufacturer is Amazon.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * The store sublink for this app, which the Amazon query and the web fallback are built from.
     */
    private static final String APP_LINK = "details?id=com.talviria.abstrackwallpapersbackgrounds";

    private static Intent pick(Activity grid, int entry) {
        // Clicking by id reaches onOptionsItemSelected, where the id is the entry's index.
        shadowOf(grid).clickMenuItem(entry);
        // Null when the click started nothing, for example when every link failed and only a toast
        // was shown.
        return shadowOf(grid).getNextStartedActivity();
    }

    /** Lets one installed app open links of that scheme. */
    private static void install(String scheme) {
        // The scheme doubles as the fake app's package, so each install adds a separate app.
        ComponentName app = new ComponentName(scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity must exist before a filter can be attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void optionsMenuOffersTheEntriesAndOpensTheStorePages() throws Exception {
        Activity grid = Grid.start();
        Menu menu = new RoboMenu(grid);
        assertTrue(grid.onCreateOptionsMenu(menu));
        // Three entries: the gallery and two store links, at the indices pick uses below.
        assertEquals(3, menu.size());
        assertEquals(grid.getString(R.string.Gallery195222_activity_title), menu.getItem(0).getTitle().toString());
        assertEquals(grid.getString(R.string.Market305191_title), menu.getItem(1).getTitle().toString());
        assertEquals(grid.getString(R.string.Market305192_title), menu.getItem(2).getTitle().toString());

        // An Activity entry goes through ActivityStarter, and the app's helper starts it at once.
        assertEquals(Gallery195222.class.getName(), pick(grid, 0).getComponent().getClassName());
        Intent store = pick(grid, 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + APP_LINK, store.getDataString());
        assertEquals("market://developer?id=Talviria", pick(grid, 2).getDataString());
    }

    @Test
    public void storeLinksFallBackToTheWebAndAmazon() throws Exception {
        // With checking on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, which drives openLink's fallbacks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity grid = Grid.start();

        // Nothing opens links at all: the user is told.
        assertNull(pick(grid, 1));
        assertEquals(grid.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        // No store app: the web page.
        install("http");
        assertEquals("http://play.google.com/store/apps/" + APP_LINK, pick(grid, 1).getDataString());

        // Amazon's store by its app link; a developer page has no Amazon id.
        ShadowBuild.setManufacturer("Amazon");
        install("amzn");
        // getAmazonId turned details?id=... into android?p=....
        assertEquals("amzn://apps/android?p=com.talviria.abstrackwallpapersbackgrounds", pick(grid, 1).getDataString());
        // Clears the earlier toast, so the assertion below sees only one raised by this pick.
        ShadowToast.reset();
        assertNull(pick(grid, 2));
        assertEquals(grid.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
