/*
 * Sets the torch flag to true only when a camera is selected, that camera reports a torch, and the
 * configuration enables the torch feature; if no camera is set, the flag is false.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.MutableState
import app.bitmap.hasTorch
import com.velrolio.dococ.sdk.DocOcConfiguration
import device.ActiveCamera

internal suspend fun torchStateUpdate(
    focusPoint: MutableState<ActiveCamera?>,
    torchEnabled: MutableState<Boolean>
) {
    torchEnabled.setMutableFlag(focusPoint.value?.hasTorch() == true && DocOcConfiguration.getInstance().featureTorchEnabled)
}
