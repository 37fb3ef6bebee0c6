/*
 * Feed entry wrapping a deal, keyed by the deal's id so each deal gets a distinct list key.
 */
package app.feed

import app.deals4.DealWithResponseStatus

data class DealData(
    val dealWithResponseStatus: DealWithResponseStatus,
) : ResultData() {
    override val contentType: String = "Deal"
    override val key: String = "DealData${dealWithResponseStatus.deal.id}"
}
