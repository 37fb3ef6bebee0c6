package app.dashboard.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.OcmTeasers
import app.teaser.Teaser

/** Sample data with a single placeholder teaser. */
private val defaultData =
    TeaserPagerData(
        teasers =
            listOf(
                Teaser(
                    image = Teaser.Image(url = ""),
                    title = null,
                    subtitle = null,
                    tag = null,
                    link = null,
                )
            ),
        key = "TeaserPager",
    )

/**
 * Horizontal pager rendering a row of [Teaser] cards from [data].
 *
 * @param modifier Modifier applied to the pager container.
 * @param pagerState State for pager, default is a [PagerState] instance that is remembered across
 *   recompositions. Allows advanced control of the pager such as page change animations.
 * @param onTap triggered when tapped
 */
@Composable
fun TeaserPager(
    data: TeaserPagerData,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState { data.teasers.size },
    onTap: (String) -> Unit = {},
) {
  // Each teaser becomes one page, in order, so the page count matches the default pagerState's
  // data.teasers.size.
  val items =
      data.teasers.map {
        // A teaser without a textLink gets an empty string, so onTap receives "" rather than null
        // for it, while accessibilityDescription stays null.
        OcmTeasers.TeaserPage(
            imageUrl = it.image.url,
            uri = it.link?.uri ?: "",
            tag = it.tag,
            title = it.title,
            subtitle = it.subtitle,
            textLink = it.link?.textLink,
        )
      }
  // Taps forward only the tapped page's textLink string to onTap.
  OcmTeasers.HorizontalTeaserPager(
      pages = items,
      modifier = modifier,
      pagerState = pagerState,
      onTeaserClick = { onTap(it.uri) },
  )
}
