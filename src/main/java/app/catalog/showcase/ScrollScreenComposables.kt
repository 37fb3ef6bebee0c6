/*
 * Exposes one shared composable-lambda instance wrapping ScrollScreenContent, cast to a function
 * of column scope, Composer and change flags.
 */
package app.catalog.showcase

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object ScrollScreenComposables {
    val scrollScreenContent: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(1350204137, false, ScrollScreenContent)
            as Function3<ColumnScope, Composer, Int, Unit>
}
