/*
 * Declares inbox navigation: the list screen takes an optional message id and the detail screen a
 * required one, both with default pop and resume options.
 */
package app.navigation5

interface InboxNavigator {
    fun navigateToInboxMessagesScreen(
        messageId: String? = null,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToInboxMessageDetailScreen(
        messageId: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
