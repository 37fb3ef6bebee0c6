package app.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.ui.DrawableIds
import app.search2.PoiListItem

data class FallbackItemData(
    val type : FallbackType
) : ResultData() {

    /**
     * The key comes only from the enum name, so two rows of the same fallback type share a key.
     */
    override val key = "FallbackItem.$type"
    override val contentType = "FallbackItemData"

    /**
     * buttonRes stays null unless a button is wanted; only Error sets one.
     */
    enum class FallbackType(
        @StringRes val titleRes : Int,
        @StringRes val messageRes : Int,
        @DrawableRes val iconRes : Int,
        @StringRes val buttonRes : Int? = null
    ) {
        EmptyGlobal(PoiListItem.emptyGlobalTitle, PoiListItem.emptyGlobalMessage, DrawableIds.emptyStateIcon),
        EmptyDeals(PoiListItem.emptyDealsTitle, PoiListItem.emptyDealsMessage, DrawableIds.emptyStateIcon),
        Error(PoiListItem.errorTitle, PoiListItem.errorMessage, DrawableIds.errorIcon, PoiListItem.errorButton),
        NoResultsGlobal(PoiListItem.noResultsTitle, PoiListItem.noResultsGlobalMessage, DrawableIds.noResultsIcon),
        NoResultsDeals(PoiListItem.noResultsTitle, PoiListItem.noResultsDealsMessage, DrawableIds.noResultsIcon),
        NoResultsPois(PoiListItem.noResultsTitle, PoiListItem.noResultsPoisMessage, DrawableIds.noResultsIcon)
    }
}
