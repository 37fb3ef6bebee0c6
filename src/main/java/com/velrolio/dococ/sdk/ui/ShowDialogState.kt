package com.velrolio.dococ.sdk.ui

/**
 * Used when rotation fails. It only sets isError.
 */
internal object ShowDialogState :
    (CaptureFragmentViewModel.ViewState) -> CaptureFragmentViewModel.ViewState {
    override fun invoke(it: CaptureFragmentViewModel.ViewState) =
        it.copy(isError = true)
}
