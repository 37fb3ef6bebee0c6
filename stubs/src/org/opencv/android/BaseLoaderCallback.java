// Stand-in for OpenCV's Android loader API (org.opencv.android), which the desktop OpenCV jar
// (org.openpnp:opencv) lacks: a callback that only records the status it is told.
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;
    public int lastStatus = -1;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        lastStatus = status;
    }
}
