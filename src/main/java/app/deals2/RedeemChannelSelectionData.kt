/*
 * Row data carrying the redeem channel currently chosen in the selector.
 */
package app.deals2

import app.deals4.Deal

data class RedeemChannelSelectionData(val selectedRedeemChannel: Deal.Channel) : RelatedDealsItem()
