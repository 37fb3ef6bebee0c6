/*
 * Reducer that stores the given document outline as the state's outline result, replacing any
 * earlier outline.
 */
package com.velrolio.dococ.sdk.ui

import camera.DocumentOutline

internal class SetCaptureResultReducer(private val outline: DocumentOutline) :
    (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState.copy(outlineResult = outline)
    }
}
