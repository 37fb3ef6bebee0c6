/*
 * Animates the indicator's x value up to 1 over 400 ms. It then holds for 500 ms and returns to 0
 * over 300 ms.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun focusPulseInCoroutine(animX: Animatable<Float, AnimationVector1D>) {
    animX.animateTo(1f, tween(durationMillis = 400))
    animX.animateTo(0f, tween(durationMillis = 300, delayMillis = 500))
}
