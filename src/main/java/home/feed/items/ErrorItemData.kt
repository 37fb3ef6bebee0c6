/*
 * Describes the error item's data. Each mode bundles its string and drawable resource ids.
 */
package home.feed.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class ErrorItemData(
    val mode: ErrorMode
) : ListItemData() {
    /**
     * The key embeds the mode's name, so Error and NoContent items get distinct keys.
     */
    override val key = "ErrorItemData.$mode"
    override val tag = "ErrorItemData"

    enum class ErrorMode(
        @StringRes val headline: Int,
        @StringRes val body: Int,
        @DrawableRes val icon: Int,
        @StringRes val buttonText: Int? = null
    ) {
        Error(
            headline = StringIds.errorHeadline,
            body = StringIds.errorBody,
            icon = DrawableIds.errorIcon,
            buttonText = StringIds.errorButtonText
        ),
        /**
         * buttonText is left at its null default, so this mode offers no action text.
         */
        NoContent(
            headline = StringIds.noContentHeadline,
            body = StringIds.noContentBody,
            icon = DrawableIds.noContentIcon
        )
    }
}
