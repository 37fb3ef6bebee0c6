package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.MutableState
import session.CameraHandle
import util.updateExifAndCopy

/**
 * In detail: Flips the flag and applies the new value to the current camera
 * handle, if there is one.
 */
class ToggleSelectionAction(
    private val flag: MutableState<Boolean>,
    private val quad: MutableState<CameraHandle?>,
) {
    /**
     * In detail: Flips the flag and applies it to the camera handle.
     */
    fun toggle() {
        // Flip the flag state.
        flag.value = !flag.value
        // Applies the already flipped value. With no handle, only the flag changes, and the
        // returned value is discarded.
        quad.value?.let { it.updateExifAndCopy(flag.value ) }
    }
}
