/*
 * Renders a POI's live utilization as a padded on-background badge with a live indicator.
 */
package app.poi2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import Vf.typeLabelRes
import app.ui.components.TextBadges

@Composable
fun PoiLiveUtilization(
    data: PoiLiveUtilizationData,
) = TextBadges.showStringWithIcon(
    modifier = Modifier.padding(horizontal = spaceLarge),
    text = stringResource(data.liveUtilization.typeLabelRes(data.type)),
    showLiveIndicator = data.liveUtilization,
    tone = TextBadges.TextTone.OnBackground,
)
