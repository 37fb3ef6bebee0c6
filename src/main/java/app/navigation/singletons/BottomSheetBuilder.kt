package app.navigation.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavType
import kotlin.reflect.KClass
import kotlin.reflect.KType

public class BottomSheetBuilder(
    private val navigator: BottomSheetNavigator,
    route: KClass<*>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>>,
    private val content: @Composable (NavBackStackEntry) -> Unit
) : NavDestinationBuilder<BottomSheetNavigator.Destination>(
    navigator = navigator,
    route = route,
    typeMap = typeMap
) {

    public var sheetProperties: SecureFlagPolicy = SecureFlagPolicy.Inherit
    public var dismissOnBack: Boolean = true
    override fun build(): BottomSheetNavigator.Destination {
        // super.build() calls instantiateDestination, so the properties are copied after the
        // destination exists. Changes made to the builder after build() do not reach it.
        return super.build().also { destination: BottomSheetNavigator.Destination ->
            destination.sheetProperties = sheetProperties
            destination.dismissOnBack = dismissOnBack
        }
    }

    override fun instantiateDestination(): BottomSheetNavigator.Destination =
        BottomSheetNavigator.Destination(
            navigator = navigator,
            content = content
        )
}
