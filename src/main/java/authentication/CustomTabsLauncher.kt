package authentication

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.graphics.toArgb
import app.authentication2.AuthenticationHelper
import y0.s

object CustomTabsLauncher {

    fun launch(
        context: Context, colors: s?,
    ) {
        val builder = CustomTabsIntent.Builder()
            .k(true)
            .l(true)
            .b(false)
            .f(false)
            .j(CustomTabsIntent.COLOR_SCHEME_DARK)
        // With null colors, only the dark scheme chosen above applies.
        if (colors != null) {
            // colors.a() fills the first, third and fourth slots; u() fills the second.
            builder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().e(colors.a().toArgb())
                .d(colors.u().toArgb())
                .c(colors.a().toArgb())
                .b(colors.a().toArgb())
                .build())
        }
        val customTabsIntent = builder.build()

        customTabsIntent.launchUrl(
            context, Uri.parse(AuthenticationHelper.buildAuthUrl())
        )
    }
}
