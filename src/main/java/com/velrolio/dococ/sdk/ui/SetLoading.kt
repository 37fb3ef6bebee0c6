/*
 * Stateless reducer that returns a copy of the view state with isLoading set to true.
 */
package com.velrolio.dococ.sdk.ui

private object SetLoading : (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState) = it.copy(isLoading = true)
}
