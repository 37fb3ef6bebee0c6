/*
 * Reducer that copies the crop image data from an UpdateCropImageData intent into the view state;
 * any other intent type fails the cast.
 */
package com.velrolio.dococ.sdk.ui

private class SetStatusText(private val intent: CaptureFragmentViewModel.ViewIntent) :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        val cropImageData = (intent as CaptureFragmentViewModel.ViewIntent.UpdateCropImageData).cropImageData
        return it.copy(cropImageData = cropImageData)
    }
}
