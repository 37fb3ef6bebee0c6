/*
 * Turns disposal of a Compose effect into a StopCapture intent, so capture stops when the effect
 * leaves the composition.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.runtime.DisposableEffectResult
import com.velrolio.dococ.sdk.ui.CaptureFragmentViewModel.ViewIntent.StopCapture

class DialogDismissCallback(private val viewModel: CaptureFragmentViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.sendViewIntent(StopCapture)
    }
}
