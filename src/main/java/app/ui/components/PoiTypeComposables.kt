package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.poi3.PoiInfo

object PoiTypeComposables {
    /** The POI's logo (subtitle holds its URL) when it has one, else the icon of its type. */
    @Composable
    fun PoiTypeLabel(poiType: PoiInfo.PoiType, modifier: Modifier = Modifier, subtitle: String? = null) {
        if (subtitle != null) {
            ImageComposables.UrlImage(subtitle, null, modifier.size(24.dp))
        } else {
            PoiIcons.CategoryIcon(poiType, modifier)
        }
    }
}
