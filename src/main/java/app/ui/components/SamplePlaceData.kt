package app.ui.components

import app.core.randomUuid
import app.poi3.LiveUtilization
import app.poi3.PlaceableInfo
import app.poi3.PoiInfo

/**
 * randomUuid gives a new itemId on each run. The long address2 and bannerText deliberately
 * exercise overflow, and displayOrder 99 is an arbitrary sample.
 */
val SAMPLE_PLACE = PlaceableInfo(
    itemId = randomUuid(),
    address = PoiInfo.Address(
        "1",
        "Sampletown",
        "Example Street Example Street",
        "4",
        "12345"
    ),
    brandFlagship = false,
    brand = emptyList(),
    brandLogo = emptyList(),
    brandOfficial = false,
    waypoints = emptyList(),
    location = PoiInfo.Location(
        48.53695,
        9.2833
    ),
    address2 = "A very long text that should cause an overflow",
    address3 = emptyList(),
    address4 = emptyList(),
    bannerText = "A very long text that should cause an overflow",
    brandType = PoiInfo.PoiType.Parking,
    code = 0,
    debugCategory = emptyList(),
    displayOrder = 99,
    liveUtilization = LiveUtilization(
        "1",
        LiveUtilization.UtilizationStatus.High
    )
)
