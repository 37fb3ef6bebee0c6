/*
 * Base for every deeplink handler. Each subclass reads the navigator, uri, pop mode and stack flag
 * from one DeeplinkHandlerArgs, then does its navigation in handle(). Subclasses get these values
 * through protected getters that read the stored args each time they are accessed.
 */
package deeplink

import app.analytics4.AbstractTrackingEvent
import android.net.Uri
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.navigation5.AppNavigator.PopMode.PopNothing

abstract class DeeplinkHandler(args: DeeplinkHandlerArgs) {
    abstract fun handle()

    // When true, a parent screen is opened first and the target screen is pushed on top of it.
    protected fun shouldCreateStack() = stackArgs.createStack

    protected val navigator
        get() = navigatorArgs.navigator

    protected val popMode
        get() = popModeArgs.popMode

    protected val triggerAppReview
        get() = reviewArgs.triggerAppReview

    protected val uri
        get() = uriArgs.uri

    /**
     * All seven fields hold the same args instance, and each getter above reads its value through
     * one of them.
     */
    private val navigatorArgs = args
    private val uriArgs = args
    private val stackArgs = args
    private val popModeArgs = args
    private val reviewArgs = args
    private val trackArgs = args
    private val browserArgs = args

    /**
     * Only navigator and uri are required. The defaults give no stack, PopNothing, and callbacks
     * that do nothing.
     */
    data class DeeplinkHandlerArgs(
        val navigator: AppNavigator,
        val uri: Uri,
        val createStack: Boolean = false,
        val popMode: PopMode = PopNothing,
        val triggerAppReview: () -> Unit = {},
        val trackEvent: (event: AbstractTrackingEvent) -> Unit = {},
        val openInBrowser: (uri: String) -> Unit = {}
    )
}
