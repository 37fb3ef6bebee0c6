/*
 * Asks the selected camera to focus at the stored tap point, which is normalized to the view size,
 * and does nothing while no camera is set.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.bitmap.focusAt
import device.ActiveCamera

internal suspend fun focusPointCoroutine(
    context: Context,
    focusX: MutableState<Float>,
    focusY: MutableState<Float>,
    focusPoint: MutableState<ActiveCamera?>
) {
    focusPoint.value?.let { focusAt(it, context.applicationContext, focusX.value, focusY.value) }
}
