/*
 * Turns an UpdateHint intent into a new view state that carries the hint, and updates the view
 * model's auto-capture flag and detection timer as a side effect.
 */
package com.velrolio.dococ.sdk.ui

import com.velrolio.dococ.sdk.DocOcConfiguration

private class ApplyHintState(
    private val intent: CaptureFragmentViewModel.ViewIntent,
    private val viewModel: CaptureFragmentViewModel
) : (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState): CaptureFragmentViewModel.ViewState {
        val hint = (intent as CaptureFragmentViewModel.ViewIntent.UpdateHint).hint
        // Any hint except HoldSteady stops auto-capture; HoldSteady restarts it and schedules the
        // disabling timer.
        viewModel.setAutoCaptureStopped(hint != CaptureFragmentViewModel.ViewHint.HoldSteady)
        if (hint == CaptureFragmentViewModel.ViewHint.HoldSteady) viewModel.scheduleAutoDetectionTimer(
            DocOcConfiguration.instance.defaultAutoDetectionDisablingThreshold
        )
        return it.copy(hint = hint)
    }
}
