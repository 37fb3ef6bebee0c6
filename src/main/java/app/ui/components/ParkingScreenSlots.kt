/*
 * Holds top-level composable lambdas for UI slots: some have empty bodies, and the rest draw one
 * PoiCards variant each, at a fixed size, with either the shared sample place or a parking Poi
 * built inline.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.randomUuid
import app.poi3.LiveUtilization
import app.poi3.Poi
import app.poi3.PoiInfo
import layout.ColumnScope
import layout.InboxDatabase

// Empty content slots.

val slotOneLambda: @Composable ColumnScope.() -> Unit = {
}

/**
 * Has the same type and empty body as slotOneLambda, so either can fill the same ColumnScope slot.
 */
val slotTwoLambda: @Composable ColumnScope.() -> Unit = {
}

/**
 * Runs with an InboxDatabase receiver but uses nothing from it.
 */
val receiverLambda: @Composable InboxDatabase.() -> Unit = {
}

// Sample cards rendered with a fixed sample place.

val hugoTextLambda: @Composable () -> Unit = {
    PoiCards.renderLargePoiCardBody(SamplePlaceData.SAMPLE_PLACE, modifier = Modifier.width(254.dp), locationLabel = "Hugo Boss Platz")
}

/**
 * Fixes both width and height, while the other cards set only width.
 */
val paddedTextLambda: @Composable () -> Unit = {
    PoiCards.renderMediumPoiCardBody(SamplePlaceData.SAMPLE_PLACE, modifier = Modifier.width(158.dp).height(319.dp), locationLabel = "Hugo Boss Platz")
}

val textRowLambda: @Composable () -> Unit = {
    PoiCards.renderTextOnlyPoiCardBody(SamplePlaceData.SAMPLE_PLACE, modifier = Modifier.width(328.dp), locationLabel = "Hugo Boss Platz")
}

/**
 * Builds the Poi inside the lambda without remember, so each run calls randomUuid() and gives the
 * card a new id.
 */
val parkingLambda: @Composable () -> Unit = {
    PoiCards.renderParkingPoiCard(poi = Poi(id = randomUuid(), roadName = "Parking P0", poiType = PoiInfo.PoiType.Parking, title = "Premium Parking", liveUtilization = LiveUtilization(carParkId = "1", status = LiveUtilization.UtilizationStatus.High)), modifier = Modifier.fillMaxWidth())
}
