package app.deals2

import app.deals4.IDeal

/**
 * Channel currently chosen; the selector highlights the option matching it.
 */
data class RedeemChannelSelectionData(val selectedRedeemChannel: IDeal.Channel) : ListItemData()
