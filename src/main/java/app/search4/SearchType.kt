/*
 * Lists the search kinds: global, map and point-of-interest search.
 */
package app.search4

enum class SearchType {
    GlobalSearch,
    MapSearch,
    PoiSearch
}
