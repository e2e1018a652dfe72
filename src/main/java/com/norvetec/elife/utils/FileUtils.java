/*
 * Saves a bitmap to the shared image collection through MediaStore. It first inserts a row named
 * with the current time, then streams the PNG-compressed image into that row's URI.
 */
package com.norvetec.elife.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving pictures for the user.
 */
public class FileUtils {

    /**
     * Stores the bitmap as a PNG in the phone's picture gallery (MediaStore). Returns whether it
     * was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives a distinct name to saves made at different moments.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "clean_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A null URI means the insert failed, so nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Returns false when the resolver gives no stream or compress fails.
            // Try-with-resources closes the stream before the result reaches the caller.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
