// Stand-in for OpenCV's Android helper org.opencv.android.Utils, which the desktop OpenCV jar
// (org.openpnp:opencv) lacks: copies a 1-, 3- or 4-channel 8-bit Mat into an ARGB_8888 Bitmap.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.opencv.core.Mat;

public class Utils {
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int channels = mat.channels();
        byte[] data = new byte[(int) (mat.total() * channels)];
        mat.get(0, 0, data);
        int[] pixels = new int[mat.rows() * mat.cols()];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            int r = data[o] & 0xff;
            int g = channels >= 3 ? data[o + 1] & 0xff : r;
            int b = channels >= 3 ? data[o + 2] & 0xff : r;
            int a = channels == 4 ? data[o + 3] & 0xff : 0xff;
            pixels[i] = Color.argb(a, r, g, b);
        }
        bitmap.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
