/*
 * Shows a walking panel with three labelled values and a full-width action button below them. The
 * distance state is converted to a `GeoDistance.MetresAsWalkingMinutes` inside `derivedStateOf`,
 * so the conversion reruns only when the distance value changes. The first column's text also
 * reads a 5-second ticker, so it is rebuilt on each tick even while the distance stays the same.
 */
package directions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.ButtonComposables
import app.ui.components.TextComposables
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.geo.GeoDistance
import resources.R
import androidx.compose.material3.MaterialTheme
import app.compose.support.ticker
import theme.Typography.body1Style
import kotlin.time.Duration.Companion.seconds

@Composable
internal fun WalkingDistance(
    distance: State<Int>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spaceMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val style = walkingTextStyle()
        val metresAsWalkingMinutes = rememberWalkingMinutes(distance)
        val ticker = ticker(5.seconds)
        // Keyed on both state objects; the derived block reads both values, so the text recomputes
        // whenever the distance or the tick changes.
        val walkingMinutesText = remember(metresAsWalkingMinutes, ticker) { derivedStateOf { walkingMinutesText(ticker, metresAsWalkingMinutes) } }
        Row(horizontalArrangement = Arrangement.spacedBy(spaceXLarge)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TextComposables.showLabelText(walkingMinutesText.value, style = style)
                TextComposables.showLabelResId(R.string.walking_time_label)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Minutes and metres come from the same converted value, so they never show
                // different distances.
                TextComposables.showLabelText(metresAsWalkingMinutes.value.walkingMinutes.toString(), style = style)
                TextComposables.showLabelResId(R.string.walking_minutes_label)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TextComposables.showLabelText(metresAsWalkingMinutes.value.metres.toString(), style = style)
                TextComposables.showLabelResId(R.string.walking_metres_label)
            }
        }
        val label = stringResource(R.string.walking_distance_action)
        // `onClick` defaults to a no-op, so the button renders even when the caller passes no
        // handler.
        ButtonComposables.defaultButton(text = label, modifier = Modifier.fillMaxWidth(), onClick = onClick)
    }
}

@Composable
private fun walkingTextStyle(): TextStyle {
    val typography = MaterialTheme.typography
    // Keyed on typography, so the bold copy is rebuilt only when the theme's typography changes.
    return remember(typography) { body1Style(typography).copy(fontWeight = FontWeight.Bold) }
}

@Composable
private fun rememberWalkingMinutes(distance: State<Int>): State<GeoDistance.MetresAsWalkingMinutes> = remember(distance) { derivedStateOf { toWalkingMinutes(distance) } }

private fun toWalkingMinutes(distance: State<Int>) = GeoDistance.toWalkingMinutes(distance.value)

/**
 * Called only inside `derivedStateOf`, so any state it reads becomes a dependency of the derived
 * text.
 */
private fun walkingMinutesText(
    minuteTick: State<Int>,
    metresAsWalkingMinutes: State<GeoDistance.MetresAsWalkingMinutes>
): String {
    // Reading the ticker makes the derived text refresh on every tick.
    @Suppress("UNUSED_VARIABLE") val forceRecompose = minuteTick.value
    return metresAsWalkingMinutes.value.formatDuration()
}
