/*
 * Builds bottom-sheet navigation destinations: bottomSheet creates a BottomSheetBuilder bound to
 * the graph's registered BottomSheetNavigator, sets dismissOnBack and hands it to destination(),
 * which calls build(). build lets the base class create the destination through
 * instantiateDestination and fill in its route and arguments, then copies the two sheet settings
 * onto it, so any value set on the builder before build reaches the host.
 */
package app.navigation.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get
import androidx.navigation.NavType
import kotlin.reflect.KClass
import kotlin.reflect.KType

public class BottomSheetBuilder(
    private val sheetNavigator: BottomSheetNavigator,
    route: KClass<*>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>>,
    private val content: @Composable (NavBackStackEntry) -> Unit
) : NavDestinationBuilder<BottomSheetNavigator.Destination>(
    navigator = sheetNavigator,
    route = route,
    typeMap = typeMap
) {

    /**
     * Only build copies this onto the destination; bottomSheet never sets it, so it stays Inherit
     * there.
     */
    public var sheetProperties: SecureFlagPolicy = SecureFlagPolicy.Inherit
    public var dismissOnBack: Boolean = true
    override fun build(): BottomSheetNavigator.Destination {
        return super.build().also { destination: BottomSheetNavigator.Destination ->
            destination.sheetProperties = sheetProperties
            destination.dismissOnBack = dismissOnBack
        }
    }

    /**
     * Called from the base build; the content lambda is handed to the destination unchanged.
     */
    override fun instantiateDestination(): BottomSheetNavigator.Destination =
        BottomSheetNavigator.Destination(
            navigator = sheetNavigator,
            content = content
        )
}

/** Registers a bottom-sheet destination for the route T, shown by the BottomSheetNavigator. */
public inline fun <reified T : Any> NavGraphBuilder.bottomSheet(
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    dismissOnBack: Boolean = true,
    noinline content: @Composable (NavBackStackEntry) -> Unit
) {
    destination(
        BottomSheetBuilder(provider[BottomSheetNavigator::class], T::class, typeMap, content).apply {
            this.dismissOnBack = dismissOnBack
        }
    )
}
