/*
 * Lays out brand logo cards in a grid with at most two cards per row. Each card is sized so that
 * two cards and the gap between them fill the screen width inside the horizontal padding.
 */
package poi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.ImageCards

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BrandLogoList(data: BrandLogoListData) {
    val configuration = LocalConfiguration.current
    // The width is half of what remains after both side paddings and one gap, and it is recomputed
    // only when the configuration changes. If the screen were 360 dp wide, spaceLarge 16 dp and
    // spaceSmall 8 dp, then (360 - 32 - 8) / 2 gives 160 dp per card.
    val brandWidth = remember(configuration) {
        (configuration.screenWidthDp.dp - spaceLarge * 2 - spaceSmall) / 2
    }.value

    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge, vertical = spaceSmall),
        horizontalArrangement = Arrangement.spacedBy(spaceSmall),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        maxItemsInEachRow = 2,
    ) {
        data.brands.forEach { brand ->
            ImageCards.showOverlayCard(
                data = brand.logo.source,
                modifier = Modifier.width(brandWidth.dp)
            )
        }
    }
}
