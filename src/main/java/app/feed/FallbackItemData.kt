/*
 * Names the fallback states a feed can show; each enum entry bundles the string and drawable
 * resources that FallbackItem renders.
 */
package app.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class FallbackItemData(
    val type : FallbackType
) : ResultData() {

    /**
     * The key embeds the enum name, for example "FallbackItem.Error", so every item of one type
     * has the same key and the same contentType.
     */
    override val key = "FallbackItem.$type"
    override val contentType = "FallbackItemData"

    /**
     * buttonRes defaults to null, and only Error supplies it, so only the error fallback gets an
     * action button text; the other entries pass null on as actionButtonText.
     */
    enum class FallbackType(
        @StringRes val titleRes : Int,
        @StringRes val messageRes : Int,
        @DrawableRes val iconRes : Int,
        @StringRes val buttonRes : Int? = null
    ) {
        EmptyGlobal(StringIds.emptyGlobalTitle, StringIds.emptyGlobalMessage, DrawableIds.emptyStateIcon),
        EmptyDeals(StringIds.emptyDealsTitle, StringIds.emptyDealsMessage, DrawableIds.emptyStateIcon),
        Error(StringIds.errorTitle, StringIds.errorMessage, DrawableIds.errorIcon, StringIds.errorButton),
        NoResultsGlobal(StringIds.noResultsTitle, StringIds.noResultsGlobalMessage, DrawableIds.noResultsIcon),
        NoResultsDeals(StringIds.noResultsTitle, StringIds.noResultsDealsMessage, DrawableIds.noResultsIcon),
        NoResultsPois(StringIds.noResultsTitle, StringIds.noResultsPoisMessage, DrawableIds.noResultsIcon)
    }
}
