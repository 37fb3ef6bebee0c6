/*
 * Declares the composition locals that screens read for default padding, bottom navigation state,
 * presented-item tracking, origin, custom tabs and scroll reset handlers. Only the padding local
 * has a default, which is zero on every side. Every other local throws
 * UnsupportedOperationException when it is read without a provider above it, so the providers must
 * be set higher in the tree before any screen reads them.
 */
package app.navigation.locals

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import app.browser.CustomTabLauncher
import app.tracking.model2.Origin
import visibility.BottomNavigationStateChanger
import visibility.HandlerRegistry

internal object AppCompositionLocals {
    val localDefaultPadding: ProvidableCompositionLocal<PaddingValues> =
        compositionLocalOf { PaddingValues(0.dp) }

    /**
     * Static, so replacing the provided value recomposes the whole subtree under the provider, not
     * just the composables that read it.
     */
    val LocalBottomNavigationStateChanger: ProvidableCompositionLocal<BottomNavigationStateChanger> =
        staticCompositionLocalOf { throw UnsupportedOperationException("No CompositionLocal provided for LocalBottomNavigationStateChanger") }

    val LocalItemPresentedTracker: ProvidableCompositionLocal<ItemPresentedTracker> =
        staticCompositionLocalOf { throw UnsupportedOperationException("No CompositionLocal provided for LocalItemPresentedTracker") }

    /**
     * Holds a State rather than an Origin, so readers see origin changes through its value without
     * a new object being provided.
     */
    internal val LocalOrigin: ProvidableCompositionLocal<State<Origin?>> =
        compositionLocalOf { throw UnsupportedOperationException("No CompositionLocal provided for LocalOrigin") }

    val LocalCustomTabs: ProvidableCompositionLocal<CustomTabLauncher> =
        compositionLocalOf { throw UnsupportedOperationException("No CompositionLocal provided for LocalCustomTabs") }

    val localScrollResetter =
        compositionLocalOf<HandlerRegistry> { throw UnsupportedOperationException("No CompositionLocal provided for LocalScrollResetter") }

}
