package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import session.CameraHandle

/**
 * In detail: Callback that stores a new [CameraHandle] in the auxiliary state and
 * launches the follow-up coroutine.
 */
class ResultCallback(
    private val scope: CoroutineScope,
    private val stateHolder: MutableState<CameraHandle?>,
    private val flagHolder: MutableState<Boolean>,
) : (CameraHandle) -> Unit {
    /**
     * Stores the given state and launches the follow-up coroutine.
     */
    override operator fun invoke(state: CameraHandle) {
        // The handle is stored before the launch, so the coroutine reads the new handle from
        // stateHolder.
        stateHolder.value = state
        scope.launch { TorchStateCoroutine(stateHolder, flagHolder).invoke() }
    }
}
