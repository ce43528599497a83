/*
 * Static image helper. It measures the file, decodes it at a reduced size and re-encodes it as
 * JPEG, lowering quality until the bytes fit. It then writes the result to a new temp file whose
 * path it returns. Every failure returns the input path instead, so callers always get a usable
 * path.
 */
package com.valrobex.timelyrains.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * Decodes the image at path scaled down to at most 800 px a side, compresses it to a JPEG of
     * about 200 KB or less and writes it under java.io.tmpdir (the app's cache on a device).
     * Returns the new file's path, or path itself when the image cannot be read or written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until both sides fit: a 3000x2000 image gives 1500 at 2, then
        // 750x500 at 4, so sampleSize ends at 4.
        while (options.outWidth / sampleSize > 800 || options.outHeight / sampleSize > 800) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality drops by 10 while the output is over 200 KB, stopping at 10, so a large image
        // may still end up above the limit.
        while (bos.size() > 200 * 1024 && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The bitmap can be recycled here because the JPEG bytes are already held in bos.
        bitmap.recycle();
        // The millisecond timestamp gives each call its own file name; nothing here deletes the
        // files.
        File file = new File(System.getProperty("java.io.tmpdir"), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "compressImage " + path, e);
            return path;
        }
        return file.getAbsolutePath();
    }
}
