/*
 * Renders labelled preview sections of the POI card composables from PoiCards and ActionButton2.
 * Each section is a headline, then sample cards at fixed sizes, then a closing spacer.
 * poiCardsByScreenWidth is the entry point that ties them together: it derives card widths from
 * the current screen width, measures a sample card of each kind to get heights, and passes those
 * sizes to every section in a fixed order. Sample data comes from getPoi, which fills a Poi with
 * constant fields and lets callers vary only name, subline, deal amount, type, live utilization
 * and images. Overflow sections reuse the baseline sizes with repeated text, so they show how each
 * card copes with text longer than its space.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.rememberMeasuredBox
import app.core.randomUuid
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import app.poi3.LiveUtilization
import app.poi3.Poi
import app.poi3.PoiInfo.Address
import app.poi3.PoiInfo.Location as Coordinates
import app.poi3.PoiInfo.Footnote
import app.poi3.PoiInfo.Image as PoiImage
import app.poi3.PoiInfo.PoiType
import app.ui.components.ActionButton2
import app.ui.components.PoiCards
import app.ui.components.TextComposables

/**
 * Preview examples of the POI card composables with hardcoded values.
 */

/**
 * Displays placeholder cards for each POI type, as medium card pairs and as large cards.
 *
 * @param inset width of the medium placeholder cards
 * @param halfWidth height of the medium placeholder cards
 * @param cardWidthDp width of the large placeholder cards
 */
@Composable
fun placeholders(inset: Dp, halfWidth: Dp, cardWidthDp: Dp) {
    TextComposables.showHeadlineText("Medium Placeholders", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    // The second element is nullable so a type could stand alone, in which case typePairCard draws
    // only the first card. Every pair listed here has two types, giving 22 medium cards in 11
    // rows. In the forEach call, inset becomes typePairCard's cardWidthDp and halfWidth becomes
    // its cardHeightDp.
    listOf<Pair<PoiType, PoiType?>>(
        PoiType.Atm to PoiType.ChargingStation,
        PoiType.KidsCamp to PoiType.Lockers,
        PoiType.VelrolioStop to PoiType.Parking,
        PoiType.PrayerRoom to PoiType.Restaurants,
        PoiType.Restroom to PoiType.Sanitizer,
        PoiType.Servicepoint to PoiType.ShoppingStop,
        PoiType.SquatToilet to PoiType.Store,
        PoiType.TaxiStand to PoiType.TrainStop,
        PoiType.Museum to PoiType.Lounge,
        PoiType.Attraction to PoiType.TaxFree,
        PoiType.Playground to PoiType.Hotel,
    ).forEach { typePairCard(it, inset, halfWidth) }
    // Separates the medium placeholder list from the large placeholder heading.
    FixedWidthSpacer(spaceXLarge)
    TextComposables.showHeadlineText("Large Placeholders", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    // Draws one large card for each PoiType entry, in declaration order, so a new enum constant
    // shows up here without edits, unlike the hand-written pair list above.
    PoiType.entries.forEach { typeCard(it, cardWidthDp) }
}

/**
 * Shows two "show all" cards with different aspect ratios.
 *
 * @param halfCardWidth width of the first card
 * @param halfCardHeight height of the first card
 * @param fullCardWidth width of the second card
 * @param fullCardHeight height of the second card
 */
@Composable
fun showAllCards(
    halfCardWidth: Dp,
    halfCardHeight: Dp,
    fullCardWidth: Dp,
    fullCardHeight: Dp,
) {
    TextComposables.showHeadlineText("ShowAll Cards", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    // Both buttons get an empty trailing lambda, so tapping them does nothing. Only their size and
    // the float second argument differ.
    ActionButton2.Button(Modifier.width(halfCardWidth).height(halfCardHeight), 0.8333333f) { }
    FixedWidthSpacer(spaceMedium)
    ActionButton2.Button(Modifier.width(fullCardWidth).height(fullCardHeight), 1.2f) { }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Baseline small-card scenario.
 *
 * @param cardWidthDp fixed width for the small POI card
 * @param cardHeightDp fixed height for the small POI card
 */
@Composable
fun smallPoiCard(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Small PoiCard", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    // The horizontal padding of spaceLarge on each side matches the two spaceLarge subtracted from
    // the screen width for smallCardWidth. A card therefore fills the padded width when the parent
    // spans the screen.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // The first card sets a subline and a High utilization status. The second passes only the
        // name, so getPoi leaves subline and liveUtilization null, contrasting a filled card with
        // a minimal one.
        PoiCards.renderTextOnlyPoiCardBody(
            getPoi("Hugo Boss", "Sportmode für Damen und Herren", liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.High)),
            Modifier.width(cardWidthDp).height(cardHeightDp),
            "Example Square 23"
        )
        PoiCards.renderTextOnlyPoiCardBody(
            getPoi("Hugo Boss"),
            Modifier.width(cardWidthDp).height(cardHeightDp),
            "140 m entfernt"
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Small-card text wrapping and truncation behavior.
 *
 * @param cardWidthDp fixed width for the small POI card
 * @param cardHeightDp fixed height for the small POI card
 */
@Composable
fun smallPoiCardOverflow(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Small PoiCard Overflow", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // Name, subline and location each repeat a phrase ending in a space, so all three exceed
        // the card width. The status here is Low rather than High, covering the other utilization
        // value.
        PoiCards.renderTextOnlyPoiCardBody(
            getPoi("Hugo Boss Hugo Boss Hugo Boss Hugo Boss ", "Sportmode für Damen und Herren Sportmode für Damen und Herren Sportmode für Damen und Herren ", liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.Low)),
            Modifier.width(cardWidthDp).height(cardHeightDp),
            "Example Square 23 Example Square 23 Example Square 23 Example Square 23 Example Square 23 "
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Baseline medium-card scenario.
 *
 * @param cardWidthDp fixed width for medium cards
 * @param cardHeightDp fixed height for medium cards
 */
@Composable
fun mediumPoiCard(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Medium PoiCard", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween pushes the two medium cards to the row's edges. Each card is half the
        // screen width minus spaceXLarge, so the remaining width becomes the gap between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Same contrast as the small section: the left card has a subline and High
            // utilization, while the right one has only a name.
            PoiCards.renderMediumPoiCardBody(
                getPoi("Hugo Boss", "Sportmode für Damen und Herren", liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.High)),
                Modifier.width(cardWidthDp).height(cardHeightDp),
                "Example Square 23"
            )
            PoiCards.renderMediumPoiCardBody(
                getPoi("Hugo Boss"),
                Modifier.width(cardWidthDp).height(cardHeightDp),
                "140 m entfernt"
            )
        }
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Medium-card text wrapping and truncation behavior.
 *
 * @param cardWidthDp fixed width for medium cards
 * @param cardHeightDp fixed height for medium cards
 */
@Composable
fun mediumPoiCardOverflow(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Medium PoiCard Overflow", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only one card appears here, centred by the column's CenterHorizontally, with all three
        // texts repeated past the card width at Low utilization.
        PoiCards.renderMediumPoiCardBody(
            getPoi("Hugo Boss Hugo Boss Hugo Boss Hugo Boss ", "Sportmode für Damen und Herren Sportmode für Damen und Herren Sportmode für Damen und Herren ", liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.Low)),
            Modifier.width(cardWidthDp).height(cardHeightDp),
            "Example Square 23 Example Square 23 Example Square 23 Example Square 23 Example Square 23 "
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Baseline large-card scenario.
 *
 * @param cardWidthDp fixed width for the large POI card
 */
@Composable
private fun largePoiCard(cardWidthDp: Dp) {
    TextComposables.showHeadlineText("Large PoiCard", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the width is fixed and the height is left to the card's content. That is why
        // largePoiCard takes no height parameter, unlike the medium, small and parking sections.
        PoiCards.renderLargePoiCardBody(
            getPoi("Hugo Boss", "Sportmode für Damen und Herren", liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.High)),
            Modifier.width(cardWidthDp),
            "Example Square 23"
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Large-card text wrapping and truncation behavior.
 *
 * @param cardWidthDp fixed width for the large POI card
 */
@Composable
fun largePoiCardOverflow(cardWidthDp: Dp) {
    TextComposables.showHeadlineText("Large PoiCard Overflow", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // dealAmount is written out although it equals getPoi's default of 5, so this card keeps a
        // deal count of 5 even if that default changes.
        PoiCards.renderLargePoiCardBody(
            getPoi(
                name = "Hugo Boss Hugo Boss Hugo Boss Hugo Boss ",
                subline = "Sportmode für Damen und Herren Sportmode für Damen und Herren Sportmode für Damen und Herren ",
                dealAmount = 5,
                liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.Low),
            ),
            Modifier.width(cardWidthDp),
            "Example Square 23 Example Square 23 Example Square 23 Example Square 23 Example Square 23 "
        )
    }
    FixedWidthSpacer(spaceXLarge)
}


/**
 * Baseline parking-card scenario.
 *
 * @param cardWidthDp fixed width for parking cards
 * @param cardHeightDp fixed height for parking cards
 */
@Composable
fun ColumnScope.ParkingPoiCardExample(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Parking PoiCard", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // Both cards use PoiType.Parking. The first carries High utilization and the second none,
        // so the null liveUtilization case is covered too. No location text is passed to
        // renderParkingPoiCard.
        PoiCards.renderParkingPoiCard(
            getPoi(
                name = "Parkhaus P1",
                subline = "Premium Parking",
                type = PoiType.Parking,
                liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.High)
            ),
            modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
        )
        PoiCards.renderParkingPoiCard(
            getPoi(
                name = "Parkhaus P0",
                subline = "Kostenfreies Parken",
                type = PoiType.Parking
            ),
            modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Parking-card text wrapping and truncation behavior.
 *
 * @param cardWidthDp fixed width for parking cards
 * @param cardHeightDp fixed height for parking cards
 */
@Composable
fun ColumnScope.ParkingPoiCardOverflowExample(cardWidthDp: Dp, cardHeightDp: Dp) {
    TextComposables.showHeadlineText("Parking PoiCard Overflow", Modifier.fillMaxWidth().padding(spaceMedium), textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // Both cards share the same overflowing name and subline, so the only difference between
        // them is Low utilization versus null.
        PoiCards.renderParkingPoiCard(
            getPoi(
                name = "Parkhaus P1 Overflow  Overflow  Overflow  Overflow ",
                subline = "Premium Parking Overflow Overflow Overflow Overflow Overflow ",
                type = PoiType.Parking,
                liveUtilization = LiveUtilization("", status = LiveUtilization.UtilizationStatus.Low)
            ),
            modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
        )
        PoiCards.renderParkingPoiCard(
            getPoi(
                name = "Parkhaus P1 Overflow  Overflow  Overflow  Overflow ",
                subline = "Premium Parking Overflow Overflow Overflow Overflow Overflow ",
                type = PoiType.Parking
            ),
            modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
        )
    }
    FixedWidthSpacer(spaceXLarge)
}

/**
 * Two representative medium cards for one placeholder type pair.
 *
 * @param types pair of POI types rendered in two cards
 * @param cardWidthDp width of the pair cards
 * @param cardHeightDp height used for the pair cards
 */
@Composable
private fun typePairCard(types: Pair<PoiType, PoiType?>, cardWidthDp: Dp, cardHeightDp: Dp) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each call builds its own Column holding a single row, so the row's bottom padding of
        // spaceLarge is what separates consecutive pairs.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = spaceLarge),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The name comes from the enum constant's name, so the card label is the Kotlin
            // identifier itself, such as Atm. Images are empty, as in typeCard.
            val firstPoi = getPoi(
                name = types.first.name,
                type = types.first,
                images = emptyList()
            )
            PoiCards.renderMediumPoiCardBody(
                poi = firstPoi,
                modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
            )
            // Copying to a local val lets the null check smart-cast it. A null second type leaves
            // one card, which SpaceBetween places at the row's start.
            val secondType = types.second
            if (secondType != null) {
                val secondPoi = getPoi(
                    name = secondType.name,
                    type = secondType,
                    images = emptyList()
                )
                PoiCards.renderMediumPoiCardBody(
                    poi = secondPoi,
                    modifier = Modifier.width(cardWidthDp).height(cardHeightDp)
                )
            }
        }
    }
}

/**
 * Single representative large card for one placeholder type.
 *
 * @param type POI type rendered in the placeholder card
 * @param cardWidthDp width of the card
 */
@Composable
private fun typeCard(type: PoiType, cardWidthDp: Dp) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Subline and location are fixed generic strings, so the cards differ only in name and
        // type.
        val poi = getPoi(
            name = type.name,
            subline = "Subline",
            type = type,
            images = emptyList() // no images, so the type placeholder is shown
        )
        PoiCards.renderLargePoiCardBody(
            poi = poi,
            modifier = Modifier.width(cardWidthDp),
            location = "Location"
        )
    }
}

/**
 * Builds the whole preview gallery. It computes sizes from the screen configuration and hands them
 * to each section below.
 */
@Composable
fun poiCardsByScreenWidth() {
    // Reading LocalConfiguration makes this composable recompose when the configuration changes.
    // Each remember below is keyed on it, so the widths are recalculated from the new screen size
    // instead of being kept from the old one.
    val configuration = LocalConfiguration.current

    // Worked example: on a 400 dp wide screen the large width is 300 dp and the medium width is
    // 200 dp minus spaceXLarge. Small and parking become 400 dp minus twice spaceLarge.
    val largeCardWidth = remember(configuration) { (configuration.screenWidthDp * 0.75f).dp }
    val mediumCardWidth = remember(configuration) { (configuration.screenWidthDp * 0.5f).dp - spaceXLarge }
    val smallCardWidth = remember(configuration) { configuration.screenWidthDp.dp - spaceLarge * 2 }
    // Uses the same formula as smallCardWidth but is a separate value, so changing one does not
    // change the other.
    val parkingCardWidth = remember(configuration) { configuration.screenWidthDp.dp - spaceLarge * 2 }

    // Card heights measured from a sample card of each kind at the given width
    val largeCardSize by rememberMeasuredBox(width = largeCardWidth, composable = {
        PoiCards.renderLargePoiCardBody(getPoi("Hugo Boss"), Modifier.fillMaxWidth(), "140 m entfernt")
    })
    // getPoi calls randomUuid on every invocation and nothing here remembers its result. Each time
    // a sample composes, it gets a Poi with fresh random ids.
    val mediumCardSize by rememberMeasuredBox(width = mediumCardWidth, composable = {
        PoiCards.renderMediumPoiCardBody(getPoi("Hugo Boss"), Modifier.fillMaxWidth(), "140 m entfernt")
    })
    // The measured small height is also applied to the overflow small card, so the long texts
    // there must fit within the baseline height.
    val smallCardSize by rememberMeasuredBox(width = smallCardWidth, composable = {
        PoiCards.renderTextOnlyPoiCardBody(getPoi("Hugo Boss"), Modifier.fillMaxWidth(), "140 m entfernt")
    })
    // The parking sample has no utilization, so the measured height is that of a card without it.
    // That height is reused for both the High and Low parking variants.
    val parkingCardSize by rememberMeasuredBox(width = parkingCardWidth, composable = {
        PoiCards.renderParkingPoiCard(getPoi("Parkhaus P1", type = PoiType.Parking), modifier = Modifier.fillMaxWidth())
    })

    // Sections appear in this order: large, medium, parking, small, the show-all buttons, then the
    // placeholder lists. The parking sections are ColumnScope extensions and need this Column's
    // content as their receiver.
    Column(
        modifier = Modifier
            .padding(bottom = spaceXXLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The large sections receive only a width, so largeCardSize is used only by showAllCards.
        largePoiCard(cardWidthDp = largeCardWidth)
        largePoiCardOverflow(cardWidthDp = largeCardWidth)
        mediumPoiCard(cardWidthDp = mediumCardWidth, cardHeightDp = mediumCardSize)
        mediumPoiCardOverflow(cardWidthDp = mediumCardWidth, cardHeightDp = mediumCardSize)
        ParkingPoiCardExample(cardWidthDp = parkingCardWidth, cardHeightDp = parkingCardSize)
        ParkingPoiCardOverflowExample(cardWidthDp = parkingCardWidth, cardHeightDp = parkingCardSize)
        smallPoiCard(cardWidthDp = smallCardWidth, cardHeightDp = smallCardSize)
        smallPoiCardOverflow(cardWidthDp = smallCardWidth, cardHeightDp = smallCardSize)
        // Arguments are matched by position: the large width and height go to the halfCard
        // parameters, and the medium width and height go to the fullCard ones.
        showAllCards(
            largeCardWidth,
            largeCardSize,
            mediumCardWidth,
            mediumCardSize
        )
        // inset and halfWidth carry the medium width and the measured medium height, so the
        // placeholder pairs match the size of the medium sections.
        placeholders(inset = mediumCardWidth, halfWidth = mediumCardSize, cardWidthDp = largeCardWidth)
    }
}

/**
 * Builds a sample POI at a fixed demo address.
 */
private fun getPoi(
    name: String,
    subline: String? = null,
    dealAmount: Int = 5,
    type: PoiType = PoiType.Store,
    liveUtilization: LiveUtilization? = null,
    images: List<PoiImage> = listOf(PoiImage("https://picsum.photos/500/600"))
): Poi = Poi(
    id = randomUuid(),
    address = Address(randomUuid(), "Sampletown", "Example Square", "4", "12345"),
    isLiked = false,
    openingHours = null,
    pelteNorEnabled = false,
    highlightOnMap = false,
    footnotes = listOf(Footnote("Footnote1"), Footnote("Footnote2")),
    location = Coordinates(48.53695, 9.2833),
    name = name,
    relatedPoiIds = emptyList(),
    filterItemIds = emptyList(),
    brandIds = emptyList(),
    subline = subline,
    type = type,
    boostFactor = 0,
    images = images,
    dealAmount = dealAmount,
    liveUtilization = liveUtilization
)
