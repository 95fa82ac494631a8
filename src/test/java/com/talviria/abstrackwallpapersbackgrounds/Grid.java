/*
 * Shared test helpers. They start the app's launcher activity as Android would and reach its grid
 * cells and their long-press menus. They wait for asynchronously loaded images and decode assets
 * directly for comparison. FOLDER is the asset folder the gallery reads its photos from, matching
 * the path Gallery195222_Content builds.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** What the tests share: the grid started as Android starts it, and ways to read it. */
final class Grid {

    static final String FOLDER = "Gallery195222/gallery_935047_548182_195222/";

    private Grid() {
    }

    static Intent launcherIntent() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Limited to this package, so resolving it finds the manifest's MAIN/LAUNCHER activity and
        // no other app's.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app);
    }

    /** Starts the manifest's launcher activity and lets it lay out. */
    @SuppressWarnings("unchecked")
    static Activity start() throws ClassNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcherIntent(), 0).activityInfo;
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName(new ComponentName(info.packageName, info.name).getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // grid lays out.
        Activity activity = Robolectric.buildActivity(launcher, launcherIntent()).setup().get();
        // Runs work the activity posted to the main looper during startup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView.ViewHolder cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /** The item of a cell's long-press menu with that title. */
    static MenuItem contextItem(Activity activity, int position, int titleId) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Lets the cell's view fill the menu as a real long-press would, through its registered
        // context-menu listener.
        cell(activity, position).itemView.createContextMenu(menu);
        String title = activity.getString(titleId);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        // Failing here names the missing title instead of returning null.
        throw new AssertionError("no item " + title);
    }

    /** Waits for the loader's worker thread and runs what it posts to the main thread. */
    static Bitmap awaitImage(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper, because
        // the loader's posted result runs only when the looper is idled.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image loaded", view.getDrawable());
        // The loader always hands back a BitmapDrawable, so the cast holds.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static byte[] read(InputStream in) throws Exception {
        try {
            // Closed in finally, even if reading throws.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    static Bitmap decodeAsset(Context context, String path) throws Exception {
        InputStream in = context.getAssets().open(path);
        try {
            // A full decode with no sampling, as the reference for the loader's output.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
