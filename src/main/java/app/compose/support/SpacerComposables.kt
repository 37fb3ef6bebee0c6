/*
 * Holds two composable lambdas that draw nothing; the second takes a Dp.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object SpacerComposables {
    val topLambda: @Composable () -> Unit = {}
    val heightLambda: @Composable (Dp) -> Unit = {}
}
