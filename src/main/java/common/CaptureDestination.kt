package common

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import navigation.ScreenDestination

/** The capture screen, start of the capture fragment's NavHost. */
object CaptureDestination : ScreenDestination<Unit> {
    override val route = "captureScreen"
    override val navArguments = emptyList<NamedNavArgument>()
}

/** Adds the destination to the graph under its route and arguments. */
fun ScreenDestination<*>.addToNavGraph(
    builder: NavGraphBuilder,
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    builder.composable(route, navArguments) { content(it) }
}
