/*
 * Holds two stateless instance methods. decodeBitmap reads only the picture's size first, then
 * decodes the file once at a power-of-two sample size.
 */
package com.peltevik.uerbl.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类: decodes a picture file scaled down to a size, and turns a bitmap into JPEG bytes.
 */
public class ImageUtils {

    /** The picture at path, sampled down so that it is no larger than about width×height. */
    public Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving still reaches the target. A 4000×3000
        // file asked for 1000×750 gets 4, which gives 1000×750 pixels.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the output is always JPEG, which drops any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
