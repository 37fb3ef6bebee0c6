/*
 * Builds a point-of-interest card: a title row with a dismiss button, a detail line, a place row,
 * the POI name with its type label, a live distance line and an action button. The distance
 * arrives as State<Int> and is turned into a remembered derived string. That string is read during
 * composition, so the card recomposes when the formatted text changes.
 */
package directions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.format2.LocalizationHolder
import app.map2.MapStrings
import app.poi3.PoiInfo
import app.ui.components.ButtonComposables
import app.ui.components.OutlinedIconButtons
import app.ui.components.PoiTypeComposables
import app.ui.components.TextComposables

/**
 * onDismiss is wired only to the corner icon button and onClick only to the bottom button. Both
 * default to no-ops, so a caller may omit either.
 */
@Composable
fun PoiCard(
    poiName: String,
    poiType: PoiInfo.PoiType,
    subtitle: String?,
    distance: State<Int>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    val distanceText = rememberDistanceText(distance)
    Column(modifier = modifier) {
        // The title gets weight 1f, so it takes all the width the dismiss button leaves and keeps
        // that button at the row's end.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextComposables.showBodyText(
                stringResource(MapStrings.poiCardTitle),
                Modifier.weight(1f),
            )
            OutlinedIconButtons.ResourceIconButton(DrawableIds.dismissIcon, StringIds.dismiss, onClick = onDismiss)
        }
        FixedWidthSpacer(spaceMedium)
        IconWithLabel(
            icon = painterResource(DrawableIds.detailIcon),
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(MapStrings.poiCardDetail),
        )
        // With a null label this row holds only the place icon, and no text is composed.
        IconWithLabel(
            icon = painterResource(DrawableIds.placeIcon),
            modifier = Modifier.fillMaxWidth(),
            label = null,
        )
        // The type label is the leading content and poiName is the trailing text, so the type
        // appears before the name.
        LabelText(text = poiName) {
            PoiTypeComposables.PoiTypeLabel(poiType, subtitle = subtitle)
        }
        FixedWidthSpacer(spaceXLarge)
        // Reading the derived string here subscribes PoiCard's composition to it. A new distance
        // value recomposes the card only when the formatted result differs.
        IconWithLabel(
            icon = painterResource(DrawableIds.distanceIcon),
            modifier = Modifier.fillMaxWidth(),
            label = getDistanceText(distanceText),
        )
        FixedWidthSpacer(spaceXLarge)
        ButtonComposables.defaultButton(
            text = stringResource(MapStrings.poiCardAction),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
        )
    }
}

/**
 * The icon is passed as LabelText's leading content. Its null contentDescription marks it as
 * decorative for accessibility services.
 */
@Composable
private fun IconWithLabel(
    icon: Painter,
    modifier: Modifier = Modifier,
    label: String? = null,
) = LabelText(modifier = modifier, text = label) {
    Icon(painter = icon, contentDescription = null)
}

// Row showing the given content followed by the optional text.
@Composable
private fun LabelText(
    modifier: Modifier = Modifier,
    text: String? = null,
    content: @Composable () -> Unit = {},
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(spaceLarge),
    verticalAlignment = Alignment.CenterVertically,
) {
    content()
    // A null text leaves the row with only its content, which the place row above relies on.
    if (text != null) {
        TextComposables.showButtonText(text, Modifier.fillMaxWidth())
    }
}

// Formatted distance, recomputed when the distance state changes.
@Composable
private fun rememberDistanceText(distance: State<Int>) = remember(distance) {
    derivedStateOf {
        LocalizationHolder.periodFormatter.format(distance.value)
    }
}

/**
 * Unwraps the value at the call site, so the read counts toward the caller's composition.
 */
private fun getDistanceText(distanceText: State<String>) = distanceText.value
