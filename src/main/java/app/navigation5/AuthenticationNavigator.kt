package app.navigation5

import android.content.Context
import theme.ThemeColors

/**
 * Both methods are implemented together, so navigation and colour theming come from the same
 * implementer.
 */
internal interface AuthenticationNavigator {
  fun navigateToAuthenticationScreen(
    redirctUri: String? = null,
    popMode: PopMode2 = PopMode2.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun applyColors(
    context: Context,
    colors: ThemeColors
  )
}
