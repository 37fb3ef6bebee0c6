/*
 * Holds one composable BoxScope lambda that draws nothing.
 */
package app.compose.support

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ShadowComposables {
    val previewLambda: @Composable BoxScope.() -> Unit = {}
}
