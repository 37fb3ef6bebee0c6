/*
 * Invoking it immediately applies DisableAutoDetectionReducer to the view model's state.
 */
package com.velrolio.dococ.sdk.ui

internal class DisableAutoDetectionTimerCoroutine(
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        viewModel.updateState(DisableAutoDetectionReducer)
    }
}
