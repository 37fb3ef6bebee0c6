package app.inbox.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.navigation5.InboxNavigator
import app.navigation5.AppNavigator.PopMode

/**
 * Implementation of the [InboxNavigator] interface using a navigation controller to
 * handle navigation between inbox-related screens.
 *
 * This class delegates navigation operations to the provided [navController]
 * using predefined routes and navigation extensions.
 *
 * @property navController The controller used to navigate between screens.
 */
class InboxNavigatorImpl(private val navController: NavController) : InboxNavigator {

    /**
     * Navigates to the inbox messages screen using [InboxMessagesRoute].
     *
     * @param messageId The optional ID of a message.
     * @param popMode Specifies how to handle the back stack during navigation.
     * @param onlyIfResumed Whether navigation should only happen while the current
     * entry is resumed.
     */
    override fun navigateToInboxMessagesScreen(
        messageId: String?,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // Back-stack handling and the resumed check come only from navigateWithPopMode; this class
        // adds none. A null messageId matches the route's default id, so the list route is built
        // without one.
        navController.navigateWithPopMode(
            InboxMessagesRoute(messageId),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * Navigates to a specific inbox message detail screen using [InboxMessageDetailRoute].
     *
     * @param messageId The ID of the message to display in detail.
     * @param popMode Specifies how to handle the back stack during navigation.
     * @param onlyIfResumed Whether navigation should only happen while the current
     * entry is resumed.
     */
    override fun navigateToInboxMessageDetailScreen(
        messageId: String,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // The detail route's messageId is non-null, so callers must already hold an id; there is
        // no fallback here.
        navController.navigateWithPopMode(
            InboxMessageDetailRoute(messageId),
            popMode,
            onlyIfResumed
        )
    }
}
