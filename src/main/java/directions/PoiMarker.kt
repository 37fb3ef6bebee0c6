/*
 * Lays out a horizontally centered map marker: a decorative marker icon, a category heading chosen
 * from the POI type, the POI label and a full-width action button. The button calls onClick, which
 * defaults to doing nothing. Spacers set the gaps between these parts, which are composed in this
 * fixed order.
 */
package directions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.map2.MapStrings
import app.poi3.PoiInfo
import app.ui.components.ButtonComposables
import app.ui.components.TextComposables

@Composable
fun PoiMarker(
    poiLabel: String,
    poiType: PoiInfo.PoiType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    Icon(painter = painterResource(DrawableIds.poiMarkerIcon), contentDescription = null)
    FixedWidthSpacer(spaceXLarge)
    TextComposables.showButtonResId(
        when (poiType) {
            PoiInfo.PoiType.Restaurants -> MapStrings.poiRestaurants
            PoiInfo.PoiType.Store -> MapStrings.poiStore
            else -> MapStrings.poiOther
        },
        textAlign = TextAlign.Center,
    )
    FixedWidthSpacer(spaceSmall)
    TextComposables.showBodyText(poiLabel, textAlign = TextAlign.Center)
    FixedWidthSpacer(spaceXLarge)
    ButtonComposables.defaultButton(
        text = stringResource(StringIds.poiMarkerAction),
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    )
}
