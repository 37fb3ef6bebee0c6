package device

import android.os.Build

object DeviceCapabilities {
    /** A WebView can be forced dark from Android 10 (API 29) on. */
    fun supportsForceDark(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
