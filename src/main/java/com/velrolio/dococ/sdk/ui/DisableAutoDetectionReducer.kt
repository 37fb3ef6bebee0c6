/*
 * Reducer that turns autoDetectionEnabled off while setting isDefaultAutoDetectionActivated on.
 */
package com.velrolio.dococ.sdk.ui

internal object DisableAutoDetectionReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(autoDetectionEnabled = false, isDefaultAutoDetectionActivated = true)
    }
}
