/*
 * Robolectric tests of the launched grid and of ImageLoader. The grid test checks that the adapter
 * gives one cell per index file and that each cell's thumbnail comes from the loader's cache. The
 * loader test checks that results wait for the main thread and that a view retagged meanwhile is
 * left alone. NATIVE graphics mode gives real bitmap decoding, so pixel comparisons mean
 * something.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void gridShowsEachEntrysThumbnailFromTheImageLoader() throws Exception {
        Activity activity = Grid.start();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery195222_photo_index_files);

        // A 320 px wide screen: cells start at 106 px, 3.02 columns round up to 4.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(files.length, grid.getAdapter().getItemCount());
        // Every entry has a laid-out child, so all cells fit on the test screen at once and
        // cell(i) finds a holder for each.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            String path = Grid.FOLDER + files[i];
            ImageView thumbnail = (ImageView) Grid.cell(activity, i).itemView.findViewById(R.id.thumbnail);
            // Grid.decodeAsset decodes without sampling, so sameAs holds only if the loader kept
            // inSampleSize at 1, meaning each thumbnail fits TextureLimits.
            assertTrue("cell " + i, Grid.decodeAsset(activity, path).sameAs(Grid.awaitImage(thumbnail)));
            // The path is already cached here, so loadImage returns at the cache hit and the null
            // callback is never reached.
            assertSame(thumbnail.getDrawable(), ImageLoader.getInstance(activity).loadImage(path, null));
        }
    }

    @Test
    public void loaderDecodesOffTheMainThreadAndCallbackSkipsRecycledViews() throws Exception {
        // A fresh application per test makes getInstance build a new loader, so the cache starts
        // empty and both calls below miss.
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        String path = Grid.FOLDER + "photo_1.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(path);
        recycled.setTag(Grid.FOLDER + "photo_2.jpg");

        // Null shows that nothing was served from the cache; the decode is queued on the worker.
        assertNull(loader.loadImage(path, new ImageCallback(view, path)));
        assertNull(loader.loadImage(Grid.FOLDER + "photo_2.jpg", new ImageCallback(recycled, Grid.FOLDER + "photo_2.jpg")));
        // Retagged after the load was queued, so the callback for photo_2 will find a different
        // tag.
        recycled.setTag("another asset");
        // The worker has long finished, but its result waits for the main thread.
        Thread.sleep(300);
        // Nothing reaches the view until the main looper runs the posted work.
        assertNull(view.getDrawable());

        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getTag());
        // The callback cleared the tag and set the cached instance itself.
        assertSame(view.getDrawable(), loader.loadImage(path, null));
        // The retagged view is untouched, though photo_2 was still decoded and cached.
        assertNull(recycled.getDrawable());
    }
}
