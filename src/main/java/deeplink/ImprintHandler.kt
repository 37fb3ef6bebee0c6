package deeplink

import contentpage2.ContentPage.ContentPageType
import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ImprintHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.authNavigator.navigateToClubScreen(popMode = popMode)

        navigator.authNavigator.navigateToLegalPageContentScreen(
            contentPageType = ContentPageType.Imprint,
            popMode = if (shouldCreateStack()) PopNothing.instance else popMode
        )
    }
}
