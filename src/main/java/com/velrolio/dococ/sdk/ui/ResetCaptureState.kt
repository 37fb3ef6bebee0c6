/*
 * Reducer that clears the saved image path with its EXIF data, and the captured bitmap.
 */
package com.velrolio.dococ.sdk.ui

private object ResetCaptureState :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState) = it.copy(
        imagePathAndExif = null,
        capturedBitmap = null
    )
}
