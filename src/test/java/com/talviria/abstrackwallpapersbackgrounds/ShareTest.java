/*
 * Robolectric checks of the share action and the file provider behind it. A handled share item
 * must start a chooser, titled with share_using, that wraps an ACTION_SEND of image/jpeg. The
 * provider must then answer that stream URI with the asset's bytes, type, display name and size. A
 * URI for an asset that does not exist must fail to open with the app's formatted message, yet
 * still be queryable for its name.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Asset paths are appended to this authority, so the photo at grid position 1 is addressed as
     * PROVIDER + FOLDER + "photo_2.jpg"; positions count from zero and file numbers from one.
     */
    private static final String PROVIDER = "content://com.talviria.abstrackwallpapersbackgrounds.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareSendsThePhotoThatTheProviderServes() throws Exception {
        Activity grid = Grid.start();
        assertTrue(grid.onContextItemSelected(Grid.contextItem(grid, 1, R.string.photo_context_menu_share)));

        // getNextStartedActivity hands back the first activity start the grid recorded, which here
        // must be the chooser.
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(grid.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + Grid.FOLDER + "photo_2.jpg"), stream);

        byte[] photo = Grid.read(grid.getAssets().open(Grid.FOLDER + "photo_2.jpg"));
        // Read back through the resolver, as a receiving app would, the stream must equal the
        // asset byte for byte.
        assertArrayEquals(photo, Grid.read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // SIZE must be the asset's full length, the same byte count read above.
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
    }

    @Test
    public void aPathThatIsNoAssetIsNotFound() throws Exception {
        Uri missing = Uri.parse(PROVIDER + Grid.FOLDER + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message is unable_to_open_file formatted with the whole URI, not just the file
            // name.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        // Its name is still reported, without a size.
        Cursor cursor = resolver.query(missing, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // getColumnIndex gives -1 for a column the cursor lacks, so this proves SIZE is left out
        // rather than set to zero.
        assertFalse(cursor.getColumnIndex(OpenableColumns.SIZE) >= 0);
        cursor.close();
    }
}
