/*
 * Renders a preview column of deal cards in labelled sections: default cards, cards with
 * overflowing text, a button sized like a card, and cards whose validity windows are built around
 * the current time. The preview computes one card width and one measured height at the top and
 * passes them to every row, so all cards and the button share one size. Each row helper builds its
 * cards through createDeal, which fills every field except the texts and the validity with fixed
 * values. The validity rows derive since/until from Clock.System.now() plus or minus a duration,
 * or from endOfDay in the Europe/Berlin zone.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.rememberMeasuredBox
import app.core.randomUuid
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import app.deal.Deal
import app.deals4.DealData
import app.deal.validity.Validity
import app.ui.components.ActionButton2
import app.ui.components.DealCard
import app.ui.components.TextComposables
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * Entry point for the preview. It only arranges headline texts and row helpers in one Column; the
 * deal data itself is built inside each helper.
 */
@Preview
@Composable
fun DealCardsPreview() {
  val cardWidth = remember { 140.dp }
  // The height comes from rememberMeasuredBox for this width and DealCardSize.Medium and is read
  // through a delegate. The same value feeds every card and the button below.
  val cardHeight by rememberMeasuredBox(cardWidth, dealCardSize = DealCardSize.Medium)

  Column(
    modifier = Modifier.padding(bottom = spaceXXLarge),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {

    TextComposables.showHeadlineText(
      text = "Default",
      modifier = Modifier
        .fillMaxWidth()
        .padding(spaceMedium),
      textAlign = TextAlign.Center,
    )

    // The trailing positional boolean passed to DealCard is the only difference between the two
    // cards in this row.
    DefaultDealCards(
      modifier = Modifier
        .fillMaxWidth(),
      cardWidth = cardWidth,
      cardHeight = cardHeight,
    )

    FixedWidthSpacer(width = spaceXLarge)

    TextComposables.showHeadlineText(
      text = "Overflow",
      modifier = Modifier
        .fillMaxWidth()
        .padding(spaceMedium),
      textAlign = TextAlign.Center,
    )

    // Same layout as the default row, but with long texts and a zero validity, to show how the
    // card handles content that does not fit.
    OverflowDealCards(
      modifier = Modifier
        .fillMaxWidth(),
      cardWidth = cardWidth,
      cardHeight = cardHeight,
    )

    FixedWidthSpacer(width = spaceXLarge)

    TextComposables.showHeadlineText(
      text = "ShowAll",
      modifier = Modifier
        .fillMaxWidth()
        .padding(spaceMedium),
      textAlign = TextAlign.Center,
    )

    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The button gets the same width and height as the cards so it lines up with them in the
      // row.
      ActionButton2.Button(
        modifier = Modifier
          .width(cardWidth)
          .height(cardHeight),
      ) {
      }
    }

    // DealValidityFormatter
    FixedWidthSpacer(width = spaceXLarge)

    TextComposables.showHeadlineText(
      text = "DealValidityFormatter Examples",
      modifier = Modifier
        .fillMaxWidth()
        .padding(spaceMedium),
      textAlign = TextAlign.Center,
    )

    // spacedBy puts spaceMedium between the four validity rows. Each row receives its own
    // durationMillis.
    Column(
      modifier = Modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(space = spaceMedium),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // 86_400_000 ms is 24 h. The first card runs from now − 24 h to now + 24 h. The second runs
      // from now + 24 h to now + 48 h: 86_400_000 * 2 = 172_800_000, computed as Int before it is
      // added to the Long timestamp.
      ValidityDealCardRow1(
        modifier = Modifier
          .fillMaxWidth(),
        durationMillis = 86_400_000,
        cardWidth = cardWidth,
        cardHeight = cardHeight,
      )

      // 3_600_000 ms is 1 h. The first card spans now − 1 h to now + 1 h. The second spans now + 1
      // h to now + 2 h.
      ValidityDealCardRow2(
        modifier = Modifier
          .fillMaxWidth(),
        durationMillis = 3_600_000,
        cardWidth = cardWidth,
        cardHeight = cardHeight,
      )

      // With 1 h, the first card has since and until both at about now + 1 h. They come from two
      // separate now() calls, so until may be a few ms later. The second card spans now to 23:59
      // of today in Europe/Berlin.
      ValidityDealCardRow3(
        modifier = Modifier
          .fillMaxWidth(),
        durationMillis = 3_600_000,
        cardWidth = cardWidth,
        cardHeight = cardHeight,
      )

      // Here durationMillis only moves since back by 24 h. until is always endOfDay of the current
      // instant in Europe/Berlin.
      ValidityDealCardRow4(
        modifier = Modifier
          .fillMaxWidth(),
        durationMillis = 86_400_000,
        cardWidth = cardWidth,
        cardHeight = cardHeight,
      )
    }
  }
}

/**
 * Extension on ColumnScope, so it can only be called inside a Column's content. Its body uses
 * nothing from the scope.
 */
@Composable
private fun ColumnScope.DefaultDealCards(
  modifier: Modifier,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Both bounds are LocalDateTimes turned into instants in the device's default zone. The same
    // preview therefore yields different epoch millis on devices set to different zones.
    val from = LocalDateTime(2022, 1, 15, 15, 2, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    val to = LocalDateTime(2022, 12, 30, 23, 59, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    // Passes the precomputed from/to pair. The next card rebuilds the identical pair inline.
    DealCard(
      dealData = createDeal(
        title = "Headline",
        subtitle = "Subline",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(from, to),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )
    // Same texts and the same validity values as the card before; only the trailing boolean is
    // true.
    DealCard(
      dealData = createDeal(
        title = "Headline",
        subtitle = "Subline",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          LocalDateTime(2022, 1, 15, 15, 2, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
          LocalDateTime(2022, 12, 30, 23, 59, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      true,
    )
  }
}

@Composable
private fun ColumnScope.OverflowDealCards(
  modifier: Modifier,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Both validity bounds are 0L, the epoch instant. The benefit and badge strings repeat their
    // text with a trailing space so they exceed the card width.
    DealCard(
      dealData = createDeal(
        title = "Sehr lange Headline die über zwei Zeilen geht",
        subtitle = "Subline mit einer Zeile",
        benefit = "15% 15% 15% 15% 15% 15% 15% ",
        badge = "Top Deal Top Deal Top Deal Top Deal ",
        validity = Validity(0L, 0L),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )

    // Identical data to the previous card, with the trailing boolean set to true.
    DealCard(
      dealData = createDeal(
        title = "Sehr lange Headline die über zwei Zeilen geht",
        subtitle = "Subline mit einer Zeile",
        benefit = "15% 15% 15% 15% 15% 15% 15% ",
        badge = "Top Deal Top Deal Top Deal Top Deal ",
        validity = Validity(0L, 0L),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      true,
    )
  }
}

/**
 * durationMillis is an Int and is doubled in Int arithmetic. Values above Int.MAX_VALUE / 2 (about
 * 1_073_741_823) would wrap before being added to the Long timestamp.
 */
@Composable
private fun ColumnScope.ValidityDealCardRow1(
  modifier: Modifier,
  durationMillis: Int,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  // Every now() call runs during composition, so each recomposition produces new validity bounds.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // valid "until <date>"
    DealCard(
      dealData = createDeal(
        title = """valid "until <date>"""",
        subtitle = "Example Deal 1",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() - durationMillis,
          until = Clock.System.now().toEpochMilliseconds() + durationMillis,
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )

    // valid "from <date>"
    DealCard(
      dealData = createDeal(
        title = """valid "from <date>"""",
        subtitle = "Example Deal 2",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() + durationMillis,
          until = Clock.System.now().toEpochMilliseconds() + durationMillis * 2,
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )
  }
}

/**
 * Same since/until layout as ValidityDealCardRow1. Only the titles and the value passed in (1 h
 * instead of 24 h) differ.
 */
@Composable
private fun ColumnScope.ValidityDealCardRow2(
  modifier: Modifier,
  durationMillis: Int,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // valid "until <time>"
    DealCard(
      dealData = createDeal(
        title = """valid "until <time>"""",
        subtitle = "Example Deal 3",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() - durationMillis,
          until = Clock.System.now().toEpochMilliseconds() + durationMillis,
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )

    // valid "from <time>"
    DealCard(
      dealData = createDeal(
        title = """valid "from <time>"""",
        subtitle = "Example Deal 4",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() + durationMillis,
          until = Clock.System.now().toEpochMilliseconds() + durationMillis * 2,
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )
  }
}

/**
 * The first card uses a zero-length window in the future. The second starts now and ends at the
 * end of the local day.
 */
@Composable
private fun ColumnScope.ValidityDealCardRow3(
  modifier: Modifier,
  durationMillis: Int,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // valid "on <date>"
    DealCard(
      dealData = createDeal(
        title = """valid "on <date>"""",
        subtitle = "Example Deal 5",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() + durationMillis,
          until = Clock.System.now().toEpochMilliseconds() + durationMillis,
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )

    // valid "only today"
    DealCard(
      dealData = createDeal(
        title = """valid "only today"""",
        subtitle = "Example Deal 6",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds(),
          until = endOfDay(Clock.System.now(), TimeZone.of("Europe/Berlin")).toEpochMilliseconds(),
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )
  }
}

/**
 * Single-card row. The window starts durationMillis in the past and ends at 23:59 today in
 * Europe/Berlin. endOfDay keeps the seconds and millis of now: at 14:30:20 it adds 9 h 29 min,
 * giving 23:59:20.
 */
@Composable
private fun ColumnScope.ValidityDealCardRow4(
  modifier: Modifier,
  durationMillis: Int,
  cardWidth: Dp,
  cardHeight: Dp,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // valid "just today"
    DealCard(
      dealData = createDeal(
        title = """valid "just today"""",
        subtitle = "Example Deal 7",
        benefit = "15%",
        badge = "Top Deal",
        validity = Validity(
          since = Clock.System.now().toEpochMilliseconds() - durationMillis,
          until = endOfDay(Clock.System.now(), TimeZone.of("Europe/Berlin")).toEpochMilliseconds(),
        ),
      ),
      modifier = Modifier
        .width(cardWidth)
        .height(cardHeight),
      false,
    )
  }
}

/**
 * id and externalId are fresh random UUIDs on every call. Because the helpers call this during
 * composition without remember, ids change on each recomposition. The badge becomes the first tag,
 * followed by two fixed tags, and every tag is created with true. All other fields are fixed: a
 * coupon kind, an on-site channel, no POI ids, null distance and not a favorite.
 */
private fun createDeal(
  title: String,
  subtitle: String,
  benefit: String,
  badge: String,
  validity: Validity,
): DealData =
  DealData(
    id = randomUuid(),
    type = Deal.DealKind.Coupon,
    imageUrl = "https://picsum.photos/200/200",
    title = title,
    subtitle = subtitle,
    benefit = benefit,
    benefitBase = "49.99 €",
    validity = validity,
    tags = listOf(Deal.Tag(badge, true), Deal.Tag("Tag 1", true), Deal.Tag("Tag 2", true)),
    externalId = randomUuid(),
    redeemChannels = listOf(Deal.Channel.OnSite),
    poiIds = emptyList(),
    distance = null,
    isFavorite = false,
  )

// 23:59 of the day of the given instant in the given time zone
private fun endOfDay(instant: Instant, timeZone: TimeZone): Instant =
  instant.plus(23.hours + 59.minutes - (instant.toLocalDateTime(timeZone).hour.hours + instant.toLocalDateTime(timeZone).minute.minutes))
