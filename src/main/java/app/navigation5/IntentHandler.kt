/*
 * Turns an incoming Intent's data uri into in-app navigation. navigate compares the uri, minus its
 * query, against fixed custom-scheme strings and AuthenticationHelper.ssoUrl, and hands a match to
 * a DeeplinkHandler built from shared args. Everything unmatched goes to navigateUri, and so does
 * the inner url of a web link. navigateUri logs custom-scheme links it cannot route, sends
 * own-domain http(s) links through routeWebUri and passes every other uri to openInBrowser.
 * routeWebUri tracks an AppOpenEvent built from the utm parameters, then picks a handler by
 * substrings of the normalized path, with UriNavigationHandler as the fallback.
 */
package app.navigation5

import android.content.Intent
import android.net.Uri
import app.analytics4.AbstractTrackingEvent
import app.analytics5.AppOpenEvent
import app.authentication2.AuthenticationHelper
import app.core.AppLogger
import app.core.ui.isOwnDomain
import app.core.ui.withoutQuery
import deeplink.ClubPrivacyPolicyHandler
import deeplink.CodeRedirectHandler
import deeplink.CodeScreenHandler
import deeplink.ComponentsHandler
import deeplink.DealDetailHandler
import deeplink.DeeplinkHandler
import deeplink.DefaultHandler
import deeplink.FilterHandler
import deeplink.FlaggedScreenHandler
import deeplink.ImprintHandler
import deeplink.ItemHandler
import deeplink.MainTabHandler
import deeplink.ModeHandler
import deeplink.OpenUrlHandler
import deeplink.OperatorInformationHandler
import deeplink.PlainScreenHandler
import deeplink.PrivacyPolicyHandler
import deeplink.ResetListHandler
import deeplink.SearchFilterHandler
import deeplink.SimpleHandler
import deeplink.StoreListHandler
import deeplink.TokenHandler
import deeplink.TriggerReviewHandler
import deeplink.UriNavigationHandler

object IntentHandler {
    /**
     * As an extension on AppNavigator, each handler gets this navigator as its target. The
     * callbacks default to no-ops, so a caller that omits trackEvent, for instance, records
     * nothing.
     */
    fun AppNavigator.navigate(
        intent: Intent,
        createStack: Boolean,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        triggerAppReview: () -> Unit = {},
        trackEvent: (AbstractTrackingEvent) -> Unit = {},
        openInBrowser: (String) -> Unit = {}
    ) {
        // An intent without data does nothing: no handler runs, nothing is tracked and the browser
        // is never opened.
        val data = intent.dataString ?: return
        var uri = Uri.parse(data) ?: return

        val handlerArgs = DeeplinkHandler.DeeplinkHandlerArgs(
            navigator = this,
            uri = uri,
            createStack = createStack,
            popMode = popMode,
            triggerAppReview = triggerAppReview,
            trackEvent = trackEvent
        )

        // This is exact string equality on the query-stripped uri. Query parameters stay available
        // to the handler through handlerArgs.uri, which still holds the full uri.
        val deeplinkHandler = when (uri.withoutQuery().toString()) {
            "velrolio://benefit-code" -> CodeScreenHandler(handlerArgs)
            "velrolio://app-privacy-policy" -> ClubPrivacyPolicyHandler(handlerArgs)
            "velrolio://privacy-policy" -> PrivacyPolicyHandler(handlerArgs)
            "velrolio://brivaro" -> CodeRedirectHandler(handlerArgs)
            "velrolio://shop" -> SimpleHandler(handlerArgs)
            "velrolio://search" -> ResetListHandler(handlerArgs)
            "velrolio://map" -> SearchFilterHandler(handlerArgs)
            "velrolio://web" -> {
                // the inner url, if present, is routed by navigateUri below
                val innerUri = uri.getQueryParameter("url")?.let { Uri.parse(it) }
                if (innerUri != null) {
                    // handlerArgs already holds the outer uri; this reassignment only changes what
                    // navigateUri routes below. Without a url parameter, the outer velrolio uri
                    // falls through and is only logged.
                    uri = innerUri
                }
                null
            }

            "velrolio://dashboard" -> ModeHandler(handlerArgs)
            "velrolio://teasers" -> MainTabHandler(handlerArgs)
            "velrolio://dealhub" -> DefaultHandler(handlerArgs)
            "velrolio://dealhub-detail" -> DealDetailHandler(handlerArgs)
            "velrolio://dealhub-result" -> FilterHandler(handlerArgs)
            "velrolio://inbox" -> ItemHandler(handlerArgs)
            "velrolio://ui-components" -> ComponentsHandler(handlerArgs)
            "velrolio://feedback" -> TriggerReviewHandler(handlerArgs)
            "velrolio://authentication" -> OpenUrlHandler(
                handlerArgs
            )

            "velrolio://login" -> TokenHandler(handlerArgs)
            "velrolio://operator-information" -> OperatorInformationHandler(handlerArgs)
            "velrolio://imprint" -> ImprintHandler(handlerArgs)
            "velrolio://loyalty" -> PlainScreenHandler(handlerArgs)
            "velrolio://bon-scan" -> FlaggedScreenHandler(handlerArgs)
            // This branch is checked after all the literal cases, so an ssoUrl equal to one of
            // them would get that earlier handler. It shares OpenUrlHandler with the
            // authentication link.
            AuthenticationHelper.ssoUrl -> OpenUrlHandler(handlerArgs)
            else -> null
        }
        // This is reached both for unmatched uris and for the web case. triggerAppReview is not
        // passed on, so the handlers chosen in routeWebUri are built without it.
        if (deeplinkHandler == null) {
            navigateUri(
                uri = uri,
                createStack = createStack,
                popMode = popMode,
                trackEvent = trackEvent,
                openInBrowser = openInBrowser
            )
        } else {
            deeplinkHandler.handle()
        }
    }

    /**
     * Used only for the debug log that navigateUri writes for unrouted custom-scheme links.
     */
    private fun unsupportedUriMessage(uri: Uri) = "Uri $uri not yet supported by navigateUri()"

    private fun AppNavigator.routeWebUri(
        uri: Uri,
        createStack: Boolean,
        popMode: AppNavigator.PopMode,
        trackEvent: (AbstractTrackingEvent) -> Unit
    ) {
        // Every own-domain web link is tracked before routing, whichever handler follows. Absent
        // utm parameters are passed as null.
        trackEvent(
            AppOpenEvent(
                source = uri.getQueryParameter("utm_source"),
                medium = uri.getQueryParameter("utm_medium"),
                campaign = uri.getQueryParameter("utm_campaign"),
                content = uri.getQueryParameter("utm_content"),
                term = uri.getQueryParameter("utm_term")
            )
        )

        val handlerArgs = DeeplinkHandler.DeeplinkHandlerArgs(
            navigator = this,
            createStack = createStack,
            popMode = popMode,
            uri = uri,
            trackEvent = trackEvent
        )
        // Slashes are trimmed at both ends, the text is lowercased, and a missing path becomes
        // empty. For example, "/de/Metzingen/Lageplan/" turns into "de/metzingen/lageplan".
        val path = uri.path?.trim('/')?.lowercase().orEmpty()
        // Substring checks run in order and the first hit wins, so the example above matches the
        // lageplan branch despite its extra leading segment. An empty path matches none of them
        // and falls to UriNavigationHandler.
        val deepLinkHandler = when {
            path.contains("app/authentication") -> OpenUrlHandler(handlerArgs)
            path.contains("metzingen/angebote") -> DefaultHandler(handlerArgs)
            path.contains("metzingen/app-angebote") -> DefaultHandler(handlerArgs)
            path.contains("metzingen/app-lageplan") -> SearchFilterHandler(handlerArgs)
            path.contains("metzingen/corporate-pass") -> CodeRedirectHandler(handlerArgs)
            path.contains("metzingen/lageplan") -> SearchFilterHandler(handlerArgs)
            path.contains("metzingen/marken-outlet") -> StoreListHandler(handlerArgs)
            path.contains("metzingen/vip-pass") -> CodeRedirectHandler(handlerArgs)
            else -> UriNavigationHandler(handlerArgs)
        }

        deepLinkHandler.handle()
    }

    private fun AppNavigator.navigateUri(
        uri: Uri,
        createStack: Boolean,
        popMode: AppNavigator.PopMode,
        trackEvent: (AbstractTrackingEvent) -> Unit,
        openInBrowser: (String) -> Unit
    ) {
        // A null or unknown scheme goes to the browser. velrolio links that reach here are never
        // opened, only logged.
        when (uri.scheme) {
            "velrolio" -> AppLogger.debug("IntentHandler") { unsupportedUriMessage(uri) }

            "https", "http" -> if (uri.isOwnDomain()) {
                // Only own-domain links stay in the app. Any other http(s) link is opened with its
                // full string, query included.
                routeWebUri(uri, createStack, popMode, trackEvent)
            } else {
                openInBrowser(uri.toString())
            }

            else -> openInBrowser(uri.toString())
        }
    }
}
