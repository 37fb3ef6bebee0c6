/*
 * Stateless reducer that returns a copy of the view state with hasError cleared.
 */
package com.velrolio.dococ.sdk.ui

private object ClearErrorState :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState) = it.copy(hasError = false)
}
