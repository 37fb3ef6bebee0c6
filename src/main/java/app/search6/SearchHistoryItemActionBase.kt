/*
 * Unit-returning use case base whose search term, type and POI id are set before running.
 */
package app.search6

import app.memorise.UseCase
import app.search4.SearchType

abstract class SearchHistoryItemActionBase: UseCase<Unit>(), SearchHistoryItemSetter {
    abstract override var type: SearchType
    abstract override var searchTerm: String
    abstract override var poiId: String?
}
