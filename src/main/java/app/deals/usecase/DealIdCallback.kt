/*
 * Callback interface whose single method receives a deal identifier string.
 */
package app.deals.usecase

interface DealIdCallback {
    fun onDealId(id: String)
}
