/*
 * Turns text into a black-and-white barcode Bitmap. The format is chosen from the text, zxing
 * encodes it into a BitMatrix, and each cell of the matrix becomes one pixel. Invalid sizes, empty
 * text, or text neither format accepts give null instead of an exception.
 */
package com.valrobex.timelyrains.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 条形码生成 with zxing. Thirteen digits are encoded as EAN-13, anything else as CODE-128. zxing's
 * default quiet zone is kept on both sides so that scanners can read the code.
 */
public class BarcodeCreater {

    /**
     * 生成条形码
     * @param contents 内容
     * @param width 宽度（像素）
     * @param height 高度（像素）
     * @return the barcode, or null when the contents cannot be encoded
     */
    public static Bitmap creatBarcode(String contents, int width, int height) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // matches requires the whole text to be exactly thirteen digits, so "12345678901234" goes
        // to CODE-128.
        BarcodeFormat format = contents.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.CODE_128;
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            // EAN-13 rejects a wrong check digit; CODE-128 takes any printable text.
            try {
                matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
            } catch (WriterException | IllegalArgumentException e2) {
                // Text that CODE-128 also rejects gives null.
                return null;
            }
        }
        // The bitmap takes the matrix's own size, which can differ from the requested width and
        // height.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, matching the stride w later passed to setPixels.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
