package com.velrolio.dococ.sdk.ui

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * In detail: On dispose, clears the keep-screen-on flag of the window.
 */
class ClearWindowFlagEffect(
    private val window: Window?
) : DisposableEffectResult {

    /**
     * With a null window, dispose does nothing. Clearing a flag that is not set has no effect.
     */
    override fun dispose() {
        // Allow the screen to turn off again.
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
