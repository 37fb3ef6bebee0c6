/*
 * Holds a composable lambda that renders PoiCard as a store with no subtitle. The card is
 * stretched to full width and padded, with a fixed starting distance.
 */
package directions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.poi3.PoiInfo

private object PoiPreviews {
    val previewBrand = @Composable {
        // mutableIntStateOf yields a State<Int>, matching PoiCard's distance parameter. Remember
        // keeps the same 250 state across recompositions.
        val distance = remember {
            mutableIntStateOf(250)
        }
        PoiCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spaceLarge),
            poiName = "Hugo Boss",
            poiType = PoiInfo.PoiType.Store,
            subtitle = null,
            distance = distance,
        )
    }
}
