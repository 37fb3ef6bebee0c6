/*
 * Lays out a centred column of image card samples. Two rows of overlay cards sit under a large
 * heading, followed by a row of four thumbnails and a row of three captioned cards under a small
 * heading. Every card gets Modifier.weight(1f), so the cards in a row share its width equally once
 * the spacing is taken out. The remote cards load from URLs of different image sizes, including
 * ones that cannot load, so success, error and long-label cases appear side by side.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceTiny
import app.ui.components.ImageCards
import app.ui.components.TextComposables

@Composable
fun LogoCardsDemo() {
    // The padding surrounds the whole sample, and the 8 dp spacing applies between all children,
    // headings and rows alike.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = spaceLarge,
                    vertical = spaceMedium,
                ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComposables.showSubtitleText("LogoCard large")

        // Large overlay cards are placed in pairs with spaceLarge between them, and equal weights
        // give the 400 by 200 and 600 by 200 sources the same card width.
        Row(horizontalArrangement = Arrangement.spacedBy(spaceLarge)) {
            ImageCards.showOverlayCard(
                data = "https://picsum.photos/400/200",
                modifier = Modifier.weight(1f),
                text = "400 * 200",
            )

            ImageCards.showOverlayCard(
                data = "https://picsum.photos/600/200",
                modifier = Modifier.weight(1f),
                text = "600 * 200",
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(spaceLarge)) {
            // The host in this URL differs from the working ones and the card is labelled Error,
            // so it shows the failed-load state next to a card whose label is one long unbroken
            // word.
            ImageCards.showOverlayCard(
                data = "https://picsussm.photos/100/100",
                modifier = Modifier.weight(1f),
                text = "Error",
            )

            ImageCards.showOverlayCard(
                data = "https://picsum.photos/400/200",
                modifier = Modifier.weight(1f),
                text = "overflowoverflowoverflowoverflowoverflow",
            )
        }

        TextComposables.showSubtitleText("LogoCard small")
        // The thumbnail row fills the width and uses the tighter spaceTiny gap, so each of the
        // four thumbnails gets a quarter of what is left after the three gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceTiny),
        ) {
            ImageCards.showThumbnail(
                data = "https://picsum.photos/400/200",
                modifier = Modifier.weight(1f),
            )

            ImageCards.showThumbnail(
                data = "https://picsum.photos/600/200",
                modifier = Modifier.weight(1f),
            )

            ImageCards.showThumbnail(
                data = "https://picsum.photos/100/100",
                modifier = Modifier.weight(1f),
            )

            // Unreachable host to show the error state
            ImageCards.showThumbnail(
                data = "https://picsum.photssos/800/400",
                modifier = Modifier.weight(1f),
            )
        }

        // Captioned cards take drawable resource ids from DrawableIds instead of URLs, giving
        // three local images at equal widths.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceTiny),
        ) {
            ImageCards.showCaptioned(
                resId = DrawableIds.logoExampleOne,
                modifier = Modifier.weight(1f),
            )

            ImageCards.showCaptioned(
                resId = DrawableIds.logoExampleTwo,
                modifier = Modifier.weight(1f),
            )

            ImageCards.showCaptioned(
                resId = DrawableIds.logoExampleThree,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
