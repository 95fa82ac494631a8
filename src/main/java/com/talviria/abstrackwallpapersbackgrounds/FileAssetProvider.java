/*
 * Serves files packed in the APK's assets to other apps through content URIs whose path, minus its
 * leading slash, is the asset path. onCreate stores the AssetManager, which openAssetFile,
 * openTypedAssetFile and query then read through. Every asset is reported as image/jpeg whatever
 * its content. query answers with a one-row cursor of name, size when known, MIME type and data
 * path. The insert, update, delete and openFile overrides change nothing and return 0 or null. The
 * gallery's share action builds URIs for this provider.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides content for files located in APK assets.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Assigned in onCreate; the open and query methods read assets through it, so they depend on
     * onCreate having run.
     */
    private AssetManager assets;

    /**
     * Builds the FileNotFoundException text from a string resource formatted with the requested
     * URI, using the application singleton rather than this provider's context.
     */
    private static String getErrorMessage(final Uri uri) {
        return AndromoApplication.getInstance().getString(
                R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Every URI is typed as JPEG regardless of the asset's real format, so apps receiving a
        // shared asset treat it as a JPEG image.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded successfully.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        final String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            // openFd returns a descriptor over the asset's bytes inside the APK and throws
            // IOException for a missing or compressed asset; that is rethrown as
            // FileNotFoundException, the exception type this method declares.
            return assets.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // Returns null; asset content is served only through openAssetFile and openTypedAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile (Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        // The requested MIME type and options are ignored; this does the same asset lookup as
        // openAssetFile.
        final String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            return assets.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final String filename = uri.getPath().substring(1);

        // A length of 0 means "unknown": it stays 0 when the asset cannot be opened, and an empty
        // asset is treated the same way.
        long fileLen = 0;
        if (filename != null) {
            try {
                // The descriptor is opened only to read its length and is closed straight away.
                AssetFileDescriptor fd = assets.openFd(filename);
                if (fd != null) {
                    fileLen = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                        // the length is already known
                    }
                }
            } catch (IOException e) {
                // unknown file: report without size
            }
        }

        String columns[] = null;
        // When the length is unknown the SIZE column is left out entirely rather than filled with
        // 0, so the column set depends on whether the lookup succeeded.
        if (fileLen == 0) {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    "mime_type",
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    "mime_type",
                    MediaStore.MediaColumns.DATA
            };
        }

        final MatrixCursor cursor = new MatrixCursor(columns);
        if (fileLen == 0) {
            // The last path segment fills both the display name and the DATA column; for example
            // ".../photos/a.jpg" yields "a.jpg" in both.
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    fileLen,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }
}
