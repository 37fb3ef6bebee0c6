/*
 * Opens the deals screen with the incoming pop mode, whatever the uri contains.
 */
package deeplink

class DefaultHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        navigator.brivaRo.navigateToDealsScreen(popMode = popMode)
    }
}
