/*
 * Records a search in history: set searchTerm, type and optional poiId, then collect observe(),
 * which hands them to searchPoi inside a result flow.
 */
package app.search6

import app.core.Resource
import app.core.createResultFlow
import app.search4.SearchType
import app.search5.SearchRepository
import kotlinx.coroutines.flow.Flow

class AddSearchHistoryItemUseCase(
    private val searchHistoryRepository: SearchRepository,
    override var searchTerm: String = "",
    override var type: SearchType = SearchType.GlobalSearch,
    override var poiId: String? = null
) : SearchHistoryItemActionBase() {
    override fun observe(): Flow<Resource<Unit>> = createResultFlow {
        searchHistoryRepository.searchPoi(searchTerm, poiId, type)
    }
}
