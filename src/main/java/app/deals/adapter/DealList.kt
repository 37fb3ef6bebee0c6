package app.deals.adapter

import app.deals4.DealWithResponseStatus

/**
 * The deals of a result, each with the response status of its kind.
 */
data class DealList(val deals: List<DealWithResponseStatus>) : List<DealWithResponseStatus> by deals
