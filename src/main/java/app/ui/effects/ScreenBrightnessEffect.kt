package app.ui.effects

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalContext
import app.core.ui.findActivity

/**
 * This composable effect will override the window brightness with [brightness] value, if provided.
 *
 * And it also keep screen on.
 */
@Composable
fun ScreenBrightnessEffect(brightness: Float? = null) {
    val context = LocalContext.current
    val window = context.findActivity()?.window
    // Keyed on Unit, so brightness and window are read only when this effect first enters
    // composition.
    DisposableEffect(Unit) {
        // Keep screen on
        requestKeepScreenOn(brightness, window)
    }
}


/**
 * Used to keep count of the active keep screen on requests.
 */
private var keepScreenOnCount: Int = 0


/**
 * Each call adds one to the shared count. The returned holder takes one back on dispose, so the
 * flag stays set while any effect is active.
 */
private fun requestKeepScreenOn(
    brightness: Float?,
    window: Window?,
) = keepScreenOnCount.also {
    keepScreenOnCount++
}.let {
    // Add keep screen on flag
    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    // Set custom brightness, if there is any
    if (brightness != null) {
        window?.setWindowBrightness(brightness)
    }

    // Keep holder for disposable effect
    ScreenFlagHolder(window)
}

private class ScreenFlagHolder(
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        // Only the last holder clears the flag and brightness. With two effects, the first dispose
        // leaves the count at 1 and changes nothing.
        keepScreenOnCount--
        if (keepScreenOnCount == 0) {
            // Clear screen on flag
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Remove the window brightness override
            window?.restoreWindowBrightness()
        }
    }
}


fun Window.restoreWindowBrightness() {
    resetWindowBrightness()
}


private fun Window.resetWindowBrightness() {
    setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
}

private fun Window.setWindowBrightness(brightness: Float) {
    val windowAttributes = this.attributes
    // Values are clamped to -1..1. BRIGHTNESS_OVERRIDE_NONE (-1) returns control to the system
    // brightness.
    windowAttributes?.screenBrightness = brightness.coerceIn(-1f, 1f)
    // Assigning the attributes back is what makes the window apply them.
    this.attributes = windowAttributes
}
