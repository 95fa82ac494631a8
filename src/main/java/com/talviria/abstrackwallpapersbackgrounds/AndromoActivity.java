/*
 * Base for the app's screens: it sets each subclass's layout during onCreate and builds the
 * options menu from the classes the subclass lists. Each menu item's id is its entry's index, and
 * a selection maps that id back to a class name. Activity entries start through ActivityStarter,
 * so the interstitial helper decides when they open. Any other entry is built by reflection and
 * has its runIntent(Context) called.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

public abstract class AndromoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so that subclasses find their views right after super.onCreate.
        setLayout();
    }

    /**
     * Called from onCreate right after super.onCreate, before any subclass code that follows its
     * own super call.
     */
    protected abstract void setLayout();

    protected abstract boolean isAdSupported();

    /**
     * The app's entries, as class names, offered in the options menu.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowRate();

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    public void loadAds() {
    }

    /**
     * One item per entry, its id the entry's index, titled from activity_000_titles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        String[] classes = getActivityClasses();
        for (int i = 0; i < classes.length; i++) {
            // Both id and order are i; onOptionsItemSelected reads the id back as an index into
            // the same classes array, so the two methods must agree on that array. The titles
            // array needs at least as many entries as classes, or this throws
            // ArrayIndexOutOfBoundsException.
            menu.add(Menu.NONE, i, i, titles[i]);
        }
        return true;
    }

    /**
     * An Activity entry is started through ActivityStarter, any other entry (a store link) has
     * its runIntent(Context) run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String[] classes = getActivityClasses();
        int index = item.getItemId();
        // Ids outside the entries belong to items this menu did not add, so they go to the default
        // handling.
        if (index < 0 || index >= classes.length) {
            return super.onOptionsItemSelected(item);
        }
        try {
            // The names must be fully qualified class names, because Class.forName resolves them.
            Class<?> entry = Class.forName(classes[index]);
            if (Activity.class.isAssignableFrom(entry)) {
                ActivityStarter.start(this, new Intent(this, entry));
            } else {
                // A non-Activity entry needs a public no-argument constructor and a public
                // runIntent(Context). A missing method, a failed construction, or an exception
                // thrown inside runIntent (wrapped in InvocationTargetException) all land in the
                // catch below.
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            Log.e("AndromoActivity", "Cannot open " + classes[index], e);
        }
        // True even when the entry could not be opened, so the failure shows only in the log.
        return true;
    }

    public static class PromptHelper {

        /**
         * The mode "none" turns the prompt off.
         */
        public boolean shouldShow(Context context, String mode) {
            // Only the exact string "none" turns it off; a null mode returns true.
            return !"none".equals(mode);
        }
    }
}
