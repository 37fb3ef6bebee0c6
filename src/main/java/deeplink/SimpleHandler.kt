package deeplink

internal class SimpleHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.onlineShopNavigator.navigateToOnlineShop(popMode = popMode)
    }
}
