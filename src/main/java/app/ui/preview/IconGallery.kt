/*
 * Renders labelled rows of drawable icons for previewing the app's icon sets, with one public
 * composable for each of the service, shop and navigation sets. Each set passes a map of drawable
 * resource id to label into iconRow. iconRow opens a horizontally scrolling LazyRow and hands its
 * scope to buildIconItems. That helper flattens the map into an ordered list and registers one
 * lazy item per entry, each an icon stacked above its label. No state is shared between calls:
 * each public composable builds its own map, so the three can be placed independently and in any
 * order.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.ui.components.TextComposables

/**
 * Holds no fields, so every call renders purely from the map literals in its public composables.
 */
object IconGallery {

  /**
   * Lays out one full-width row that scrolls horizontally and composes items as they come into
   * view. With spaceTiny padding on every side and spaceSmall between items, a row of three items
   * is 2×spaceTiny + three item widths + 2×spaceSmall wide. Vertical centering keeps icons aligned
   * when item heights differ.
   */
  @Composable
  private fun iconRow(icons: Map<Int, String>) {
    LazyRow(
      modifier = Modifier.fillMaxWidth(),
      contentPadding = PaddingValues(all = spaceTiny),
      horizontalArrangement = Arrangement.spacedBy(spaceSmall),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The LazyRow content lambda is a non-composable LazyListScope builder, so the scope is
      // passed on explicitly. Items are only registered here; their content composes later, as
      // they scroll into view.
      buildIconItems(icons, this)
    }
  }

  /**
   * Not composable itself, so it must run inside a LazyListScope builder such as the one in
   * iconRow. Item order follows the map's iteration order, which for mapOf is insertion order.
   */
  private fun buildIconItems(icons: Map<Int, String>, lazyListScope: LazyListScope) {
    // Converting to a list of pairs gives index access, since items(count) supplies only an index.
    // For example, the first entry of the navigation map becomes entries[0] = (navigation2d,
    // "2d").
    val entries = icons.toList()
    // Items carry no explicit key, so Compose identifies them by position. An empty map yields a
    // row with no items.
    lazyListScope.items(entries.size) { index ->
      val (drawableResId, description) = entries[index]
      Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // The label doubles as the content description, so accessibility services read the same
        // text shown beneath the icon.
        Icon(
          painter = painterResource(drawableResId),
          contentDescription = description
        )
        TextComposables.showLabelText(description)
      }
    }
  }

  /**
   * Shows a row of up to 30 service icons. An id listed twice would collapse to one entry, because
   * mapOf keeps one value per key: the later label wins while the first position is kept.
   */
  @Composable
  fun serviceIcons() {

    // The wrapping Column holds a single row, aligned top-start, and has no size modifier of its
    // own.
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      iconRow(
        mapOf(
          DrawableIds.serviceArrowRight to "arrow_right",
          DrawableIds.serviceAttention to "attention",
          DrawableIds.serviceBag to "bag",
          DrawableIds.serviceBagCheck to "bag_check",
          DrawableIds.serviceBagSad to "bag_sad",
          DrawableIds.serviceBellInactive to "bell_inactive",
          DrawableIds.serviceBell to "bell",
          DrawableIds.serviceCashierDesk to "cashier_desk",
          DrawableIds.serviceCodeCheck to "code_check",
          DrawableIds.serviceCodeDelete to "code_delete",
          DrawableIds.serviceContrast to "contrast",
          DrawableIds.serviceCoupon to "coupon",
          DrawableIds.serviceCrown to "crown",
          DrawableIds.serviceDiscountBag to "discountbag",
          DrawableIds.serviceEcCard to "eccard",
          DrawableIds.serviceError to "error",
          DrawableIds.serviceFeedback to "feedback",
          DrawableIds.serviceGift to "gift",
          DrawableIds.serviceInfoSpeechBubble to "info_speechbubble",
          DrawableIds.serviceLetter to "letter",
          DrawableIds.serviceMagnifierError to "magnifier_error",
          DrawableIds.servicePhoneCheck to "phone_check",
          DrawableIds.servicePinCheck to "pin_check",
          DrawableIds.servicePin to "pin",
          DrawableIds.serviceQr to "qr",
          DrawableIds.serviceScan to "scan",
          DrawableIds.serviceSmartphoneCart to "smartphone_cart",
          DrawableIds.serviceSpeechBubble to "speechbubble",
          DrawableIds.serviceUpdateInfo to "update_info",
          DrawableIds.serviceUserCheck to "user_check",
        )
      )
    }
  }

  /**
   * Shows a row of up to 30 shop icons. Labels such as arrow_right and letter also appear in the
   * other sets, and only the row a label sits in tells those icons apart.
   */
  @Composable
  fun shopIcons() {

    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      iconRow(
        mapOf(
          DrawableIds.shopArrowBigDown to "arrow_big_down",
          DrawableIds.shopArrowLeft to "arrow_left",
          DrawableIds.shopArrowRight to "arrow_right",
          DrawableIds.shopArrowSmallDown to "arrow_small_down",
          DrawableIds.shopArrowSmallUp to "arrow_small_up",
          DrawableIds.shopBed to "bed",
          DrawableIds.shopBell to "bell",
          DrawableIds.shopBookTable to "book_table",
          DrawableIds.shopCalendar to "calendar",
          DrawableIds.shopCheck to "check",
          DrawableIds.shopClock to "clock",
          DrawableIds.shopClose to "close",
          DrawableIds.shopCopy to "copy",
          DrawableIds.shopCutlery to "cutlery",
          DrawableIds.shopFilter to "filter",
          DrawableIds.shopHeart to "heart",
          DrawableIds.shopHeartFilled to "heart_filled",
          DrawableIds.shopLetter to "letter",
          DrawableIds.shopMagnifier to "magnifier",
          DrawableIds.shopMinus to "minus",
          DrawableIds.shopParking to "parking",
          DrawableIds.shopParkingCircle to "parking_circle",
          DrawableIds.shopPhone to "phone",
          DrawableIds.shopPin to "pin",
          DrawableIds.shopPlus to "plus",
          DrawableIds.shopRestaurantMenu to "restaurant_menu",
          DrawableIds.shopRoute to "route",
          DrawableIds.shopSaleTag to "saletag",
          DrawableIds.shopShirt to "shirt",
          DrawableIds.shopWhatsapp to "whatsapp",
        )
      )
    }
  }

  /**
   * Shows a row of up to 75 navigation icons, the longest set. Most of the row sits off screen
   * until scrolled, and LazyRow composes only the items that come into view.
   */
  @Composable
  fun navigationIcons() {

    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // navigationLocationMarker and navigationLocationMarkerVariant share the label
      // location_marker. As distinct keys both appear and differ only by image. If they resolve to
      // the same id, one item remains, labelled by the later entry.
      iconRow(
        mapOf(
          DrawableIds.navigation2d to "2d",
          DrawableIds.navigation3d to "3d",
          DrawableIds.navigationArrowDown to "arrow_down",
          DrawableIds.navigationArrowExtend to "arrow_extend",
          DrawableIds.navigationArrowRight to "arrow_right",
          DrawableIds.navigationAtm to "atm",
          DrawableIds.navigationBagCheck to "bag_check",
          DrawableIds.navigationBag to "bag",
          DrawableIds.navigationBusFront to "bus_front",
          DrawableIds.navigationBusSide to "bus_side",
          DrawableIds.navigationCalendar to "calendar",
          DrawableIds.navigationCamera to "camera",
          DrawableIds.navigationCheck to "check",
          DrawableIds.navigationClock to "clock",
          DrawableIds.navigationClose to "close",
          DrawableIds.navigationCodeCheck to "code_check",
          DrawableIds.navigationCompass to "compass",
          DrawableIds.navigationCutlery to "cutlery",
          DrawableIds.navigationDottedLine to "dotted_line",
          DrawableIds.navigationECharge to "echarge",
          DrawableIds.navigationFeedback to "feedback",
          DrawableIds.navigationGear to "gear",
          DrawableIds.navigationGiftCard to "gift_card",
          DrawableIds.navigationGift to "gift",
          DrawableIds.navigationGolf to "golf",
          DrawableIds.navigationHandDisinfection to "handdesinfection",
          DrawableIds.navigationHeadset to "headset",
          DrawableIds.navigationHelpCircle to "help_circle",
          DrawableIds.navigationHotel to "hotel",
          DrawableIds.navigationHouse to "house",
          DrawableIds.navigationImageMissing to "image_missing",
          DrawableIds.navigationImage to "image",
          DrawableIds.navigationInformation to "information",
          DrawableIds.navigationLetter to "letter",
          DrawableIds.navigationLocationMarkerEmpty to "location_marker_empty",
          DrawableIds.navigationLocationMarker to "location_marker",
          DrawableIds.navigationLocationMarkerVariant to "location_marker",
          DrawableIds.navigationLocation to "location",
          DrawableIds.navigationLockClosed to "lock_closed",
          DrawableIds.navigationMagnifier to "magnifier",
          DrawableIds.navigationMask to "mask",
          DrawableIds.navigationMoon to "moon",
          DrawableIds.navigationMoreAndroid to "more_android",
          DrawableIds.navigationMuseum to "museum",
          DrawableIds.navigationNorthDark to "north_dark",
          DrawableIds.navigationNorthLight to "north_light",
          DrawableIds.navigationParagraph to "paragraph",
          DrawableIds.navigationParkingCircle to "parking_circle",
          DrawableIds.navigationPencil to "pencil",
          DrawableIds.navigationPhone to "phone",
          DrawableIds.navigationPinCheck to "pin_check",
          DrawableIds.navigationPin to "pin",
          DrawableIds.navigationPlus to "plus",
          DrawableIds.navigationPoints to "points",
          DrawableIds.navigationQr to "qr",
          DrawableIds.navigationReceipt to "receipt",
          DrawableIds.navigationReception to "reception",
          DrawableIds.navigationRockingHorse to "rockinghorse",
          DrawableIds.navigationSaleTag to "saletag",
          DrawableIds.navigationSearchHistory to "searchhistory",
          DrawableIds.navigationSeesaw to "seesaw",
          DrawableIds.navigationShirt to "shirt",
          DrawableIds.navigationSpeechBubble to "speechbubble",
          DrawableIds.navigationStore to "store",
          DrawableIds.navigationSuitcaseLocker to "suitcaselocker",
          DrawableIds.navigationTaxFree to "taxfree",
          DrawableIds.navigationTaxi to "taxi",
          DrawableIds.navigationToilette to "toilette",
          DrawableIds.navigationTrain to "train",
          DrawableIds.navigationTrashBin to "trashbin",
          DrawableIds.navigationUser to "user",
          DrawableIds.navigationVip to "vip",
          DrawableIds.navigationWalking to "walking",
          DrawableIds.navigationWhatsapp to "whatsapp",
          DrawableIds.navigationWifiOn to "wifi_on",
        )
      )
    }
  }
}
