/*
 * Pairs each navigation icon variant with its drawable id and the string id used as its
 * accessibility content description.
 */
package app.compose.support

import app.core.ui.DrawableIds
import app.core.ui.StringIds

enum class NavigationIcon(
    val iconId: Int,
    val contentDescriptionId: Int
) {
    Back(DrawableIds.navigationBack, StringIds.navigationBackDescription),
    Close(DrawableIds.navigationClose, StringIds.navigationCloseDescription),
    Hidden(DrawableIds.navigationHidden, StringIds.navigationHiddenDescription),
    ;

}
