package deeplink

internal class FlaggedScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.authNavigator.navigateToClubScreen(flagged = true, popMode = popMode)
    }
}
