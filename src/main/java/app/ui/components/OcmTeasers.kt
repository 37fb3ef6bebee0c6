/*
 * Shows a horizontally paged carousel of image teasers, each with optional tag, title, subtitle
 * and link text laid over the bottom of the image. HorizontalTeaserPager owns the pager state and
 * an optional timed advance to the next page, renders one teaserCard per entry and adds dot
 * indicators. teaserCard stacks a URL image under a custom Layout that pins the text column from
 * teaserLayout to the bottom and draws a dark gradient behind it. TeaserPage carries the data for
 * one page and is handed back unchanged to the click callback.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import com.velrolio.core.composables.modifiers.parallax
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.body2Style
import theme.h4Style

object OcmTeasers {
    /**
     * Plain class with hand-written equals, hashCode and toString over all six fields, so two
     * pages with identical content compare equal and hash alike.
     */
    class TeaserPage(
        val imageUrl: String,
        val uri: String,
        val tag: String?,
        val title: String?,
        val subtitle: String?,
        val textLink: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TeaserPage) return false

            if (imageUrl != other.imageUrl) return false
            if (uri != other.uri) return false
            if (tag != other.tag) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (textLink != other.textLink) return false

            return true
        }

        /**
         * Each nullable field adds 0 when null; the 31 multiplier chain matches the field order
         * compared in equals.
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + uri.hashCode()
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (textLink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "TeaserPage(imageUrl=$imageUrl, uri=$uri, tag=$tag, title=$title, subtitle=$subtitle, textLink=$textLink)"
    }

    /**
     * The default pagerState reads pages.size through a lambda, so the page count follows the list
     * it was created with. A null autoScrollDelay turns off the timed advance, while autoScroll is
     * only passed on to each card as its parallax flag.
     */
    @Composable
    fun HorizontalTeaserPager(
        pages: List<TeaserPage>,
        modifier: Modifier = Modifier,
        pagerState: PagerState = rememberPagerState(
            pageCount = { pages.size }
        ),
        autoScrollDelay: Long? = 5000,
        autoScroll: Boolean = false,
        onTeaserClick: (TeaserPage) -> Unit
    ) {
        // Auto-scrolling only continues while the pager rests exactly on a page
        val autoScrollActive by remember(pagerState) {
            // derivedStateOf makes readers change only when the boolean flips, not on every
            // fractional offset change during a drag or animation.
            derivedStateOf { pagerState.currentPageOffsetFraction == 0f }
        }
        val scope = rememberCoroutineScope()

        // Keyed on autoScrollActive, this effect restarts whenever the pager leaves or returns to
        // a resting position, so after each animated scroll settles a new delay begins and the
        // cycle repeats.
        LaunchedEffect(pagerState, autoScrollDelay, autoScrollActive) {
            if (autoScrollDelay != null && autoScrollActive) {
                // Delays below one second are raised to 1000 ms, so 300 becomes 1000 while the
                // 5000 default is unchanged.
                delay(autoScrollDelay.coerceAtLeast(1000L))
                // Runs in the composition scope rather than the effect's own scope, because the
                // scroll immediately makes the offset non-zero, which restarts and cancels this
                // effect and would otherwise cancel the animation too.
                scope.launch {
                    // Wraps to the start: with three pages, index 2 advances to 0 and index 0 to
                    // 1.
                    val nextPage = if (pagerState.currentPage == pages.lastIndex) 0 else pagerState.currentPage + 1
                    pagerState.animateScrollToPage(nextPage)
                }
            }
        }

        Box(modifier = modifier) {
            HorizontalPager(
                state = pagerState,
                Modifier.fillMaxSize()
            ) { page ->
                val data = pages[page]
                // The click handler captures this page's data, so the callback receives the
                // TeaserPage that was tapped.
                teaserCard(
                    imageUrl = data.imageUrl,
                    modifier = Modifier.fillMaxSize().clickable { onTeaserClick(data) },
                    tag = data.tag,
                    title = data.title,
                    subtitle = data.subtitle,
                    textLink = data.textLink,
                    parallax = autoScroll
                )
            }

            // Indicators are drawn only for two or more pages, along the bottom edge over the
            // cards.
            if (pages.size > 1) {
                AnimatedDotsIndicator.DrawIndicators(
                    pages.size,
                    pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)
                )
            }
        }
    }

    /**
     * The image fills the whole box; the text overlay is a separate child aligned to the bottom,
     * so the card's height comes from the modifier, not from the text.
     */
    @Composable
    fun teaserCard(
        imageUrl: String?,
        modifier: Modifier = Modifier,
        tag: String? = null,
        title: String? = null,
        subtitle: String? = null,
        textLink: String? = null,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Crop,
        alpha: Float = 1f,
        colorFilter: ColorFilter? = null,
        parallax: Boolean = false,
    ) {
        Box(modifier = modifier) {
            ImageComposables.UrlImage(
                url = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().parallax(parallax),
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
            Layout(
                content = {
                    teaserLayout(
                        tag,
                        title,
                        Modifier.fillMaxWidth().padding(start = spaceXLarge, end = spaceXLarge, bottom = 35.dp),
                        subtitle,
                        textLink
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .drawWithContent {
                        // The gradient appears only when title, subtitle or textLink has non-blank
                        // text; a tag alone gets none. It runs from transparent at the top of this
                        // layout's bounds to 80 percent black at its bottom.
                        if (!title.isNullOrBlank() || !subtitle.isNullOrBlank() || !textLink.isNullOrBlank()) {
                            drawRect(
                                brush = Brush.verticalGradient(
                                    colorStops = *arrayOf(
                                        0.0f to Color.Black.copy(alpha = 0.0f),
                                        1.0f to Color.Black.copy(alpha = 0.8f)
                                    )
                                )
                            )
                        }
                        // Drawing content after the rectangle keeps the text above the gradient.
                        drawContent()
                    }
            ) { measurables, constraints ->
                val placeables = measurables.map {
                    it.measure(constraints)
                }
                // teaserLayout emits a single root Column, so the first placeable is the whole
                // text block.
                val first = placeables.first()
                val width = constraints.maxWidth
                // Extra room above the text so the gradient fades in before it
                val calculated = (first.height * 1.2).toInt()
                val height = calculated.coerceAtMost(constraints.maxHeight)
                val availableSpace = height - first.height
                layout(width, height) {
                    // If maxHeight is below the text height the space is negative, and clamping to
                    // 0 keeps the text at the top instead of shifting it upward.
                    val yPosition = availableSpace.coerceAtLeast(0)
                    first.placeRelative(0, yPosition)
                }
            }
        }
    }

    @Composable
    private fun teaserLayout(
        tag: String?,
        title: String?,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        textLink: String? = null
    ) {
        // All text is white, so its contrast comes from the image or gradient behind it.
        val textColor = Color.White
        // The outer spacing separates the tag, title and subtitle group from textLink; the inner
        // group uses the smaller spaceTiny gap.
        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(spaceMedium)
        ) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(spaceTiny)
            ) {
                // Null fields are left out entirely, but blank strings still render here even
                // though the gradient check ignores them. The tag also gets a spaceSmall spacer in
                // addition to the group's spacing.
                if (tag != null) {
                    TextBadges.showStringWithIcon(text = tag)
                    FixedHeightSpacer(spaceSmall)
                }
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = textColor,
                        style = MaterialTheme.typography.h4Style()
                    )
                }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = textColor,
                        style = MaterialTheme.typography.body2Style()
                    )
                }
            }
            // The link text is styled only as underlined semibold body text; taps on it are
            // handled by whatever clickable modifier the card was given.
            if (textLink != null) {
                Text(
                    text = textLink,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    style = MaterialTheme.typography.body2Style().copy(
                        fontWeight = FontWeight.SemiBold,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    }
}
