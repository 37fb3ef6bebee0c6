package navigation

import androidx.navigation.NamedNavArgument

/** A screen of a Compose NavHost: its route pattern and the arguments the route carries. */
interface ScreenDestination<A> {
    val route: String
    val navArguments: List<NamedNavArgument>
}
