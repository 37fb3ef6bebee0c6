/*
 * Reducer that copies the EXIF interface from a SetExifInterface intent into the view state; any
 * other intent type fails the cast.
 */
package com.velrolio.dococ.sdk.ui

private class SetCounter(private val intent: CaptureFragmentViewModel.ViewIntent) :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        val exifInterface = (intent as CaptureFragmentViewModel.ViewIntent.SetExifInterface).exifInterface
        return it.copy(exifInterface = exifInterface)
    }
}
