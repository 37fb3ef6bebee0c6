package app.inbox.navigation

import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.inbox3.InboxMessageDetailScreen
import app.inbox3.InboxMessagesScreen
import app.navigation.locals.NullableStateLocals.localNullableState

/**
 * Builds the navigation graph for the inbox feature.
 *
 * This extension function configures a [NavGraphBuilder] that includes:
 * - [InboxMessagesRoute] as the start destination using [InboxMessagesScreen]
 * - [InboxMessageDetailRoute] for displaying details of a selected message
 *
 * Each destination provides its animated content scope to its screen through
 * a composition local.
 *
 * The navigation graph is scoped under [InboxMessageGraph].
 */
internal fun NavGraphBuilder.buildInboxGraph() {
    // A start destination given by class needs every route argument to have a default, which
    // InboxMessagesRoute.id provides with null.
    navigation<InboxMessageGraph>(
        startDestination = InboxMessagesRoute::class
    ) {
        composable<InboxMessagesRoute> {
            // Here `this` is the destination's AnimatedContentScope; the screen reads it through
            // localNullableState instead of a parameter.
            CompositionLocalProvider(localNullableState provides this) {
                InboxMessagesScreen()
            }
        }
        composable<InboxMessageDetailRoute> {
            CompositionLocalProvider(localNullableState provides this) {
                InboxMessageDetailScreen()
            }
        }
    }
}
