package app.webview2

import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import device.DeviceCapabilities

fun WebView.applyForceDark() {

    /*
       We have to ensure, that the WebView is in light mode if the app is in light mode and in dark mode if the app is in dark mode.
    */
    if (DeviceCapabilities.supportsForceDark() && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        // Masks out the other uiMode bits, keeping only the night-mode value.
        val nightModeFlags =
            context.resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        // An undefined night mode counts as light. Any other value leaves the WebView setting
        // untouched.
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                WebSettingsCompat.setForceDark(
                    settings,
                    WebSettingsCompat.FORCE_DARK_OFF
                )
            }

            Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(
                settings,
                WebSettingsCompat.FORCE_DARK_ON
            )
        }
    }
}
