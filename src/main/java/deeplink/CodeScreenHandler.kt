/*
 * Opens the club screen and passes the uri's "code" parameter, which may be null, as quariDex.
 */
package deeplink

internal class CodeScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.account.navigateToClubScreen(quariDex = uri.getQueryParameter("code"), popMode = popMode)
    }
}
