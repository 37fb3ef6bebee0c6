/*
 * Extension functions that keep older call shapes of shared components working by renaming
 * parameters and forwarding to the components' current functions. Most are one-to-one renames. A
 * few also adapt values: selectionChipGroup drops null selections and ignores over-limit changes,
 * so with maxSelection 2 a change to three chips never reaches onSelectionChange. drawTitleBar
 * wraps its action slot in a lambda, and the POI card functions pass the location on as the card
 * subtitle. Each body calls the member with the member's own parameter names.
 */
package app.ui.preview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.account.UserLevel
import app.poi3.Poi
import app.compose.support.NavigationIcon
import app.ui.components.ChipGroup
import app.ui.components.ClubHeader
import app.ui.components.FallbackContent
import app.ui.components.LevelCard
import app.ui.components.OcmProgressIndicators
import app.ui.components.PoiCards
import app.ui.components.TitleBar

// The previews call these components with the parameter names of their first versions.

@Composable
internal fun ClubHeader.showLevel(userLevel: UserLevel) = Status(userLevel)

/**
 * Maps title to headline, message to body and buttonText to actionButtonText; icon and modifier
 * pass through unchanged.
 */
@Composable
internal fun FallbackContent.showFallback(
    message: String,
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    buttonText: String? = null,
) = showFallback(headline = title, body = message, modifier = modifier, icon = icon, actionButtonText = buttonText)

/**
 * Maps title, subtitle and footer to the level name, next-level text and progress text. A null
 * footer is passed on as null.
 */
@Composable
internal fun LevelCard.drawLevelProgress(title: String, subtitle: String, footer: String?) =
    drawLevelProgress(levelName = title, nextLevelText = subtitle, progressText = footer)

/**
 * Works like drawLevelProgress, with content defaulting to an empty slot.
 */
@Composable
internal fun LevelCard.drawLevelProgressWithContent(
    headline: String,
    subtitle: String,
    footer: String?,
    content: @Composable () -> Unit = {},
) = drawLevelProgressWithContent(levelName = headline, nextLevelText = subtitle, progressText = footer, content = content)

/**
 * buttonText becomes the action text.
 */
@Composable
internal fun LevelCard.drawMessage(text: String, buttonText: String) = drawMessage(text = text, actionText = buttonText)

/**
 * badgeColor becomes color; modifier and content pass through unchanged.
 */
@Composable
internal fun LevelCard.drawLevelBadge(badgeColor: Color, modifier: Modifier, content: @Composable () -> Unit) =
    drawLevelBadge(color = badgeColor, modifier = modifier, content = content)

/**
 * current and max become points and maxPoints. No bounds are checked here, so the indicator gets
 * the values as given.
 */
@Composable
internal fun OcmProgressIndicators.ClubPoints(current: Int, max: Int, modifier: Modifier, progressColor: Color) =
    ClubPoints(points = current, maxPoints = max, modifier = modifier, progressColor = progressColor)

/** A single-choice chip group; errorText shows below the chips. */
@Composable
internal fun ChipGroup.singleChoiceChipGroup(
    itemList: List<ChipGroup.OcmChipGroupItem>,
    modifier: Modifier = Modifier,
    selectedItem: ChipGroup.OcmChipGroupItem? = null,
    label: String? = null,
    isError: Boolean = false,
    errorText: String? = null,
    onItemClick: (ChipGroup.OcmChipGroupItem) -> Unit,
) = SingleChipGroup(
    chips = itemList,
    modifier = modifier,
    selectedItem = selectedItem,
    label = label,
    isError = isError,
    subtitle = errorText,
    onSelectionChange = onItemClick,
)

/** A multi-choice chip group; a change that would select more than maxSelection chips is ignored. */
@Composable
internal fun ChipGroup.selectionChipGroup(
    items: List<ChipGroup.OcmChipGroupItem>,
    modifier: Modifier = Modifier,
    selected: List<ChipGroup.OcmChipGroupItem?> = emptyList(),
    isError: Boolean = false,
    errorText: String? = null,
    maxSelection: Int = items.size,
    onSelectionChange: (List<ChipGroup.OcmChipGroupItem>) -> Unit,
) = SelectionChipGroup(
    chips = items,
    modifier = modifier,
    selected = selected.filterNotNull(),
    isError = isError,
    subtitle = errorText,
    onSelectionChange = { if (it.size <= maxSelection) onSelectionChange(it) },
)

/** The scope of an app bar's action slot. */
typealias AppBarScope = RowScope

/**
 * The two ints are passed on as the icon and the content description.
 */
@Composable
internal fun TitleBar.appBarButton(navIcon: Int, navTitle: Int, onClick: () -> Unit = {}) =
    drawNavigationButton(icon = navIcon, contentDescription = navTitle, onClick = onClick)

/**
 * The back title bar: with scrollBehavior the title shows only once scrolled; showDivider draws
 * the bar as scrolled (title and elevation).
 */
@Composable
internal fun TitleBar.drawTitleBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    scrollBehavior: Boolean = true,
    navigationIcon: NavigationIcon = NavigationIcon.Back,
    onLeadingClick: () -> Unit = {},
    actionComposable: @Composable () -> Unit = {},
    showDivider: Boolean = false,
    bottomContent: (@Composable ColumnScope.() -> Unit)? = null,
) = drawBackTitleSlot(
    modifier = modifier,
    title = title,
    titleOnlyWhenScrolled = scrollBehavior,
    navigationIcon = navigationIcon,
    onNavigationClick = onLeadingClick,
    actions = { actionComposable() },
    isScrolled = showDivider,
    bottomContent = bottomContent,
)

/** The card bodies of the POI previews: the cards of [PoiCards] with the location line as subtitle. */
@Composable
internal fun PoiCards.renderLargePoiCardBody(poi: Poi, modifier: Modifier = Modifier, location: String = "") =
    renderLargePoiCard(poi, modifier, subtitle = location)

/**
 * Uses the same mapping as the large card: the location, empty by default, becomes the subtitle.
 */
@Composable
internal fun PoiCards.renderMediumPoiCardBody(poi: Poi, modifier: Modifier = Modifier, location: String = "") =
    renderMediumPoiCard(poi, modifier, subtitle = location)

/**
 * In the text-only variant, an empty location still goes in as the subtitle.
 */
@Composable
internal fun PoiCards.renderTextOnlyPoiCardBody(poi: Poi, modifier: Modifier = Modifier, location: String = "") =
    renderTextOnlyPoiCard(poi, modifier, subtitle = location)

/** The height of [composable] laid out at the given width. */
@Composable
internal fun rememberMeasuredBox(width: Dp, composable: @Composable () -> Unit) =
    app.compose.support.rememberMeasuredBox(minSize = width, content = composable)
