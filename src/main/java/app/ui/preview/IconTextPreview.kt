/*
 * Stacks six TextHeader samples in a padded, centred column, all using the same preview icon. The
 * label, overline and headline variants appear first at IconSize.Small and then again at
 * IconSize.Large. The headline samples carry long placeholder paragraphs that give several lines
 * of text beside the icon, while the label and overline samples stay short.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.TextHeader
import app.ui.components.TextHeader.IconSize
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.DrawableIds

@Composable
fun IconTextPreview() {
    // Items are spaced by spaceMedium and centred horizontally, inside a spaceSmall side inset and
    // a spaceLarge top and bottom inset.
    Column(
        modifier = Modifier.padding(horizontal = spaceSmall, vertical = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextHeader.label(
            text = "Default Small Icon text component with less text. Icon text component with less text. ",
            icon = DrawableIds.previewIcon,
            size = IconSize.Small,
        )
        // The overline variant takes its overline string as a separate argument from the body
        // text.
        TextHeader.overline(
            text = "Overline Small Icon text component with less text and overline.",
            overline = "Overline",
            icon = DrawableIds.previewIcon,
            size = IconSize.Small,
        )
        TextHeader.headline(
            text = "Headline Small Icon text component with a lot of text and headline. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores.",
            headline = "Headline",
            icon = DrawableIds.previewIcon,
            size = IconSize.Small,
        )
        // From here the same three variants repeat with IconSize.Large in the same order, so each
        // Large sample lines up with its Small counterpart above.
        TextHeader.label(
            text = "Default Large Icon text component with less text. Icon text component with less text. ",
            icon = DrawableIds.previewIcon,
            size = IconSize.Large,
        )
        TextHeader.overline(
            text = "Overline Large Icon text component with less text and overline.",
            overline = "Overline",
            icon = DrawableIds.previewIcon,
            size = IconSize.Large,
        )
        TextHeader.headline(
            text = "Headline Large Icon text component with a lot of text and headline. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores.",
            headline = "Headline",
            icon = DrawableIds.previewIcon,
            size = IconSize.Large,
        )
    }
}
