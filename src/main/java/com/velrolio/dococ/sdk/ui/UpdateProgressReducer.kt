/*
 * Reducer that logs the incoming capture progress and copies it into state. A null value, which
 * the auto-capture loop sends when it cancels, is stored unchanged.
 */
package com.velrolio.dococ.sdk.ui

import app.bitmap.Logger

internal class UpdateProgressReducer(private val event: ViewIntent.UpdateCaptureProgress) :
    (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        Logger.d("AutoCapture", "Update Progress to ${event.progress}")
        return state.copy(progress = event.progress)
    }
}
