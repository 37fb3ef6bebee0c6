/*
 * Moves the indicator's y value down from its snapped 1 to 0.3 over 400 ms, then to 0.4 over 300
 * ms.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun focusPulseOutCoroutine(animY: Animatable<Float, AnimationVector1D>) {
    animY.animateTo(0.3f, tween(durationMillis = 400))
    animY.animateTo(0.4f, tween(durationMillis = 300))
}
