package deeplink

internal class CodeScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.authNavigator.navigateToClubScreen(code = uri.getQueryParameter("code"), popMode = popMode)
    }
}
