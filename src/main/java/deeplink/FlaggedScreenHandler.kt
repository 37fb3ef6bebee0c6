package deeplink

internal class FlaggedScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.account.navigateToClubScreen(flagged = true, popMode = popMode)
    }
}
