/*
 * Optionally opens the dashboard screen first, then calls the triggerAppReview callback taken from
 * the args.
 */
package deeplink

internal class TriggerReviewHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.dashboard.navigateToDashboardScreen(popMode = popMode)

        triggerAppReview()
    }
}
