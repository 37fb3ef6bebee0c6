/*
 * Draws one POI category icon: the same place pin for every type, tinted by default with the
 * current content colour. Only the content description, resolved from the type's title string
 * through typeTitleRes, changes with the type.
 */
package app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.poi3.PoiInfo
import Vf.typeTitleRes

object PoiIcons {
    /** The icon of a POI category, described by the category's name. */
    @Composable
    fun CategoryIcon(type: PoiInfo.PoiType, modifier: Modifier = Modifier, color: Color = LocalContentColor.current) {
        Icon(Icons.Default.Place, contentDescription = stringResource(type.typeTitleRes()), modifier = modifier, tint = color)
    }
}
