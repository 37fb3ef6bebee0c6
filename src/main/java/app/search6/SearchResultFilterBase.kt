/*
 * Use case base producing a SearchResult from mutable params, with a settable force-refresh flag.
 */
package app.search6

import app.memorise.UseCase
import app.search4.SearchResult

abstract class SearchResultFilterBase : UseCase<SearchResult>() {
    abstract var params: SearchUseCaseParams

    abstract fun setForceRefresh(forceRefresh: Boolean)
}
