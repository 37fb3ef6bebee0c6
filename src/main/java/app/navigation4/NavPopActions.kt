/*
 * Implements ComponentsNavigator over a NavController. Each method builds the route object for one
 * components screen and passes it to navigateWithPopMode, along with the caller's pop mode and
 * onlyIfResumed flag. Screen arguments such as shortContent or typeLabel travel inside the route
 * instance. The graph in ComponentsNavGraphs then turns that route back into a screen.
 */
package app.navigation4

import androidx.navigation.NavController
import app.navigation5.AppNavigator.PopMode
import app.navigation5.ComponentsNavigator
import app.navigation5.navigateWithPopMode

class NavPopActions(
    private val navController: NavController,
) : ComponentsNavigator {

    /**
     * shortContent becomes StickyButtonDemoRoute.isShortContent, which the graph decodes and
     * passes to ScrollScreen as compact.
     */
    override fun navigateToStickyButtonDemoScreen(
        shortContent: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = StickyButtonDemoRoute(shortContent),
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )

    /**
     * typeLabel is stored in DetailRoute, whose destination shows ShowScreen.
     */
    override fun navigateToComponentsDetailScreen(
        typeLabel: String,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = DetailRoute(typeLabel),
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )

    /**
     * FormattersDemoRoute takes no arguments, so the data object itself serves as the route; it
     * opens ListScreen.
     */
    override fun navigateToFormattersDemoScreen(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = FormattersDemoRoute,
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )

    override fun navigateToHtmlTextDemoScreen(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = HtmlTextDemoRoute,
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )

    override fun navigateToComponentsScreen(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = ComponentsRoute,
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )

    override fun navigateToStatusDemoScreen(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) = navController.navigateWithPopMode(
        route = StatusDemoRoute,
        popMode = popMode,
        onlyIfResumed = onlyIfResumed,
    )
}
