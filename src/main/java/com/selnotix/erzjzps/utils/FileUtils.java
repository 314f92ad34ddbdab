/*
 * Writes the bitmap to shared storage, then broadcasts a media scan of that file so the gallery
 * lists it.
 */
package com.selnotix.erzjzps.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.selnotix.erzjzps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Saves the bitmap as a JPEG in the public Pictures/<app_name> folder, as the photo itself is
     * saved, and lets the gallery pick it up.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getResources().getString(R.string.app_name));
        if (!appDir.exists()) {
            // The mkdirs result is unchecked; if the folder is still missing, the stream below
            // throws and the method returns.
            appDir.mkdirs();
        }
        // Named by the current time in milliseconds.
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100; JPEG holds no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // No scan request is sent for a failed write.
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
