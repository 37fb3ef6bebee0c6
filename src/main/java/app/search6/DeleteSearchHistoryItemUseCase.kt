package app.search6

import app.core.Resource
import app.core.createResultFlow
import app.search5.SearchRepository
import kotlinx.coroutines.flow.Flow

/**
 * The DeleteSearchHistoryItemUseCase takes the [id] of a stored search history item
 * and deletes it; nothing happens when [id] is `null`
 */
class DeleteSearchHistoryItemUseCase(
    private val searchHistoryRepository: SearchRepository,
    override var id: Int? = null
) : SearchHistoryItemDeleteBase() {

    override fun observe(): Flow<Resource<Unit>> {
        return createResultFlow {
            // A null id makes this a no-op. The id is read when the lambda runs, not when
            // observe() is called.
            id?.also {
                searchHistoryRepository.deleteHistoryItem(it)
            }
        }
    }
}
