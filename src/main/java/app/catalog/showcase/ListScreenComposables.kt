/*
 * Holds two shared composable-lambda instances, one wrapping ListScreenPreview and one wrapping
 * VerticalListScreenContent. Each is cast to a plain function type, so callers can invoke it
 * directly with a Composer and change flags.
 */
package app.catalog.showcase

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object ListScreenComposables {
    val previewContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1058580445, false, ListScreenPreview) as Function2<Composer, Int, Unit>

    val verticalListContent: Function4<VerticalListScope, Float, Composer, Int, Unit> =
        composableLambdaInstance(501164531, false, VerticalListScreenContent)
            as Function4<VerticalListScope, Float, Composer, Int, Unit>
}
