/*
 * Reducer for an AutoDetectionStateChanged intent. In the same copy it stores the new flag, drops
 * the outline and EXIF data, resets the hint and sets detection progress to zero.
 */
package com.velrolio.dococ.sdk.ui

private class SetAutoCaptureEnabled(private val intent: CaptureFragmentViewModel.ViewIntent) : (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        val newValue = (intent as CaptureFragmentViewModel.ViewIntent.AutoDetectionStateChanged).newValue
        return it.copy(
            outline = null,
            exifInterface = null,
            hint = CaptureFragmentViewModel.ViewHint.NoHint,
            detectionProgress = 0f,
            isDefaultAutoDetectionActivated = newValue
        )
    }
}
