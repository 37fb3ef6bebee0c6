package deeplink

internal class CodeScreenHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.account.navigateToClubScreen(code = uri.getQueryParameter("code"), popMode = popMode)
    }
}
