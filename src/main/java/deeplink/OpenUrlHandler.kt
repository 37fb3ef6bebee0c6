/*
 * Opens the authentication screen, passing the whole deeplink uri as its redirect string along
 * with the incoming pop mode.
 */
package deeplink

internal class OpenUrlHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {

    override fun handle() {
        navigator.authentication.navigateToAuthenticationScreen(
            redirctUri = uri.toString(),
            popMode = popMode
        )
    }
}
