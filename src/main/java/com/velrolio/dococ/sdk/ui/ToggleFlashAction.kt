package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.State

/**
 * In detail: Reports the inverted state through [onToggle] and then calls [onDone].
 */
class ToggleFlashAction(
    private val onToggle: (Boolean, Boolean) -> Unit,
    private val onDone: () -> Unit,
    private val isStable: State<Boolean>,
) {
    /**
     * In detail: Passes the inverted state and `false` to the toggle callback, then finishes.
     */
    fun onToggle() {
        // The negated stable value is sent with false. onDone runs only after onToggle returns.
        onToggle(!isStable.value, false)
        onDone()
    }
}
