/*
 * Draws a full-width column holding a horizontal teaser pager built from five fixed pages. Tapping
 * a page opens that page's uri through the UriHandler of the current composition.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import app.core.ui.spaceLarge
import app.ui.components.OcmTeasers
import app.ui.components.OcmTeasers.TeaserPage
import kotlin.collections.listOf

/**
 * Takes no parameters, so every page and its text is fixed inside the function.
 */
@Composable
fun PromoBanner() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The handler is read inside composable content so that it comes from the current
        // composition. The bound reference passed as onTeaserClick below captures this instance.
        val uriHandler = LocalUriHandler.current
        // The pages drop their optional texts one step at a time. The first has every text, the
        // second lacks textLink, the third also lacks subtitle, and the fourth keeps only imageUrl
        // and uri. The fifth fills tag, title, subtitle and textLink with very long text. The
        // aspectRatio of 0.8333333 makes height equal width divided by that value, so a 300 dp
        // wide pager is about 360 dp tall.
        OcmTeasers.HorizontalTeaserPager(
            pages = listOf(
                TeaserPage(
                    imageUrl = "https://picsum.photos/500/601",
                    uri = "http://www.shop.example",
                    tag = "Tag",
                    title = "Wednesday Finest mindestens -60%",
                    subtitle = "auf alle Styles",
                    textLink = "Textlink"
                ),

                TeaserPage(
                    imageUrl = "https://picsum.photos/500/602",
                    uri = "http://www.shop.example",
                    tag = "Tag",
                    title = "Wednesday Finest mindestens -60%",
                    subtitle = "auf alle Styles",
                    textLink = null
                ),

                TeaserPage(
                    imageUrl = "https://picsum.photos/500/603",
                    uri = "http://www.shop.example",
                    tag = "Tag",
                    title = "Wednesday Finest mindestens -60%",
                    subtitle = null,
                    textLink = null
                ),

                TeaserPage(
                    imageUrl = "https://picsum.photos/500/604",
                    uri = "http://www.shop.example",
                    tag = null,
                    title = null,
                    subtitle = null,
                    textLink = null
                ),

                TeaserPage(
                    imageUrl = "https://picsum.photos/500/605",
                    uri = "http://www.shop.example",
                    tag = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                    title = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                    textLink = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua."
                )
            ),
            modifier = Modifier.fillMaxWidth().aspectRatio(0.8333333f),
            onTeaserClick = uriHandler::openUri
        )
    }
}

/**
 * This private overload takes a whole TeaserPage and calls the UriHandler's own string-based
 * openUri with the page's uri. It makes uriHandler::openUri usable as the per-page click handler.
 */
private fun UriHandler.openUri(item: TeaserPage) = openUri(item.uri)
