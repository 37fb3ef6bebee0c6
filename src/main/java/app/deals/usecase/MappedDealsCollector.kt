/*
 * Unwraps each combined item into its deal and POI results and forwards the result of onEmit to
 * the downstream collector.
 */
package app.deals.usecase

import app.core.Resource
import app.deals4.DealResponse
import app.pois.NetworkPoi
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDealsCollector(
    private val collector: FlowCollector<Resource<DealResponse>>,
    private val onEmit: (Resource<DealResponse>, Resource<List<NetworkPoi>>) -> Resource<DealResponse>
) : FlowCollector<Resource<Pair<Resource<DealResponse>, Resource<List<NetworkPoi>>>>> {

    override suspend fun emit(value: Resource<Pair<Resource<DealResponse>, Resource<List<NetworkPoi>>>>) {
        // Requires the combined item to carry data, and a null data value throws a
        // NullPointerException here.
        val (deal, poi) = value.data!!
        collector.emit(onEmit(deal, poi))
    }
}
