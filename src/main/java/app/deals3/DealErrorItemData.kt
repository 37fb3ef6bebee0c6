/*
 * Describes an error or empty-state entry in the deals list. An ErrorMode bundles the string and
 * drawable resource ids to display, and the optional deal kind is folded into the item key
 * together with the mode. For example, a null type with ListScreenError gives the key
 * "DealErrorItemData.null.ListScreenError".
 */
package app.deals3

import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.deals4.Deal

data class DealErrorItemData(
    val mode: ErrorMode,
    val type: Deal.DealKind? = null,
) : DealsListItem() {
    /**
     * Key identifying this item
     */
    override val itemKey: String = "DealErrorItemData.$type.$mode"

    /**
     * Type identifier of this item
     */
    override val headerType: String = "DealErrorItemData"

    /**
     * HorizontalListItemError and ListScreenError carry identical resources and differ only in how
     * isListItemError classifies them.
     */
    enum class ErrorMode(
        val headlineResId: Int,
        val bodyResId: Int,
        val iconResId: Int,
        val buttonTextResId: Int? = null
    ) {
        HorizontalListItemError(
            headlineResId = StringIds.dealsErrorTitle,
            bodyResId = StringIds.dealsErrorMessage,
            iconResId = DrawableIds.dealsErrorIcon,
            buttonTextResId = StringIds.dealsErrorButton
        ),
        ListScreenError(
            headlineResId = StringIds.dealsErrorTitle,
            bodyResId = StringIds.dealsErrorMessage,
            iconResId = DrawableIds.dealsErrorIcon,
            buttonTextResId = StringIds.dealsErrorButton
        ),
        /**
         * This mode and NoContentListItemError keep the null buttonTextResId default, so no button
         * text is shown.
         */
        NoResultScreenError(
            headlineResId = StringIds.noResultsTitle,
            bodyResId = StringIds.noResultsMessage,
            iconResId = DrawableIds.noResultsIcon,
        ),
        NoContentListItemError(
            headlineResId  = StringIds.noContentTitle,
            bodyResId = StringIds.noContentMessage,
            iconResId = DrawableIds.noContentIcon
        )
    }

    /**
     * A true result sends DealErrorItem to the showFallback layout; every other mode uses
     * showFallbackCompact.
     */
    fun isListItemError(): Boolean {
        return mode == ErrorMode.HorizontalListItemError || mode == ErrorMode.NoContentListItemError
    }

    fun isNoResultScreenError(): Boolean {
        return mode == ErrorMode.NoResultScreenError
    }
}
