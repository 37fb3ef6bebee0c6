/*
 * Models a fallback list row whose whole appearance is set by one enum type, each type carrying
 * string and drawable resource ids.
 */
package app.listitems

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class FallbackItemData(
    val type: FallbackType,
) : ListItemData() {

    /**
     * The key is built from the enum name, e.g. "FallbackItem.Error", so each type maps to one
     * fixed key.
     */
    override val key = "FallbackItem.${type}"
    override val contentType = "FallbackItemData"

    enum class FallbackType(
        @param:StringRes val title: Int,
        @param:StringRes val message: Int,
        @param:DrawableRes val icon: Int,
        @param:StringRes val button: Int? = null
    ) {
        Error(
            StringIds.errorTitle, StringIds.errorMessage,

            DrawableIds.errorIcon,
            StringIds.errorButton
        ),
        /**
         * Empty passes no button id, so its button stays null.
         */
        Empty(
            StringIds.emptyTitle, StringIds.emptyMessage,

            DrawableIds.emptyIcon
        ),
        NotificationsNotGranted(
            StringIds.notificationsNotGrantedTitle, StringIds.notificationsNotGrantedMessage,

            DrawableIds.notificationsNotGrantedIcon,
            StringIds.notificationsNotGrantedButton
        ),

    }

}
