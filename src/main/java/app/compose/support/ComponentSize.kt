/*
 * Holds component sizes; Small, at 40 dp, is the only one.
 */
package app.compose.support

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ComponentSize(val size: Dp) {
    Small(40.dp),
}
