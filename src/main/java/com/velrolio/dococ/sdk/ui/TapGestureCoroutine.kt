/*
 * Installs tap detection on a pointer input scope. Each tap goes to a TapOffsetHandler, which
 * updates the shared focus point and starts the focus animation.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import device.ActiveCamera

/**
 * Suspends for as long as detectTapGestures keeps listening. viewW and viewH are fixed when the
 * handler is built, so taps stay correctly normalized only while the view keeps that size.
 */
private suspend fun tapGestureCoroutine(
    receiver: PointerInputScope,
    focusX: MutableState<Float>,
    focusY: MutableState<Float>,
    viewW: Float,
    viewH: Float,
    scope: kotlinx.coroutines.CoroutineScope,
    animX: Animatable<Float, AnimationVector1D>,
    animY: Animatable<Float, AnimationVector1D>,
    context: Context,
    focusPoint: MutableState<ActiveCamera?>
) = receiver.detectTapGestures(
    onTap = TapOffsetHandler(focusX, viewW, focusY, viewH, scope, animX, animY, context, focusPoint)
)
