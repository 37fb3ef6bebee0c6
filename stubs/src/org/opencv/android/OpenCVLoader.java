// Stand-in for OpenCV's Android loader API (org.opencv.android), which the desktop OpenCV jar
// (org.openpnp:opencv) lacks: initDebug() loads the jar's native library for this machine with
// nu.pattern.OpenCV.loadLocally() and reports whether that worked.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }
}
