/*
 * Runs one focus cycle for a tap. The camera focus request runs in its own child coroutine. Then
 * both indicator values are reset and animated in two parallel child coroutines of the receiving
 * scope.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import device.ActiveCamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.focusIndicatorAnimation(
    animX: Animatable<Float, AnimationVector1D>,
    animY: Animatable<Float, AnimationVector1D>,
    context: Context,
    focusX: MutableState<Float>,
    focusY: MutableState<Float>,
    focusPoint: MutableState<ActiveCamera?>
) {
    launch {
        focusPointCoroutine(
            context,
            focusX,
            focusY,
            focusPoint
        )
    }
    // Snapping cancels any animation still running from an earlier tap and restarts the pulse from
    // fixed values, with x at 0 and y at 1.
    animX.snapTo(0f)
    animY.snapTo(1f)
    launch { focusPulseInCoroutine(animX) }
    launch { focusPulseOutCoroutine(animY) }
}
