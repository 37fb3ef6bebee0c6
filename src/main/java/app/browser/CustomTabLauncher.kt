/*
 * Opens web URIs in a Custom Tab when a Custom Tabs service is bound and has a session, and
 * otherwise hands them to the default browser. Construction picks a provider package and, on
 * Android Q and later, starts binding. The connection callback later stores the client, warms it
 * up and opens a session whose navigation callback reports TAB_HIDDEN. openUri uses the Custom Tab
 * path only once that session exists, and signals closing either at once on the fallback or when
 * the tab is hidden.
 */
package app.browser

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import app.core.AppLogger
import app.core.ui.openInBrowser

class CustomTabLauncher(private val context: Context) {

    private var customTabSession: CustomTabsSession? = null
    private var customTabClient: CustomTabsClient? = null

    private var packageName: String? = null

    /**
     * Set as soon as binding is requested, before the service has connected, so openUri must also
     * check the session.
     */
    private var isBound: Boolean = false

    private val navigationCallback = object : CustomTabsCallback() {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            super.onNavigationEvent(navigationEvent, extras)

            when (navigationEvent) {
                CustomTabsCallback.TAB_HIDDEN -> onCloseCallback()
            }
        }
    }

    private val serviceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            customTabClient = client
            customTabClient?.warmup(0L)
            customTabSession = customTabClient?.newSession(navigationCallback)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            customTabClient = null
            // With the session cleared, later openUri calls take the browser fallback until a new
            // connection arrives.
            customTabSession = null
        }
    }

    init {
        packageName = CustomTabsClient.getPackageName(
            context,
            listOf("com.android.chrome", "com.sec.android.app.sbrowser"),
            true
        )

        // Without a resolved package, or below Android Q, nothing is bound and every openUri call
        // takes the fallback path.
        if (packageName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isBound = true
            // bind to the service and use the client returned by the service connection
            CustomTabsClient.bindCustomTabsService(context, packageName!!, serviceConnection)
        }
    }

    private lateinit var onCloseCallback: () -> Unit

    private fun launchUriMessage(uri: Uri) = "Launch web uri: $uri"

    fun openUri(uri: Uri, onClose: () -> Unit) {
        // Stored before either branch, so the TAB_HIDDEN handler runs whichever callback was
        // passed most recently.
        onCloseCallback = onClose
        when {
            !isBound || customTabSession == null -> {
                // if no custom tabs service is bound or no session is available
                context.openInBrowser(uri)
                // call onClose callback because browser does not send navigation events
                onClose()
            }

            else -> customTabSession?.let {
                with(
                    CustomTabsIntent.Builder()
                        .setSession(it)
                        .setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)
                        .build()
                ) {
                    // Pins the intent to the package resolved in init, the same one whose service
                    // produced the session.
                    intent.setPackage(packageName)

                    AppLogger.debug { launchUriMessage(uri) }
                    // launch custom tab with uri
                    launchUrl(context, uri)
                }
            }
        }
    }
}
