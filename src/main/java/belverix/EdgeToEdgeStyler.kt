/*
 * Declares how status and navigation bars are styled, given their dark flags, and how a window is
 * configured.
 */
package belverix

import android.view.View
import android.view.Window

internal interface EdgeToEdgeStyler {
    fun applySystemBarStyle(statusBarStyle: BarStyle, navigationBarStyle: BarStyle, window: Window, view: View, statusBarIsDark: Boolean, navigationBarIsDark: Boolean)
    fun configureWindow(window: Window)
}
