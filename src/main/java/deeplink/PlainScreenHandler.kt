package deeplink

internal class PlainScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.authNavigator.navigateToClubScreen(popMode = popMode)
    }
}
