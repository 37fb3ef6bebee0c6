/*
 * Builds the POI cards: a photo card in two sizes, a text-only card, a parking card, and the
 * carousel's PoiCard and PlaceholderCard. The public entry points fill in slots and pass them to
 * one of two private frames. renderPoiCardFrame stacks photo, title, location, spacer and actions.
 * renderTextOnlyCardFrame stacks a header over a footer. Each frame wraps its content in
 * ContentContainer.ContentWithModifier with an 8 dp rounded shape and a whole-card click that
 * passes the POI. CardSize ties a card's title line limit to its spacing, and OcmCardContent lays
 * out a separate card body reusing PoiImage, renderTitleRow and ResourceText.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.rememberGeoDistance
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.withTestTag
import app.compose.modifier.hiddenWhen
import app.format2.LocalizationHolder
import app.poi3.Poi
import app.poi3.PoiInfo
import app.poi3.PoiInfo.PoiType
import app.testtags.TestTags
import Vf.typeLabelRes
import Vf.typeTitleRes
import theme.placeholderBackground

/**
 * POIカードの中身（OcmCard のコンテンツ）。
 */
internal class OcmCardContent(
    private val poi: Poi,
    private val size: PoiCards.CardSize,
    private val label: String,
    private val onItemClick: (Poi) -> Unit,
    private val content: @Composable RowScope.() -> Unit
) {

    /**
     * Lays out, top to bottom, the image box, the title, the count text, the caller's row and a
     * bottom spacer sized by CardSize. Only Medium adds a weighted spacer between title and count.
     */
    @Composable
    fun drawContent(columnScope: ColumnScope) {
        // Main container
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The deal amount is shown in front of label by ResourceText, so 3 and "deals" give "3
            // deals".
            val count = poi.dealAmount

            // Image area (width:height = 5:6)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(5f / 6f)
            ) {
                // The image fills the 5:6 box, so a card 150 dp wide gets an image area 180 dp
                // tall.
                PoiCards.PoiImage(poi, Modifier.fillMaxSize())

                // Like button for likeable types
                if (poi.type.likeable) {
                    // Only likeable types get the heart overlay in the top-end corner, padded by
                    // spaceMedium. A tap on it reaches the caller through onItemClick with this
                    // POI.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(spaceMedium)
                    ) {
                        LikeButtons.OnImage(poi.isLiked, onClick = { onItemClick(poi) })
                    }
                }
            }

            FixedHeightSpacer(spaceMedium)

            // POI Title
            PoiCards.renderTitleRow(
                poi.name,
                poi.type,
                poi.id,
                Modifier.fillMaxWidth().padding(horizontal = spaceMedium),
                size.maxLines
            )

            FixedHeightSpacer(spaceSmall)

            // For Medium, the weighted spacer takes any height the column has beyond its content,
            // pushing the count text and the row to the bottom. Large cards have no such spacer,
            // so their count sits right under the title.
            if (size == PoiCards.CardSize.Medium) {
                Spacer(modifier = Modifier.weight(1f))
            }

            // Resource text
            val titleModifier = Modifier.fillMaxWidth().padding(horizontal = spaceMedium)
            PoiCards.ResourceText(label, count, titleModifier)

            FixedHeightSpacer(spaceMedium)

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spaceMedium),
                horizontalArrangement = Arrangement.spacedBy(spaceMedium)
            ) {
                content()
            }

            // bottomSpacing comes from the size: spaceLarge for Large, spaceSmall for Medium.
            FixedHeightSpacer(size.bottomSpacing)
        }
    }
}

/**
 * Shared POI card components for consistent display across the app.
 */
object PoiCards {

    /**
     * Card size variants for POI display
     */
    internal enum class CardSize(val maxLines: Int, val bottomSpacing: Dp) {
        /**
         * Large keeps the title to one line and uses spaceLarge, placed before the actions in
         * renderPoiCardFrame and at the bottom in OcmCardContent.
         */
        Large(maxLines = 1, bottomSpacing = spaceLarge),
        /**
         * Medium allows two title lines. renderTextOnlyPoiCard reuses this limit for its title as
         * well.
         */
        Medium(maxLines = 2, bottomSpacing = spaceSmall),
    }

    /**
     * Renders a large POI card with photo, title, subtitle and actions.
     */
    @Composable
    fun renderLargePoiCard(
        poi: Poi,
        modifier: Modifier = Modifier,
        subtitle: String = "",
        showPrimaryAction: Boolean = true,
        showSecondaryAction: Boolean = true,
        onClick: (Poi) -> Unit = {},
        onSecondaryClick: (Poi) -> Unit = {},
        onPrimaryClick: (Poi) -> Unit = {},
        onTitleClick: (Poi) -> Unit = {},
    ) {
        // Each action is optional: the place icon calls onPrimaryClick and the heart calls
        // onSecondaryClick, each with this POI. With both flags false, the actions row is still
        // laid out but holds nothing.
        renderPoiCardFrame(
            poi = poi,
            cardSize = CardSize.Large,
            modifier = modifier,
            subtitle = subtitle,
            actions = {
                if (showPrimaryAction) {
                    IconButton(onClick = { onPrimaryClick(poi) }) {
                        Icon(Icons.Default.Place, contentDescription = null)
                    }
                }
                if (showSecondaryAction) {
                    IconButton(onClick = { onSecondaryClick(poi) }) {
                        Icon(Icons.Default.Favorite, contentDescription = null)
                    }
                }
            },
            onTitleClick = onTitleClick,
            onClick = onClick,
        )
    }

    /**
     * Renders a medium POI card with photo, title, subtitle and actions.
     */
    @Composable
    fun renderMediumPoiCard(
        poi: Poi,
        modifier: Modifier = Modifier,
        subtitle: String = "",
        showPrimaryAction: Boolean = true,
        showSecondaryAction: Boolean = true,
        onClick: (Poi) -> Unit = {},
        onSecondaryClick: (Poi) -> Unit = {},
        onPrimaryClick: (Poi) -> Unit = {},
        onTitleClick: (Poi) -> Unit = {},
    ) {
        // Same as renderLargePoiCard except for CardSize.Medium, which allows two title lines and
        // leaves only spaceSmall above the actions.
        renderPoiCardFrame(
            poi = poi,
            cardSize = CardSize.Medium,
            modifier = modifier,
            subtitle = subtitle,
            actions = {
                if (showPrimaryAction) {
                    IconButton(onClick = { onPrimaryClick(poi) }) {
                        Icon(Icons.Default.Place, contentDescription = null)
                    }
                }
                if (showSecondaryAction) {
                    IconButton(onClick = { onSecondaryClick(poi) }) {
                        Icon(Icons.Default.Favorite, contentDescription = null)
                    }
                }
            },
            onTitleClick = onTitleClick,
            onClick = onClick,
        )
    }

    /**
     * Renders a parking POI card. Only POIs of type [PoiType.Parking] are accepted.
     */
    @Composable
    fun renderParkingPoiCard(
        poi: Poi,
        modifier: Modifier = Modifier,
        onLocationClick: (PoiInfo.Location) -> Unit = {},
        onClick: (Poi) -> Unit = {},
    ) {
        // check throws IllegalStateException for any other type, so callers must pass only parking
        // POIs.
        check(poi.type == PoiType.Parking)
        val density = LocalDensity.current
        // Holds 40% of the card's measured width in dp. It starts at 0 dp until onSizeChanged
        // first reports a size; each report writes this state and recomposes the header.
        var maxActionWidth by remember { mutableStateOf(0.dp) }
        // Worked example: a card 1000 px wide at density 2.5 gives 400 px, so the button is capped
        // at 160 dp.
        renderTextOnlyCardFrame(
            poi = poi,
            // The action may take up to 40% of the card width
            modifier = modifier.onSizeChanged { size ->
                maxActionWidth = with(density) { (size.width * 0.4f).toDp() }
            },
            onClick = onClick,
            header = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all width left after the button, so a long name
                    // ellipsizes on its single line instead of pushing the button out.
                    renderTitleRow(
                        title = poi.name,
                        type = poi.type,
                        poiId = poi.id,
                        modifier = Modifier.weight(1f),
                    )
                    // A null location makes the tap do nothing; otherwise onLocationClick receives
                    // the POI's location.
                    IconButton(
                        onClick = { poi.location?.let(onLocationClick) },
                        modifier = Modifier.widthIn(max = maxActionWidth),
                    ) {
                        Icon(Icons.Default.Place, contentDescription = null)
                    }
                }
            },
            footer = {
                renderPoiStatusBadge(poi = poi)
            },
        )
    }

    /**
     * Renders a text-only POI card without photo.
     */
    @Composable
    fun renderTextOnlyPoiCard(
        poi: Poi,
        modifier: Modifier = Modifier,
        subtitle: String = "",
        showPrimaryAction: Boolean = true,
        showSecondaryAction: Boolean = true,
        onClick: (Poi) -> Unit = {},
        onSecondaryClick: (Poi) -> Unit = {},
        onPrimaryClick: (Poi) -> Unit = {},
    ) {
        // The header stacks the title, limited to Medium's two lines, above a row with the two
        // optional actions. The footer shows the location row, where a known distance from
        // rememberGeoDistance replaces subtitle.
        renderTextOnlyCardFrame(
            poi = poi,
            modifier = modifier,
            onClick = onClick,
            header = {
                renderTitleRow(
                    title = poi.name,
                    type = poi.type,
                    poiId = poi.id,
                    maxLines = CardSize.Medium.maxLines,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (showPrimaryAction) {
                        IconButton(onClick = { onPrimaryClick(poi) }) {
                            Icon(Icons.Default.Place, contentDescription = null)
                        }
                    }
                    if (showSecondaryAction) {
                        IconButton(onClick = { onSecondaryClick(poi) }) {
                            Icon(Icons.Default.Favorite, contentDescription = null)
                        }
                    }
                }
            },
            footer = {
                renderLocationRow(location = subtitle, distance = rememberGeoDistance(poi.location).value)
            },
        )
    }

    /**
     * Renders the card frame with photo, title, subtitle and an action row.
     */
    @Composable
    private fun renderPoiCardFrame(
        poi: Poi,
        cardSize: CardSize,
        modifier: Modifier = Modifier,
        subtitle: String = "",
        actions: @Composable RowScope.() -> Unit = {},
        onTitleClick: (Poi) -> Unit = {},
        onClick: (Poi) -> Unit = {},
    ) {
        // The whole card's click passes this POI to onClick. The title carries its own clickable,
        // so taps on it go to onTitleClick.
        ContentContainer.ContentWithModifier(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            onClick = { onClick(poi) },
        ) {
            Column {
                // The photo uses the same 5:6 ratio as OcmCardContent's image area, so its height
                // follows the card width.
                renderPoiPhoto(poi = poi, modifier = Modifier.fillMaxWidth().aspectRatio(5f / 6f))
                Column(modifier = Modifier.padding(spaceLarge)) {
                    renderTitleRow(
                        title = poi.name,
                        type = poi.type,
                        poiId = poi.id,
                        modifier = Modifier.clickable { onTitleClick(poi) },
                        maxLines = cardSize.maxLines,
                    )
                    // The distance is read from rememberGeoDistance on each recomposition. While
                    // it is null, the subtitle text shows instead.
                    renderLocationRow(location = subtitle, distance = rememberGeoDistance(poi.location).value)
                    // This gap above the actions is the only place the frame uses
                    // cardSize.bottomSpacing.
                    Spacer(modifier = Modifier.height(cardSize.bottomSpacing))
                    // The actions lambda becomes the Row's content, so its IconButtons sit side by
                    // side, vertically centered.
                    Row(verticalAlignment = Alignment.CenterVertically, content = actions)
                }
            }
        }
    }

    /**
     * Renders the card frame without photo, with a header and a footer slot.
     */
    @Composable
    private fun renderTextOnlyCardFrame(
        poi: Poi,
        modifier: Modifier = Modifier,
        onClick: (Poi) -> Unit = {},
        header: @Composable ColumnScope.() -> Unit = {},
        footer: @Composable ColumnScope.() -> Unit = {},
    ) {
        // Header and footer are stacked with no padding or spacer added here, so any spacing must
        // come from the slots themselves.
        ContentContainer.ContentWithModifier(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            onClick = { onClick(poi) },
        ) {
            Column {
                header()
                footer()
            }
        }
    }

    /**
     * Renders the title with an icon in front for POI types that have one.
     */
    @Composable
    internal fun renderTitleRow(
        title: String,
        type: PoiType,
        poiId: String,
        modifier: Modifier = Modifier,
        maxLines: Int = 1,
    ) {
        // Only these types show an icon in front of the title
        val typesWithIcon = remember { listOf(PoiType.Restaurants, PoiType.Parking) }
        // spacedBy(spaceTiny) puts that gap between the icon and the title text when both are
        // present.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceTiny),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Restaurants and Parking get an 18 dp icon from type.typeTitleRes(); every other type
            // shows text only.
            if (typesWithIcon.contains(type)) {
                Icon(
                    painter = painterResource(type.typeTitleRes()),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
            }
            // The test tag is built from poiId, so tests can find each card's title by POI. The
            // text fills the remaining width and ellipsizes past maxLines.
            TextComposables.show(
                title,
                Modifier.fillMaxWidth().withTestTag(TestTags.poiCardTitleTag(poiId)),
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    /**
     * Renders the POI photo with the utilization badge on top.
     */
    @Composable
    internal fun renderPoiPhoto(
        poi: Poi,
        modifier: Modifier = Modifier,
    ) {
        // The background is drawn beneath the image, so it shows wherever the image draws nothing.
        Box(modifier = modifier.background(MaterialTheme.colorScheme.placeholderBackground)) {
            PoiImage(poi, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The badge is drawn after the image, so it lies on top at the bottom-start corner,
            // inset by spaceLarge.
            renderPoiStatusBadge(
                poi = poi,
                modifier = Modifier.align(Alignment.BottomStart).padding(spaceLarge),
            )
        }
    }

    /**
     * Renders the live utilization badge, if the POI has one.
     */
    @Composable
    private fun renderPoiStatusBadge(
        poi: Poi,
        modifier: Modifier = Modifier,
        style: TextBadges.TextTone = TextBadges.TextTone.OnImage,
    ) {
        // A null utilization draws nothing, so cards without live data have no badge and take no
        // space for one.
        val utilization = poi.liveUtilization
        if (utilization != null) {
            // The label resource is picked from the utilization and the POI type by typeLabelRes.
            TextBadges.showStringWithIcon(
                stringResource(utilization.typeLabelRes(poi.type)),
                modifier,
                utilization,
                style,
            )
        }
    }

    /**
     * Renders the location line; shows the formatted distance instead when it is known.
     */
    @Composable
    internal fun renderLocationRow(
        location: String,
        distance: Int?,
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceTiny),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-null distance is formatted with LocalizationHolder.periodFormatter and
            // replaces the location. A null distance shows location, clipped to one line with an
            // ellipsis.
            TextComposables.show(
                text = distance?.let { LocalizationHolder.periodFormatter.format(it) } ?: location,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    /**
     * Each preview uses IntrinsicSize.Min height and a long subtitle to show how the one-line
     * location text ellipsizes.
     */
    @Preview
    @Composable
    fun previewLargeCardOverflow(modifier: Modifier = Modifier) {
        renderLargePoiCard(
            poi = samplePoi(),
            modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
            subtitle = "A very long text that should cause an overflow",
        )
    }

    @Preview
    @Composable
    fun previewMediumCardOverflow(modifier: Modifier = Modifier) {
        renderMediumPoiCard(
            poi = samplePoi(),
            modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
            subtitle = "A very long text that should cause an overflow",
        )
    }

    /**
     * The sample POI is of parking type, so it passes the check in renderParkingPoiCard.
     */
    @Preview
    @Composable
    fun previewParkingCard(modifier: Modifier = Modifier) {
        renderParkingPoiCard(
            poi = samplePoi(),
            modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
        )
    }

    @Preview
    @Composable
    fun previewTextOnlyCardOverflow(modifier: Modifier = Modifier) {
        renderTextOnlyPoiCard(
            poi = samplePoi(),
            modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
            subtitle = "A very long text that should cause an overflow",
        )
    }

    /**
     * The POI's first image; no image leaves the area empty.
     */
    @Composable
    internal fun PoiImage(poi: Poi, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
        // firstOrNull yields a null url when the POI has no images. The POI name serves as the
        // image's content description.
        ImageComposables.UrlImage(
            url = poi.images.firstOrNull()?.url,
            contentDescription = poi.name,
            modifier = modifier,
            contentScale = contentScale,
        )
    }

    /**
     * The count in front of its label, e.g. "3 deals".
     */
    @Composable
    internal fun ResourceText(label: String, count: Int, modifier: Modifier = Modifier) {
        // Prints the count, a space, then the label on a single line. A count of 0 still shows, as
        // in "0 deals".
        TextComposables.show("$count $label", modifier, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    /**
     * The carousel's card: the medium card, with the POI detail on its primary action and the
     * subtitle action on its secondary one. An invisible card keeps its place in the row.
     */
    @Composable
    fun PoiCard(
        poi: Poi,
        modifier: Modifier,
        images: List<PoiInfo.Image>,
        enabled: Boolean,
        visible: Boolean,
        onPoiClick: (Poi) -> Unit,
        onTitleClick: (Poi) -> Unit,
        onPoiDetail: (Poi) -> Unit,
        onSubtitleClick: (Poi) -> Unit,
    ) {
        // copy swaps in the given images, so the photo comes from the first of those rather than
        // the POI's own list. enabled shows or hides both actions together.
        renderMediumPoiCard(
            poi = poi.copy(images = images),
            modifier = modifier.hiddenWhen(!visible),
            subtitle = poi.displayedLocation,
            showPrimaryAction = enabled,
            showSecondaryAction = enabled,
            onClick = onPoiClick,
            onSecondaryClick = onSubtitleClick,
            onPrimaryClick = onPoiDetail,
            onTitleClick = onTitleClick,
        )
    }

    /**
     * The card the carousel measures its row height with.
     */
    @Composable
    fun PlaceholderCard() {
        // Uses the sample POI at full width with both default actions shown, so its height matches
        // a medium card with both actions.
        renderMediumPoiCard(poi = samplePoi(), modifier = Modifier.fillMaxWidth(), subtitle = " ")
    }

    /**
     * Builds a new parking-type POI with no images on each call. Its title gets the parking icon,
     * and its photo area stays empty.
     */
    private fun samplePoi() = Poi(
        id = "sample",
        pelteNorEnabled = false,
        brandIds = emptyList(),
        highlightOnMap = false,
        footnotes = emptyList(),
        name = "Sample place",
        relatedPoiIds = emptyList(),
        filterItemIds = emptyList(),
        type = PoiType.Parking,
        boostFactor = 0,
        images = emptyList(),
    )
}
