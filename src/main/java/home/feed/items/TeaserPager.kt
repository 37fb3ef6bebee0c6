/*
 * Maps the pager data's teasers to teaser pages and shows them in a horizontal pager. Clicking a
 * page reports its link uri to the caller. The pages and the click wrapper are remembered, so they
 * are rebuilt only when their inputs change.
 */
package home.feed.items

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.OcmTeasers
import app.ui.components.OcmTeasers.TeaserPage
import app.teaser.Teaser

/**
 * Sample data for previews: one teaser whose fields after the image are all null.
 */
val previewData = TeaserPagerData(
    predefinedTeasers = listOf(
        Teaser(Teaser.Image(""), null, null, null, null),
    ),
    key = "TeaserPager",
)

@Composable
fun TeaserPager(
    data: TeaserPagerData,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState { data.teasers.size },
    onClick: (String) -> Unit = {},
) {
    // The mapping runs again only when the teasers list changes by equality.
    val pages = remember(data.teasers) {
        data.teasers.map {
            TeaserPage(
                imageUrl = it.image.url,
                uri = it.link?.uri ?: "",
                tag = it.tag,
                title = it.title,
                subtitle = it.subtitle,
                textLink = it.link?.textLink,
            )
        }
    }

    // remember on onClick
    val onPageClick = remember(onClick) {
        { page: TeaserPage ->
            onClick(page.uri)
        }
    }

    OcmTeasers.HorizontalTeaserPager(
        pages = pages,
        modifier = modifier,
        pagerState = pagerState,
        onTeaserClick = onPageClick
    )
}
