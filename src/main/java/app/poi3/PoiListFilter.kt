/*
 * The two choices for filtering a poi list, All and LikedPois.
 */
package app.poi3

enum class PoiListFilter {
    All,
    LikedPois,
}
