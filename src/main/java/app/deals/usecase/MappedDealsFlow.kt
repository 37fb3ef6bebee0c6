/*
 * Adapts the combined flow into a flow of deal responses by collecting it through a
 * MappedDealsCollector, so each pair is mapped by onEmit before reaching the caller.
 */
package app.deals.usecase

import app.core.Resource
import app.deals4.DealResponse
import app.pois.NetworkPoi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDealsFlow(
    private val flow: Flow<Resource<Pair<Resource<DealResponse>, Resource<List<NetworkPoi>>>>>,
    private val onEmit: (Resource<DealResponse>, Resource<List<NetworkPoi>>) -> Resource<DealResponse>
) : Flow<Resource<DealResponse>> {

    /**
     * Each call collects the wrapped flow anew, so every collector triggers its own upstream work.
     */
    override suspend fun collect(collector: FlowCollector<Resource<DealResponse>>) {
        flow.collect(
            MappedDealsCollector(
                collector = collector,
                onEmit = onEmit
            )
        )
    }
}
