package app.deals2

/** String resource naming the deal's redeem channels. */
data class RedeemChannelData(val text: Int) : RelatedDealsItem()
