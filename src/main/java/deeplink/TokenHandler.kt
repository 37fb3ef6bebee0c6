/*
 * Opens the club screen with the uri's token parameter, which may be null, always using
 * PopEverything instead of the incoming pop mode.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopEverything

internal class TokenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val token = uri.getQueryParameter("token")
        navigator.account.navigateToClubScreen(magicToken = token, popMode = PopEverything)
    }
}
