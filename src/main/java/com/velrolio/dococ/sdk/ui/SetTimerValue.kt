/*
 * Reducer that stores the outline carried by an UpdateRectangle intent in the view state; other
 * intent types fail the cast.
 */
package com.velrolio.dococ.sdk.ui

private class SetTimerValue(private val intent: CaptureFragmentViewModel.ViewIntent) :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        val outline = (intent as CaptureFragmentViewModel.ViewIntent.UpdateRectangle).outline
        return it.copy(outline = outline)
    }
}
