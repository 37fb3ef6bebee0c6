/*
 * Opens the online shop with the incoming pop mode, whatever the uri contains.
 */
package deeplink

internal class SimpleHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.onlineShop.navigateToOnlineShop(popMode = popMode)
    }
}
