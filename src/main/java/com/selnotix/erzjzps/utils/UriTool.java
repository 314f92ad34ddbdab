/*
 * getFilePathByUri tries the cheap answers first, the file Uri's path and then the media DATA
 * column, and falls back to copyToCache for any other scheme or for a path the app cannot read.
 */
package com.selnotix.erzjzps.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path that can be read and uploaded.
 */
public class UriTool {

    /**
     * A file Uri gives its path. A content Uri gives the media DATA column when it names a
     * readable file; otherwise its content is copied into the cache dir and that copy's path is
     * returned. Returns null when nothing can be read.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // Returned without checking that the file exists.
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = null;
            // try-with-resources closes the cursor; query may give null, which the check below
            // handles.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // A provider that rejects the column throws; the copy below still runs.
                path = null;
            }
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // Every call makes a new file in the cache dir, named ".jpg" whatever the content is.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any read or write failure gives null.
            return null;
        }
        return file.getAbsolutePath();
    }
}
