/*
 * Reducer that copies the bitmap from an UpdateDebugBitmap intent into the state's debugBitmap.
 */
package com.velrolio.dococ.sdk.ui

internal class SetCaptureAreaReducer(private val event: ViewIntent.UpdateDebugBitmap) :
    (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(debugBitmap = event.bitmap)
    }
}
