/*
 * Reducer that records the rotated image's path and EXIF pair, together with its decoded bitmap,
 * which may be null.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface

internal class ShowCapturedImage(
    private val pair: Pair<String, ExifInterface>,
    private val bitmap: Bitmap?
) :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState) =
        it.copy(rotatedImageData = pair, rotatedBitmap = bitmap)
}
