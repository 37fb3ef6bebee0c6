/*
 * Mutable search type, term and optional POI id for history use cases.
 */
package app.search6

import app.search4.SearchType

interface SearchHistoryItemSetter {
    var type: SearchType
    var searchTerm: String
    var poiId: String?
}
