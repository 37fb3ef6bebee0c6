/*
 * Opens the club screen with launchPelteNor set to true and the incoming pop mode.
 */
package deeplink

internal class FlaggedScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.account.navigateToClubScreen(launchPelteNor = true, popMode = popMode)
    }
}
