/*
 * Reducer that clears the outline result and leaves every other state field unchanged.
 */
package com.velrolio.dococ.sdk.ui

internal object ResetViewStateReducer : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState.copy(
            outlineResult = null,
        )
    }
}
