/*
 * Robolectric checks of the set-as-wallpaper context action. With WRITE_EXTERNAL_STORAGE granted,
 * the chosen asset is copied into the public Pictures folder under a name a media store row
 * already indexes, and a chooser is started for ACTION_ATTACH_DATA on that row's URI. Without the
 * permission the action requests it under code 2, with a rationale dialog first when one is due.
 * Where no activity takes the chooser, the system picker or else WallpaperManager receives the
 * photo. Rows and grants are set up before Grid.start().
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics give bitmaps real decoded pixels, which the sameAs comparisons with the
 * installed wallpaper rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copies land here: the first in a run as wallpaper.jpg, the next as wallpaper1.jpg, so tests
     * that copy twice index both names.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Abstrack Wallpapers");

    /**
     * Indexes a path as the system's media scanner does: Robolectric's media store refuses the
     * app's own insert of a path, so the copy is found there.
     */
    private Uri indexed(String name) {
        // The row is created with only its display name and the file path is added by a later
        // update; the URI from insert is the one the attach intent must carry.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(MediaStore.Images.Media.DATA, new File(folder, name).getAbsolutePath());
        app.getContentResolver().update(uri, values, null, null);
        return uri;
    }

    /**
     * Builds the context item for a grid position and dispatches it; the result tells whether the
     * activity handled it.
     */
    private boolean chooseWallpaper(Activity grid, int position) {
        MenuItem item = Grid.contextItem(grid, position, R.string.photo_context_menu_wallpaper);
        return grid.onContextItemSelected(item);
    }

    private byte[] assetBytes(String name) throws Exception {
        return Grid.read(app.getAssets().open(Grid.FOLDER + name));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Uri wallpaper = indexed("wallpaper.jpg");
        indexed("wallpaper1.jpg");
        Activity grid = Grid.start();

        assertTrue(chooseWallpaper(grid, 1));
        // Position 1 maps to photo_2.jpg, so the copy must hold that asset's bytes.
        assertArrayEquals(assetBytes("photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(wallpaper, attach.getData());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking keeps other flags out of the comparison while requiring both grants.
        assertEquals(grants, attach.getFlags() & grants);

        chooseWallpaper(grid, 2);
        // Position 2 maps to photo_3.jpg and, with wallpaper.jpg already written, lands in
        // wallpaper1.jpg.
        assertArrayEquals(assetBytes("photo_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutPermissionTheRequestDecides() throws Exception {
        indexed("wallpaper.jpg");
        Activity grid = Grid.start();
        ShadowActivity shadow = shadowOf(grid);

        // Denied: nothing is written or started.
        chooseWallpaper(grid, 0);
        assertArrayEquals(new String[] {PERMISSION}, shadow.getLastRequestedPermission().requestedPermissions);
        // Code 2 is also what onRequestPermissionsResult is called with below.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Cleared so the check after the result sees only starts caused by the result.
        shadow.clearNextStartedActivities();
        grid.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // With the rationale first: OK asks again, and a grant carries on with the same photo.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        chooseWallpaper(grid, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(grid.getString(R.string.file_save_permission_request), message.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        shadow.clearNextStartedActivities();
        grid.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Position 3 was chosen before the request, so the grant writes photo_4.jpg.
        assertArrayEquals(assetBytes("photo_4.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void withNoChooserTheFallbackOrTheWallpaperManagerTakesIt() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, so the chooser cannot start and the fallback paths run.
        shadowOf(app).checkActivities(true);
        indexed("wallpaper.jpg");
        indexed("wallpaper1.jpg");
        Activity grid = Grid.start();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        // A wallpaper change this screen did not make is not announced.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers the queued broadcast before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        chooseWallpaper(grid, 1);
        // With no picker registered, WallpaperManager gets the photo at position 1; sameAs
        // compares it with the decoded asset pixel by pixel.
        assertTrue(Grid.decodeAsset(app, Grid.FOLDER + "photo_2.jpg").sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // The system's wallpaper picker, where there is one, is opened instead.
        ComponentName picker = new ComponentName("system", "Picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // Implicit activity starts only match filters that declare CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        chooseWallpaper(grid, 2);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
        // The system wallpaper is still photo_2.jpg, so the picker path did not also hand
        // photo_3.jpg to WallpaperManager.
        assertTrue(Grid.decodeAsset(app, Grid.FOLDER + "photo_2.jpg").sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }
}
