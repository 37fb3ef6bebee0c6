package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import session.CameraHandle
import util.updateExifAndCopy

/**
 * In detail: On dispose, switches the flag off on the current camera handle.
 */
class ResultClearer(private val quad: MutableState<CameraHandle?>) : DisposableEffectResult {
    /**
     * Applies `false` to the current camera handle when the effect is disposed.
     */
    override fun dispose() {
        // Without a handle there is nothing to reset. Otherwise false is applied whatever the flag
        // currently holds.
        quad.value?.let { it.updateExifAndCopy(false) }
    }
}
