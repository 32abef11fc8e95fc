/*
 * Rescales a bitmap to an exact pixel size.
 */
package com.hc.friendtrack.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** The bitmap scaled to newWidth x newHeight pixels. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio can change: 200×100 to 100×100 gives 0.5
        // and 1.0. The filter flag true smooths the result.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
