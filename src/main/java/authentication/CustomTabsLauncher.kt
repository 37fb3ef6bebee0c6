/*
 * Opens the authentication URL built by AuthenticationHelper in a Custom Tab. The tab shows the
 * page title, hides the URL bar on scroll, turns off the bookmark and download buttons and forces
 * the dark color scheme. When a Compose ColorScheme is given, its colors override the default
 * toolbar and navigation bar colors; with null, the browser's own defaults stay.
 */
package authentication

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.toArgb
import app.authentication2.AuthenticationHelper

object CustomTabsLauncher {

    fun launch(
        context: Context, colors: ColorScheme?,
    ) {
        val builder = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setBookmarksButtonEnabled(false)
            .setDownloadButtonEnabled(false)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        if (colors != null) {
            // primary fills the toolbar, navigation bar and divider; secondary the secondary toolbar.
            builder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(colors.primary.toArgb())
                .setSecondaryToolbarColor(colors.secondary.toArgb())
                .setNavigationBarColor(colors.primary.toArgb())
                .setNavigationBarDividerColor(colors.primary.toArgb())
                .build())
        }
        val customTabsIntent = builder.build()

        customTabsIntent.launchUrl(
            context, Uri.parse(AuthenticationHelper.buildAuthUrl())
        )
    }
}
