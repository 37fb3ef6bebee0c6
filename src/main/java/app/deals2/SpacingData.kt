/*
 * Row data that carries a spacing amount as a Dp value.
 */
package app.deals2

import androidx.compose.ui.unit.Dp

data class SpacingData(val value: Dp) : RelatedDealsItem()
