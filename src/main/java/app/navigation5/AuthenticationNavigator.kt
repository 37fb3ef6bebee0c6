/*
 * Declares navigation to an authentication screen with an optional redirect URI, and a call taking
 * a Context and ColorScheme.
 */
package app.navigation5

import android.content.Context
import androidx.compose.material3.ColorScheme
import app.navigation5.AppNavigator.PopMode

interface AuthenticationNavigator {
  fun navigateToAuthenticationScreen(
    redirctUri: String? = null,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun applyColors(
    context: Context,
    colors: ColorScheme
  )
}
