/*
 * Shows a scrolling grid of thumbnails for a fixed list of images packaged as assets, and lets the
 * user open one, set it as wallpaper or share it. onCreate sizes square cells from the screen and
 * attaches a PhotoAdapter, which loads thumbnails through ImageLoader with a callback. A tap
 * starts a detail activity looked up by name, while a long press builds a context menu whose item
 * id is the adapter position. The wallpaper action first obtains storage-write permission, then
 * copies the asset into the public Pictures folder, finds or registers it in MediaStore and offers
 * a "set as" chooser, falling back to WallpaperManager. Sharing passes a content URI served by
 * FileAssetProvider, and a broadcast receiver shows a success toast after a wallpaper set through
 * WallpaperManager here.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery195222 extends AndromoActivity implements ItemClickListener {

    /**
     * Created in onCreate, and only when the layout contains the recycler view.
     */
    PhotoAdapter adapter;
    /**
     * -1 means not yet read; onCreate fills it once from ThemeHelper.
     */
    int themeIndex = -1;

    private int lastIndex = -1;

    /**
     * Set just before each WallpaperManager.setStream call and cleared on failure or when the
     * change broadcast arrives. The chooser path never sets it, so only wallpapers set directly
     * here produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Receives ACTION_WALLPAPER_CHANGED; it ignores changes unless a direct set from this activity
     * is pending, and shows the toast at most once per request.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so it is computed once per process from DeviceUtils. It decides whether holders
     * register a context menu, whether the wallpaper item is offered, and whether setAsWallpaper
     * does anything.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    /**
     * Not reassigned anywhere in this class, so the share item is always offered.
     */
    private static boolean shareEnabled = true;
    /**
     * Static, so all instances share one prompt helper.
     */
    private static AndromoActivity.PromptHelper promptHelper = new AndromoActivity.PromptHelper();

    /**
     * Passed to requestPermissions; set to 2 before each wallpaper permission request so it
     * matches the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Saved before permission is requested so that onRequestPermissionsResult can resume the
     * wallpaper action for the same image, since that callback receives only the request code.
     */
    private int selectedPosition;
    private int columnCount = 0;
    /**
     * 0 selects a vertical list and 1 a grid with spacing; any other value falls back to the list.
     */
    private int layoutMode = 1;

    private Uri saveImageToPictures(int position, boolean forWallpaper) {
        String assetPath = getAssetPath(position);
        Uri createdFile = null;
        if (assetPath!="") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, for example ".png" from "a.png".
                String extension = name.substring(name.lastIndexOf("."));
                if (forWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                    else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File storageDir;
                // getExternalStoragePublicDirectory exists from API 8; older builds assemble the
                // same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Abstrack Wallpapers");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Abstrack Wallpapers");
                }

                // Creates the folder and any missing parents on the first save.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                File imageFile = null;
                String path = storageDir.getAbsolutePath();
                if (path != null) {
                    // Picks the first free name, so earlier copies are never overwritten.
                    String uniquePath = uniqueFilePath(path, name, extension);
                    if (uniquePath != null) {
                        createdFile = Uri.parse(uniquePath);
                        if (createdFile != null) {
                            imageFile = new File(createdFile.getPath());
                        }
                    }
                }

                if (imageFile != null) {
                    try {
                        // The copy goes through an asset file descriptor; an IOException here
                        // makes the method return null, which setAsWallpaper reports as a failure
                        // toast.
                        copyStream(getResources().getAssets().openFd(assetPath), imageFile);
                        // The scan request asks the media scanner to index the new file;
                        // setAsWallpaper then looks the same path up in MediaStore.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, createdFile));
                        return createdFile;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return createdFile;
    }


    private static String uniqueFilePath(final String path, final String filename, final String extension) {
        int n = 0;
        File file;
        {
            String name = filename + extension;
            file = new File(path, name);
            while (file.exists()) {
                name = filename + (++n) + extension;
                file = new File(path, name);
            }
        }
        return "file://" + path + File.separator + file.getName();
    }

    /**
     * Copies the asset's bytes into outFile in 8 KB chunks, replacing any existing content. Errors
     * are printed and rethrown so the caller sees the failure. Both streams are closed in finally,
     * the input before the output.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File outFile) throws IOException  {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path of the full image at position, or "" when its entry in photo_files is
     * empty. Positions come from the adapter, which counts photo_index_files, so this array is
     * read at the same indices.
     */
    private String getAssetPath(int position) {
        String [] photoFiles = getResources().getStringArray(R.array.Gallery195222_photo_files);
        return (!"".equals(photoFiles[position])) ? "Gallery195222" + "/" + "gallery_935047_548182_195222" + "/" + photoFiles[position]: "";
    }

    /**
     * On pre-Gingerbread builds without chooser support, the asset is streamed straight into
     * WallpaperManager. Otherwise a copy is saved to Pictures, a MediaStore content URI is found
     * or created for it, and an ACTION_ATTACH_DATA chooser is offered. If no activity handles
     * that, PermissionUtils' fallback is shown when available, or else the wallpaper is set
     * directly from the asset.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionUtils.supportsChooser()) {
                // set the wallpaper directly from the asset
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    InputStream in;
                    try {
                        // Set before setStream so that the change broadcast that follows is
                        // reported with a toast; the catch clears it again on failure.
                        wallpaperPending = true;
                        in = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            if (wallpaperEnabled) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    // wallpaperEnabled is true at this point, so the copy is saved under the
                    // "wallpaper" base name.
                    Uri createdFile = saveImageToPictures(position, wallpaperEnabled);
                    if (createdFile == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File imageFile = new File(createdFile.getPath());
                    Uri imageUri = null;
                    String absolutePath = imageFile.getAbsolutePath();
                    // Looks the copy up in MediaStore by absolute path, since the scan requested
                    // by saveImageToPictures may not have indexed it yet.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{absolutePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {

                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                    } else if (imageFile.exists()) {

                        // When the file is not yet indexed, a row holding only its DATA path is
                        // inserted, which yields a content URI for the same file.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        // The intent carries an image MIME type both as its type and as a
                        // "mimeType" extra, plus read and write grants so the chosen app can open
                        // the MediaStore URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Reached only when no activity can handle the chooser intent.
                            if (PermissionUtils.hasFallback()) {
                                PermissionUtils.showFallback(this);
                            } else {
                                if (assetPath != "") {
                                    InputStream in;
                                    try {
                                        wallpaperPending = true;
                                        in = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException npe) {
                                        // no wallpaper service available
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class is absent, the
            // tap does nothing. CLEAR_TOP brings an existing instance to the front, and
            // "index_position" tells it which image to show.
            Class<?> contentActivity = Class.forName("com.talviria.abstrackwallpapersbackgrounds.Gallery195222_Content");
            Intent intent = new Intent(this, contentActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);
        } catch (ClassNotFoundException e) {
            // There's no class named "com.talviria.abstrackwallpapersbackgrounds.Gallery195222_Content"
        }
    }

    @Override
    protected final boolean isAdSupported() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery195222_activity_title);
    }

    @Override
    protected final boolean shouldShowRate() {
        return promptHelper.shouldShow(this, "none");
    }

    /**
     * Holds one cell per entry of photo_index_files, each a square of the size passed in by
     * onCreate; taps are forwarded to the given listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        String[] fileNames;
        Resources resources;
        int indexFilesId = R.array.Gallery195222_photo_index_files;

        /**
         * A click forwards the current adapter position to the listener. The context menu is
         * registered only when wallpaper setting or sharing is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(final View itemView, int itemSize, ItemClickListener clickListener) {
                super(itemView);
                listener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Sets both dimensions to itemSize so that every thumbnail is square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu,
                                                  final View v,
                                                  final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is stored as the item id
                int pos = getAdapterPosition();
                // Each menu item's id is the adapter position; its group selects the action (FIRST
                // for wallpaper, FIRST+2 for share), matching the cases in onContextItemSelected.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(Menu.FIRST, // groupId
                            pos,  // itemId
                            0, // order
                            R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(Menu.FIRST+2, // groupId
                            pos,  // itemId
                            0, // order
                            R.string.photo_context_menu_share);
                }
            }

        }

        private int itemSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int itemSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // The names are read once, so the item count is fixed for the adapter's lifetime.
            fileNames = resources.getStringArray(indexFilesId);
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // Thumbnails come from photo_index_files under the same asset folder that
                // getAssetPath uses for the full images.
                String assetPath = "Gallery195222" + "/" + "gallery_935047_548182_195222" + "/" + fileNames[position];
                final ImageCallback callback = new ImageCallback(holder.thumbnail, assetPath);
                // The view is tagged with the asset path it is waiting for before the load starts;
                // a cache hit clears the tag right after the image is set.
                holder.thumbnail.setTag(assetPath);
                // A non-null result is a cached drawable that is shown at once; otherwise the view
                // keeps its tag and the callback receives the image later.
                final BitmapDrawable cachedImage = imageLoader.loadImage(assetPath, callback);
                if (cachedImage != null) {
                    // Found a cached image, so set it immediately.
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, this.clickListener);
        }
    }

    private int itemWidth = 0;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver stays registered for the
        // activity's lifetime.
        registerReceiver(wallpaperReceiver, filter);

        if (themeIndex == -1) {
            themeIndex = ThemeHelper.getThemeIndex(this);
        }

        setActivityTitle(R.string.Gallery195222_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The cell width starts at a third of the shorter screen side; the column count is the
            // width divided by that, rounded up, and the width is then recomputed to fill the row.
            // At 1080x1920: min(360,640)=360 and 1080/360=3 exactly, giving 3 columns of 360. At
            // 1920x1080: 360 again, 1920/360=5.33 rounds up to 6, and the width becomes
            // 1920/6=320.
            itemWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            // round the column count up
            columnCount = display.getWidth() / itemWidth;
            if (columnCount < (double)display.getWidth() / itemWidth) {
                ++columnCount;
            }
            itemWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the recomputed width as its square cell size; spacing between
            // cells is added only in grid mode.
            adapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // The content ad is loaded here and again each time loadAds is called.
        AdController.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }


    @Override
    public final void loadAds() {
        super.loadAds();
        AdController.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The holder stored the adapter position as the item id.
        final int id = item.getItemId();
        // The holder stores RecyclerView.NO_POSITION when it had no adapter position, so such items
        // get the default handling.
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case Menu.FIRST: // "Wallpaper"
                if (wallpaperEnabled) {
                    // The request code and position are stored before the permission check,
                    // because the result callback receives only the code.
                    this.permissionRequestCode = 2;
                    this.selectedPosition = id;
                    int permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                        // When the system asks for a rationale, a dialog explains the request; OK
                        // asks for the permission and Cancel leaves the wallpaper unset. In both
                        // cases the wallpaper is set later, from onRequestPermissionsResult, and
                        // only if permission is granted.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            ActivityCompat.requestPermissions(Gallery195222.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        }
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                        return true;
                    }
                    // The permission is already held, so the wallpaper is set at once.
                    setAsWallpaper(selectedPosition);
                }
                return true;
            // No holder adds items in this group; it is consumed with no action.
            case Menu.FIRST+1:
                return true;

            case Menu.FIRST+2: // "Share"
                if (shareEnabled) {
                    Intent shareIntent = null;

                    if (shareEnabled) {
                        final Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("image/jpeg");
                        String assetPath = getAssetPath(id);
                        if (assetPath != "") {
                            // Add data to the intent, the receiving app will decide what to do with it.
                            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talviria.abstrackwallpapersbackgrounds.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(i, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[],
                                           final int[] grantResults) {
        // Only code 2, the wallpaper request, is handled here; all other codes go to the
        // superclass.
        switch (requestCode) {
            case 2: {
                // If the request was cancelled, the result arrays are empty

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(this.selectedPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void setLayout() {
        // This layout supplies the recycler and content ad views that onCreate looks up; without
        // the recycler, onCreate skips the grid setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
