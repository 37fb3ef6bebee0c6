/*
 * Recomputes torch availability on Dispatchers.Default instead of the calling thread, by running
 * torchStateUpdate there.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.MutableState
import device.ActiveCamera
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun torchStateCoroutine(
    focusPoint: MutableState<ActiveCamera?>,
    torchEnabled: MutableState<Boolean>
) = withContext(Dispatchers.Default) {
    torchStateUpdate(focusPoint, torchEnabled)
}
