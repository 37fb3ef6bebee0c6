/*
 * Provides the SharedTransitionScope to composables deep in the tree; reading it with no provider
 * fails with IllegalStateException.
 */
package app.navigation.locals

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * The opt-in is required because SharedTransitionScope is an experimental Compose API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal object SharedTransitionLocals {
    val localSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope> =
        compositionLocalOf {
            error("No SharedTransitionScope provided")
        }
}
