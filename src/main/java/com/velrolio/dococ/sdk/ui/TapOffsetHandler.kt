/*
 * Converts a tap offset into a focus point normalized to the view size, stores it in shared state,
 * and then launches the focus animation in the given scope.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import device.ActiveCamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves as detectTapGestures' onTap function. The focus MutableStates are shared with the
 * launched focus coroutine, which reads them after it starts.
 */
internal class TapOffsetHandler(
    private val focusX: MutableState<Float>,
    private val viewW: Float,
    private val focusY: MutableState<Float>,
    private val viewH: Float,
    private val scope: CoroutineScope,
    private val animX: Animatable<Float, AnimationVector1D>,
    private val animY: Animatable<Float, AnimationVector1D>,
    private val context: Context,
    private val focusPoint: MutableState<ActiveCamera?>
) : (Offset) -> Unit {
    fun onTapOffset(offset: Offset) {
        // Store the tap position relative to the view size
        focusX.value = offset.x / viewW
        // Example: a tap at (540, 960) on a 1080 by 1920 view stores 0.5 for both focusX and
        // focusY.
        focusY.value = offset.y / viewH
        // The launch returns at once, so a later tap starts another cycle while this one may still
        // be running.
        scope.launch {
            focusIndicatorAnimation(
                animX,
                animY,
                context,
                focusX,
                focusY,
                focusPoint
            )
        }
    }

    override operator fun invoke(p1: Offset) {
        onTapOffset(p1)
    }
}
