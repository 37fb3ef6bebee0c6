/*
 * Lists nine fixed constants: three prefixed Poi and six prefixed Deal.
 */
package search.filter

enum class FilterTarget {
  PoiFavorites,
  PoiType,
  PoiFilterItem,
  DealFavorites,
  DealValidity,
  DealChannel,
  DealType,
  DealPoi,
  DealTags,
}
