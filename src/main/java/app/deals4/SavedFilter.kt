/*
 * Lists the saved-deal filter choices as plain constants with no attached values.
 */
package app.deals4

enum class SavedFilter {
    All,
    MemorisedDeals,
    LikedPois
}
