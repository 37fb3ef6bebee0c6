/*
 * Reducer that stores the given bitmap as the state's cropped bitmap; passing null clears it.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.Bitmap

internal class SetPreviewBitmap(private val bitmap: Bitmap?): (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        return it.copy(croppedBitmap = bitmap)
    }
}
