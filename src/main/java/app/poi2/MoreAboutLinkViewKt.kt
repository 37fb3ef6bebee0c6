/*
 * Renders one contact or location link as a clickable text row with the link's icon, then a
 * full-width spacer; a click hands the link back through onLinkClick.
 */
package app.poi2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents

@Composable
fun MoreAboutLinkView(
    data: PoiMoreAboutLinkData,
    modifier: Modifier = Modifier,
    onLinkClick: (MoreAboutLink) -> Unit = {}
) {
    Column(modifier) {
        // The shown text depends on the subtype, and Map and Route both show the street. Adding a
        // MoreAboutLink subtype breaks compilation here until it is handled.
        val text = when (val link = data.link) {
            is MoreAboutLink.Map -> link.street
            is MoreAboutLink.Phone -> link.phoneNumber
            is MoreAboutLink.Route -> link.street
            is MoreAboutLink.Email -> link.email
        }

        ListComponents.sizedText(
            text = text,
            data = { data },
            leadingIcon = data.link.icon,
            onClick = { onLinkClick(data.link) },
            modifier = Modifier.fillMaxWidth()
        )

        ClubSpacer.showSpacer(modifier = Modifier.fillMaxWidth())
    }
}
