// Stand-in for OpenCV's Android loader API (org.opencv.android), which the desktop OpenCV jar
// (org.openpnp:opencv) lacks: only the status codes the app reads.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
