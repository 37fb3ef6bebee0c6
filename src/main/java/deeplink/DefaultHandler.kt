package deeplink

class DefaultHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.checkoutNavigator.navigateToDealsScreen(popMode = popMode)
    }
}
