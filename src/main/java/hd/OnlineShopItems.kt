package hd

import app.core.Resource
import app.deals4.DealResponse
import app.teaser.Teasers

/** The online shop's two sources, each with its own state, so one failing keeps the other. */
data class OnlineShopItems(
    val teasers: Resource<Teasers>,
    val deals: Resource<DealResponse>,
)
