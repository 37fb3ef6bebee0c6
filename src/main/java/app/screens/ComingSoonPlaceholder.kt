/*
 * Shows a coming-soon placeholder by reusing the chat screen's content with fixed messages in
 * three languages.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.compose.support.NavigationIcon

object ComingSoonPlaceholder {

    /**
     * The icon defaults to hidden and the action to a no-op, and the messages are always visible.
     */
    @Composable
    fun ComingSoon(
        icon: NavigationIcon = NavigationIcon.Hidden,
        onAction: () -> Unit = {}
    ) = ChatScreen.Content(
        messages = listOf(
            "Coming soon",
            "Demnächst",
            "快来了",
        ),
        visible = true,
        navigationIcon = icon,
        onAction = onAction,
    )

}
