/*
 * Lays out a fixed set of InfoCard variants in one padded column, so each mix of text length and
 * optional icons can be compared. The showText calls cover no icon, an end icon, a content icon
 * and both icons. They run first with a short label and then with a long placeholder paragraph.
 * The showCard calls cover a title and subtitle alone, then with an end icon, then with supporting
 * text, again in short and long forms.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.ui.components.InfoCard

@Composable
fun textStylesDemo() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge, spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
    ) {
        // Each of these short-label rows adds one more optional icon argument and leaves the
        // others at their defaults.
        InfoCard.showText("Öffnungszeiten")
        InfoCard.showText("Öffnungszeiten", endIconId = DrawableIds.sampleIcon)
        InfoCard.showText("Öffnungszeiten", contentIconId = DrawableIds.sampleIcon)
        // The content icon uses a different drawable from the end icon, so the two positions can
        // be told apart.
        InfoCard.showText("Öffnungszeiten", contentIconId = DrawableIds.alternateSampleIcon, endIconId = DrawableIds.sampleIcon)

        // The same four variants repeat here with long text, which wraps next to each icon
        // placement.
        InfoCard.showText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ")
        InfoCard.showText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", endIconId = DrawableIds.sampleIcon)
        InfoCard.showText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", contentIconId = DrawableIds.sampleIcon)
        InfoCard.showText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", contentIconId = DrawableIds.alternateSampleIcon, endIconId = DrawableIds.sampleIcon)
        // Each card gets a title and a subtitle, while endIconId and supportingText are optional
        // and added one at a time.
        InfoCard.showCard("Online Shop", "Jetzt online shoppen")
        InfoCard.showCard("Online Shop", "Jetzt online shoppen", endIconId = DrawableIds.cardEndIcon)
        InfoCard.showCard("Online Shop", "Jetzt online shoppen", supportingText = "Über 350 Premium- und Luxusmarken entdecken", endIconId = DrawableIds.cardEndIcon)
        // A long title and subtitle go through the same three card forms.
        InfoCard.showCard("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ")
        InfoCard.showCard("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", endIconId = DrawableIds.cardEndIcon)
        InfoCard.showCard("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", supportingText = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna ", endIconId = DrawableIds.cardEndIcon)
    }
}
