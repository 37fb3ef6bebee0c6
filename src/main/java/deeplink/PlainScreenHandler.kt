/*
 * Opens the club screen with the incoming pop mode and reads nothing from the uri.
 */
package deeplink

internal class PlainScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.account.navigateToClubScreen(popMode = popMode)
    }
}
