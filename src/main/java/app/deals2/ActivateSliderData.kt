/*
 * Row data for the activate slider: a text resource id and an optional redeem channel.
 */
package app.deals2

import app.deals4.Deal

data class ActivateSliderData(
    val text: Int,
    val redeemChannel: Deal.Channel?
) : RelatedDealsItem()
