/*
 * Builds a list of sample teasers once at file level and passes it to TeaserCarousel.carousel in a
 * full-width preview with spaceLarge content padding.
 */
package app.ui.preview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.core.ui.spaceLarge
import app.teaser.Teaser
import app.ui.components.TeaserCarousel

/**
 * The range 0..20 is inclusive, so it yields 21 teasers numbered 0 to 20 in their title, subtitle
 * and link text. They all share the same image url, and the fourth constructor argument is passed
 * by position as null.
 */
private val teasers = (0..20).map {
    Teaser(
        image = Teaser.Image(url = "https://picsum.photos/500/600"),
        title = "Teaser Title $it",
        subtitle = "Teaser Subtitle $it",
        null,
        link = Teaser.Link(textLink = "Teaser Link $it", uri = "Teaser Text"),
    )
}

@Composable
@Preview
@Suppress("FunctionName")
fun Teasers() {
    with(TeaserCarousel) {
        carousel(
            teasers = teasers,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(spaceLarge),
        )
    }

}
