/*
 * Draws a clickable deal card in Jetpack Compose. renderDealCard wraps everything in a rounded,
 * clickable container and stacks an image area from renderCouponCard above a text area from
 * renderValidityHeader. When its memorised flag is set, it also lays a gradient from
 * renderPlaceholder and a tinted icon over that text area. Data flows one way from DealData into
 * these private composables. The only state held here is the image area's local memorise flag,
 * which is reported back through onToggle and then onSave, and the three no-op functions at the
 * end serve as default callbacks.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.core.randomUuid
import app.core.ui.*
import app.deals4.Deal
import app.deals4.Deal.DealKind
import app.deals4.DealData
import Vf.buildRedeemBaseText
import Vf.redeemChannelStringRes
import app.format2.DateValidityFormatter.DateValidityFormatterData
import app.format2.LocalizationHolder
import app.ui.components.ImageComposables.UrlImage
import app.ui.components.RoundIconButtons.RoundButton
import app.ui.components.TextBadges.TextTone
import app.ui.components.TextBadges.showPlainText
import app.ui.components.TextBadges.showStringWithIcon
import app.ui.components.TextBadges.showTwoTextsSecondary
import app.ui.components.TextComposables.showCaptionText
import app.ui.components.TextComposables.showLabelText
import app.ui.components.TextComposables.showOverlineText
import theme.AppColors.brivaRoBackground
import theme.AppColors.switchTrackColor
import theme.AppColors.tagTextColor
import theme.AppColors.toggleBackground
import validity.Validity
import java.time.Instant
import java.util.Locale

/**
 * Builds the lower text column of a card from top to bottom: an uppercase redeem-channel caption,
 * a one-line title and an optional two-line subtitle. A weighted spacer then pushes the validity
 * line to the bottom whenever the column has spare height.
 */
@Composable
private fun renderValidityHeader(title: String, validity: Validity, modifier: Modifier = Modifier, subtitle: String? = null, channels: List<Deal.Channel> = emptyList()) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    showSpacer()
    FixedWidthSpacer(spaceMedium)
    // Uppercasing with Locale.ROOT keeps the caption independent of the device language's casing
    // rules, for example the Turkish dotted i.
    showCaptionText(stringResource(channels.redeemChannelStringRes).uppercase(Locale.ROOT), modifier = Modifier.padding(horizontal = spaceSmall), maxLines = 1, overflow = TextOverflow.Ellipsis, color = switchTrackColor(MaterialTheme.colorScheme))
    FixedWidthSpacer(spaceTiny)
    showOverlineText(title, modifier = Modifier.padding(horizontal = spaceSmall), maxLines = 1, overflow = TextOverflow.Ellipsis)
    // A blank subtitle such as "  " is skipped entirely, so no empty line or padding is left
    // behind.
    if (!subtitle.isNullOrBlank()) showLabelText(subtitle, modifier = Modifier.padding(horizontal = spaceSmall), maxLines = 2, overflow = TextOverflow.Ellipsis)
    Spacer(Modifier.weight(1f))
    // The current time is read once and the result is cached per validity value, so the text is
    // recomputed only when a different Validity arrives, not as the clock moves on.
    val rendered: String = remember(validity) { LocalizationHolder.validityFormatter.format(DateValidityFormatterData(Instant.now().toEpochMilli(), validity)) }
    // A blank formatter result suppresses both the line and its large top padding.
    if (rendered.isNotBlank()) showLabelText(rendered, modifier = Modifier.padding(start = spaceSmall, top = spaceXLarge, end = spaceSmall), maxLines = 1, overflow = TextOverflow.Ellipsis)
    FixedWidthSpacer(spaceXLarge)
  }
}

/**
 * Draws the image area at a 1.2:1 width-to-height ratio. Its layers, from back to front, are the
 * background colour, the image, a top row of tags plus the memorise button, and the bottom-end
 * badge text.
 */
@Composable
private fun renderCouponCard(modifier: Modifier = Modifier, imageUrl: String? = null, title: AnnotatedString? = null, badge: AnnotatedString? = null, kind: DealKind = DealKind.Coupon, tags: List<String> = emptyList(), memorised: Boolean = false, onToggle: (Boolean) -> Unit = ::ignoreToggle) {
  // Local copy so the toggle reacts immediately; reset whenever the caller's value changes.
  var isMemorisedLocal by remember(memorised) { mutableStateOf(memorised) }
  // BrivaRo deals get their own background colour and Fit scaling, so the whole image stays
  // visible on that colour. Every other kind crops the image to fill the area.
  val background = if (kind == DealKind.BrivaRo) brivaRoBackground(MaterialTheme.colorScheme) else tagTextColor(MaterialTheme.colorScheme)
  Box(
    modifier = modifier.fillMaxWidth().aspectRatio(1.2f).background(background),
    contentAlignment = Alignment.Center,
  ) {
    val mode = if (kind == DealKind.BrivaRo) ContentScale.Fit else ContentScale.Crop
    UrlImage(imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = mode)
    Row(
      modifier = Modifier.fillMaxWidth().padding(all = spaceSmall).align(Alignment.TopStart),
      horizontalArrangement = Arrangement.spacedBy(spaceSmall, Alignment.End),
      verticalAlignment = Alignment.Top,
    ) {
      // The FlowRow takes the remaining width through weight, so tags wrap onto new lines instead
      // of pushing the round button off the row. With no tags, Arrangement.End keeps the button on
      // the right.
      if (tags.isNotEmpty()) {
        FlowRow(
          modifier = Modifier.weight(1f),
          horizontalArrangement = Arrangement.spacedBy(spaceTiny),
          verticalArrangement = Arrangement.spacedBy(spaceTiny),
        ) {
          tags.forEach { tag -> showStringWithIcon(tag, tone = TextTone.OnImage) }
        }
      }
      // The icon and its accessibility label follow the local flag, so both switch on the first
      // tap before the caller has reacted.
      val iconId = if (isMemorisedLocal) R.drawable.ic_memorised else R.drawable.ic_memorise
      val content = if (isMemorisedLocal) R.string.memorised else R.string.memorise
      // The flag is flipped first and the new value is passed on, so onToggle receives the state
      // that is now shown.
      RoundButton(iconRes = iconId, contentDescriptionRes = content, onClick = {
        isMemorisedLocal = !isMemorisedLocal
        onToggle(isMemorisedLocal)
      })
    }
    // With both texts present they are shown as a pair, and with only the badge it is shown alone
    // as plain text. If the badge is missing or blank, nothing is drawn at the bottom, even when a
    // title exists.
    if (!badge.isNullOrBlank() && !title.isNullOrBlank()) showTwoTextsSecondary(firstText = title, secondText = badge, modifier = Modifier.padding(start = spaceSmall).align(Alignment.BottomEnd), tone = TextTone.OnImage)
    else if (!badge.isNullOrBlank()) showPlainText(badge.text, modifier = Modifier.padding(start = spaceSmall).align(Alignment.BottomEnd), tone = TextTone.OnImage)
  }
}

/**
 * Fills whatever box it sits in with a diagonal fade of the toggleBackground colour.
 */
@Composable
private fun renderPlaceholder(modifier: Modifier = Modifier) {
  val baseColor = toggleBackground(MaterialTheme.colorScheme)
  // Opaque towards the bottom end, fading out towards the top start.
  val brush = remember {
    // The gradient resolves an infinite start offset to the bottom-right corner of the drawn area,
    // so it spans the whole box at any size. The five stops are evenly spaced: fully opaque at 0
    // and 0.25, 0.2 alpha at the midpoint, and transparent from 0.75 onwards.
    Brush.linearGradient(
      listOf(
        baseColor.copy(alpha = 1f),
        baseColor.copy(alpha = 1f),
        baseColor.copy(alpha = 0.2f),
        baseColor.copy(alpha = 0f),
        baseColor.copy(alpha = 0f),
      ),
      start = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
      end = Offset(0f, 0f),
    )
  }
  Box(
    modifier = modifier.fillMaxSize()
      .background(brush),
  )
}

/**
 * The preview fills every text field and three tags with a long sentence, showing how each line
 * ellipsizes and how the tag FlowRow wraps. The validity of zero to zero also shows what the
 * formatter renders for that range.
 */
@Preview
@Composable
fun previewDealCard(modifier: Modifier = Modifier) = renderDealCard(
  deal = DealData(
    id = randomUuid(),
    title = "A very long text that should cause an overflow",
    type = DealKind.Coupon,
    link = "",
    badge = null,
    validity = Validity(from = 0, to = 0),
    benefit = "A very long text that should cause an overflow",
    benefitBase = "A very long text that should cause an overflow",
    tags = listOf(
      Deal.Tag("A very long text that should cause an overflow", false),
      Deal.Tag("A very long text that should cause an overflow", false),
      Deal.Tag("A very long text that should cause an overflow", false),
    ),
    externalId = randomUuid(),
    redeemChannels = listOf(Deal.Channel.OnSite, Deal.Channel.Online),
    poiIds = listOf(), pois = listOf(), isMemorised = false, prefetch = false,
  ),
  modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
)

/**
 * Lays the image area above the text area in one column. The inner Box lets the memorised overlay
 * be drawn over the text area only, never over the image.
 */
@Composable
fun renderDealCard(deal: DealData, modifier: Modifier = Modifier, memorised: Boolean = false, onSave: (DealData, Boolean) -> Unit = ::ignoreSave, onDealClick: (DealData) -> Unit = ::ignoreDealClick) {
  ContentContainer.ContentWithModifier(
    modifier = modifier,
    onClick = { onDealClick(deal) },
    shape = RoundedCornerShape(8.dp),
  ) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
      // A null subtitle becomes an empty AnnotatedString, which renderCouponCard treats as blank,
      // so no bottom badge text is drawn.
      val dealText: AnnotatedString = remember(deal.subtitle) { deal.subtitle?.let { AnnotatedString(it) } ?: AnnotatedString("") }
      val imageBadge: AnnotatedString? = remember(deal.imageUrl) { deal.buildRedeemBaseText() }
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // Only one normal tag is requested for display, which keeps the tag row short. The
        // memorise toggle is forwarded to onSave together with the deal it belongs to.
        renderCouponCard(imageUrl = deal.link, title = imageBadge, badge = dealText, kind = deal.type, tags = deal.getDisplayTags(normalTagLimit = 1).map { tag -> tag.name }, memorised = deal.isPromoted, onToggle = { value -> onSave(deal, value) })
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
          renderValidityHeader(title = deal.title, subtitle = deal.badge, validity = deal.price, channels = deal.channels)
          // When the caller marks the card memorised, the gradient and tinted icon are drawn after
          // the header, so they sit over it, with the icon anchored to the bottom-end corner.
          if (memorised) {
            renderPlaceholder()
            Image(
              painter = painterResource(R.drawable.ic_card_overlay),
              contentDescription = null,
              modifier = Modifier.align(Alignment.BottomEnd).padding(all = spaceLarge),
              colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
          }
        }
      }
    }
  }
}

/**
 * No-op default for onSave, so callers that do not persist the memorised state can omit the
 * callback.
 */
private fun ignoreSave(deal: DealData, promoted: Boolean) {}

/**
 * No-op default for onDealClick, which makes the card's tap do nothing unless a handler is given.
 */
private fun ignoreDealClick(deal: DealData) {}

/**
 * No-op default for onToggle in renderCouponCard, so the button still flips its local flag without
 * a listener.
 */
private fun ignoreToggle(value: Boolean) {}
