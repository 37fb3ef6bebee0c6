/*
 * Shows a small select button for a point of interest; a click passes poi.location, which may be
 * null, to onClick.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.core.ui.R
import app.poi3.Poi
import app.poi3.PoiInfo.Location

@Composable
private fun ColumnScope.PoiSelectButton(
    maxActionWidth: MutableState<Dp>,
    onClick: (Location?) -> Unit,
    poi: Poi
) {
    // The width cap is read from shared mutable state, so when the caller changes maxActionWidth,
    // the button's maximum width follows on recomposition.
    ButtonComposables.smallButton(
        icon = painterResource(R.drawable.ic_select),
        modifier =
        Modifier.widthIn(max = maxActionWidth.value),
        text = stringResource(R.string.poi_select),
        onClick = { onClick(poi.location) }
    )
}
