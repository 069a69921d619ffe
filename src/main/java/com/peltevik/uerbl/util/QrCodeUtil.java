/*
 * Encodes text as a QR module matrix with ZXing and paints each module as an opaque black or white
 * pixel of an ARGB bitmap. It then stamps an optional centred logo over the code and compresses
 * the result to a JPEG file. When encoding or writing fails, it logs the error and returns false.
 */
package com.peltevik.uerbl.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类: draws a QR code (ZXing) and saves it as a JPEG file.
 */
public class QrCodeUtil {

    /**
     * Draws content as a width×height QR code, with logo (if not null) in the middle, and writes
     * it to filePath. Returns whether the file was written.
     */
    public static boolean createQrImage(String content, int width, int height, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded, and a margin of 1 keeps the quiet zone
            // around the code narrow.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 200, module (x=5, y=2) lands at
                    // index 2*200+5 = 405.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is centred: a 40-pixel logo on a 200-pixel code is drawn from
                // (200-40)/2 = 80 on each axis.
                new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return written;
        } catch (WriterException | IOException e) {
            LogUtils.logError(e, "qr code");
            return false;
        }
    }
}
