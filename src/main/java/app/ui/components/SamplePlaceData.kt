package app.ui.components

import app.core.randomUuid
import app.poi3.LiveUtilization
import app.poi3.Poi as PlaceableInfo
import app.poi3.PoiInfo

/**
 * randomUuid gives a new id on each run. The long name and subline deliberately exercise
 * overflow, and dealAmount 99 is an arbitrary sample.
 */
val SAMPLE_PLACE = PlaceableInfo(
    id = randomUuid(),
    address = PoiInfo.Address(
        "1",
        "Sampletown",
        "Example Street Example Street",
        "4",
        "12345"
    ),
    pelteNorEnabled = false,
    brandIds = emptyList(),
    externalLinks = emptyList(),
    highlightOnMap = false,
    footnotes = emptyList(),
    location = PoiInfo.Location(
        48.53695,
        9.2833
    ),
    name = "A very long text that should cause an overflow",
    relatedPoiIds = emptyList(),
    filterItemIds = emptyList(),
    subline = "A very long text that should cause an overflow",
    type = PoiInfo.PoiType.Parking,
    boostFactor = 0,
    images = emptyList(),
    dealAmount = 99,
    liveUtilization = LiveUtilization(
        "1",
        LiveUtilization.UtilizationStatus.High
    )
)
