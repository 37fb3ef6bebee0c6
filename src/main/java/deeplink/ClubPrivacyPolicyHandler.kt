/*
 * Opens the club privacy policy legal page. When a stack is requested, the club screen opens first
 * with the incoming pop mode, and the page then uses PopNothing so it sits on top of the club
 * screen.
 */
package deeplink

import contentpage2.ContentPage.ContentPageType
import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ClubPrivacyPolicyHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.account.navigateToClubScreen(popMode = popMode)

        navigator.account.navigateToLegalPageContentScreen(
            contentPageType = ContentPageType.ClubPrivacyPolicy,
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
