/*
 * Builds the rows of a POI detail list inside a lazy list, choosing one composable for each kind
 * of PoiListItem. Each row is keyed by the item's key and tagged with its contentType, so Compose
 * can keep row state and reuse slots of the same kind across recompositions. Click callbacks from
 * the caller are mostly passed straight through. The deal-related ones are wrapped in small
 * callable objects that first build a localized deals title from the POI name with the current
 * Context. Both accordion states come from the caller, so their expansion is kept outside the
 * rows.
 */
package app.poi

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.withTestTag
import app.deals4.DealWithResponseStatus
import app.poi2.MoreAboutLinkView
import app.poi2.PoiAccordions
import app.poi2.PoiAssortmentAccordion
import app.poi2.PoiAssortmentData
import app.poi2.PoiCarousel
import app.poi2.PoiDeals
import app.poi2.PoiDealsData
import app.poi2.PoiErrorData
import app.poi2.PoiErrorView
import app.poi2.PoiFallbackItemData
import app.poi2.PoiFootnotesData
import app.poi2.PoiImage
import app.poi2.PoiImagesData
import app.poi2.PoiInformation
import app.poi2.PoiInformationData
import app.poi2.PoiLinks
import app.poi2.PoiLinksData
import app.poi2.PoiLink
import app.poi2.MoreAboutLink
import app.poi2.PoiListItem
import app.poi2.PoiPoiLiveOpeningHoursData
import app.poi2.PoiLiveUtilization
import app.poi2.PoiLiveUtilizationData
import app.poi2.PoiLocation
import app.poi2.PoiLocationData
import app.poi2.PoiMoreAboutLinkData
import app.poi2.PoiOpeningHoursData
import app.poi2.PoiRelatedPoisData
import app.poi2.PoiSectionHeader
import app.poi2.PoiSectionHeaderData
import app.poi2.PoiSpacerData
import app.poi2.PoiTitleData
import app.poi2.RelatedPois
import app.poi2.showFallback
import app.poi2.showFallbackItem
import app.poi2.showFootnotes
import app.poi2.showTitle
import app.poi3.Poi
import app.ui.components.Accordion

/**
 * Keys must be unique across items, because lazy lists reject a repeated key. Only some kinds get
 * defaultItemModifier: information, fallback item, location, footnotes, section header, title and
 * live opening hours. The other kinds use their own fill modifiers. The error row ignores its item
 * data, sits 100.dp below the top with spaceLarge side padding, and retries through onRefresh. For
 * related POIs, isCompact is passed as enabled and showDivider as highlighted. The title's button
 * shows only when poi is non-null and its type is likeable. Its click calls onPoiLikeClick with
 * null, and that wrapper is remembered until the callback changes.
 */
internal fun LazyListScope.addItems(
    poi: Poi?,
    items: List<PoiListItem>,
    @SuppressLint("ModifierParameter") defaultItemModifier: Modifier = Modifier,
    isCompact: Boolean = true,
    showDivider: Boolean = true,
    openingHoursAccordionState: Accordion.AccordionState,
    assortmentAccordionState: Accordion.AccordionState,
    onRefresh: () -> Unit = {},
    onPoiLinkClick: (PoiLink) -> Unit = { _ -> },
    onPoiMoreAboutLinkClick: (MoreAboutLink) -> Unit = { _ -> },
    onMemoriseDealClick: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealWithResponseStatus) -> Unit = { _ -> },
    onDealShowAllClick: (Poi, String) -> Unit = { _, _ -> },
    onPoiClick: (Poi) -> Unit = { _ -> },
    onPoiMapClick: (Poi) -> Unit = { _ -> },
    onPoiDealsClick: (Poi, String) -> Unit = { _, _ -> },
    onPoiLikeClick: (Poi?) -> Unit = { _ -> }
) = items(items = items, key = { it.key }, contentType = { it.contentType }) { item ->
    when (item) {
        is PoiInformationData -> PoiInformation(item, defaultItemModifier)
        is PoiFallbackItemData -> showFallbackItem(item, defaultItemModifier, onRefresh)
        is PoiLocationData -> PoiLocation(item, defaultItemModifier)
        is PoiDealsData -> PoiDeals(
            data = item,
            modifier = Modifier.fillMaxWidth(),
            onDealSelectionChanged = onMemoriseDealClick,
            onDealClick = onDealClick,
            onAction = ShareDealAction(
                poi = poi,
                onDealShowAllClick = onDealShowAllClick,
                context = LocalContext.current
            )
        )
        is PoiImagesData -> PoiCarousel(data = item, modifier = Modifier.fillMaxSize())
        is PoiErrorData -> PoiErrorView(
            modifier = Modifier.fillMaxWidth().padding(
                start = spaceLarge,
                top = 100.dp,
                end = spaceLarge
            ),
            onAction = onRefresh
        )
        is PoiFootnotesData -> showFootnotes(item, defaultItemModifier)
        is PoiLinksData -> PoiLinks(
            data = item,
            modifier = Modifier.fillMaxWidth(),
            onLinkClick = onPoiLinkClick
        )
        is PoiRelatedPoisData -> RelatedPois(
            data = item,
            modifier = Modifier.fillMaxWidth(),
            enabled = isCompact,
            highlighted = showDivider,
            onPoiClick = onPoiClick,
            onPoiLongClick = onPoiMapClick,
            onPoiDetails = ShareDealListener(
                onDealShowAllClick = onPoiDealsClick,
                context = LocalContext.current
            ),
            onPoiMore = onPoiLikeClick
        )
        is PoiSectionHeaderData -> PoiSectionHeader(
            data = item,
            modifier = defaultItemModifier,
            primaryAction =
                ShareDealOnDealsAction(item, poi, onDealShowAllClick, LocalContext.current)
        )
        is PoiSpacerData -> showFallback(item)
        is PoiTitleData -> showTitle(
            data = item,
            modifier = defaultItemModifier.withTestTag("poi-detail-name"),
            showButton = poi?.type?.likeable ?: false,
            onClick = remember(onPoiLikeClick) { ClearDealAction(onPoiLikeClick) }
        )
        is PoiLiveUtilizationData -> PoiLiveUtilization(item)
        is PoiPoiLiveOpeningHoursData -> PoiImage(data = item, modifier = defaultItemModifier)
        is PoiOpeningHoursData -> PoiAccordions(
            data = item,
            accordionState = openingHoursAccordionState,
            modifier = Modifier.fillMaxWidth()
        )
        is PoiAssortmentData -> PoiAssortmentAccordion(
            data = item,
            accordionState = assortmentAccordionState,
            modifier = Modifier.fillMaxWidth()
        )
        is PoiMoreAboutLinkData -> MoreAboutLinkView(
            data = item,
            modifier = Modifier.fillMaxWidth(),
            onLinkClick = onPoiMoreAboutLinkClick
        )
    }
}
