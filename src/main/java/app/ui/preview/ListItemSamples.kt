/*
 * Renders a preview gallery of list item variants from ListComponents, with a ClubSpacer gap after
 * each one, so a single screen shows one-line rows, two-line cards, left-right rows, switch rows
 * and article cards. The items are emitted directly with no wrapping container, so the calling
 * layout decides how they stack. One remembered InboxMessage supplies the text for every article
 * card. The two painters loaded at the top reach the two-line cards through lambdas that simply
 * return them. Every trailing, left or action slot is given an empty lambda.
 */
package app.ui.preview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds
import app.inbox.model.InboxMessage
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents

@Composable
fun ListItemsDemo() {
    // Both painters are loaded on each composition and captured by the icon lambdas below, while
    // sizedText is handed the raw DrawableIds values instead of painters.
    val leadingIcon = painterResource(DrawableIds.leadingIcon)
    val trailingIcon = painterResource(DrawableIds.trailingIcon)
    // remember keeps this single message across recompositions, so every article card reads the
    // same title, body and formatReceivedAt result rather than a new object built on each pass.
    val message =
        remember {
            InboxMessage(
                key = "",
                title = "Lorem ipsum",
                body =
                    "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor " +
                        "invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                changeTimeMillis = 1698224373,
            )
        }
    // The one-line rows come first: plain, then with a leading icon id, then with both leading and
    // trailing icon ids.
    ListComponents.textRow("ListItemOneLine") {}
    ClubSpacer.showSpacer()
    ListComponents.sizedText(
        title = "ListItemOneLine with icon",
        leadingIconId = DrawableIds.leadingIcon,
        trailingActionContent = {},
    )
    ClubSpacer.showSpacer()
    ListComponents.sizedText(
        title = "ListItemOneLine with two icons",
        leadingIconId = DrawableIds.leadingIcon,
        trailingIconId = DrawableIds.trailingIcon,
        trailingActionContent = {},
    )
    ClubSpacer.showSpacer()
    // The titledCard variants differ only in which of helpText, icon and trailingIcon they pass,
    // and leaving out helpText gives the without-subline cases.
    ListComponents.titledCard(
        title = "ListItemTwoLine",
        helpText = "Helptext",
        trailingActionContent = {},
    )
    ClubSpacer.showSpacer()
    ListComponents.titledCard(
        title = "ListItemTwoLine with icon",
        helpText = "Helptext",
        trailingActionContent = {},
        icon = { leadingIcon },
    )
    ClubSpacer.showSpacer()
    ListComponents.titledCard(
        title = "ListItemTwoLine With two Icons",
        helpText = "Helptext",
        trailingActionContent = {},
        icon = { leadingIcon },
        trailingIcon = { trailingIcon },
    )
    ClubSpacer.showSpacer()
    ListComponents.titledCard(
        title = "ListItemTwoLine without subline",
        trailingActionContent = {},
        icon = { leadingIcon },
        trailingIcon = { trailingIcon },
    )
    ClubSpacer.showSpacer()
    // A title far longer than one line with no subline, followed by a card that pairs an equally
    // long title with a long subline, so both overflow cases can be compared.
    ListComponents.titledCard(
        title = "ListItemTwoLine Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long " +
            "Long Long without subline",
        trailingActionContent = {},
        icon = { leadingIcon },
        trailingIcon = { trailingIcon },
    )
    ClubSpacer.showSpacer()
    ListComponents.titledCard(
        title = "ListItemTwoLine Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long Long " +
            "Long Long",
        helpText = "Subline Subline Subline Subline Subline Subline Subline Subline Subline Subline Subline Subline " +
            "Subline Subline Subline Subline ",
        trailingActionContent = {},
    )
    ClubSpacer.showSpacer()
    // Of the three leftRightRowComposable rows, the first and third pass a thickness taken from
    // LabelPreviews and the second leaves it out, while the third puts long text on both sides.
    ListComponents.leftRightRowComposable(
        leftTitle = "Left Aligned",
        rightTitle = "With icon",
        leftContent = {},
        thickness = LabelPreviews.labelPreview,
    )
    ClubSpacer.showSpacer()
    ListComponents.leftRightRowComposable(
        leftTitle = "Text",
        rightTitle = "Without icon",
        leftContent = {},
    )
    ClubSpacer.showSpacer()
    ListComponents.leftRightRowComposable(
        leftTitle = "Left aligned too long text",
        rightTitle = "Right aligned too long text",
        leftContent = {},
        thickness = LabelPreviews.secondLabelPreview,
    )
    ClubSpacer.showSpacer()
    // Switch rows, with a short title first and then a long one, to show the title next to the
    // action slot at both lengths.
    ListComponents.titledRow(
        title = "ListItemWithSwitch",
        actionContent = {},
    )
    ClubSpacer.showSpacer()
    ListComponents.titledRow(
        title =
            "ListItemWithSwitch - Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy" +
                " eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
        actionContent = {},
    )
    ClubSpacer.showSpacer()
    // Only this article card is wrapped in SwipeToDelete, which is stretched to full width, and
    // its description is the long message body.
    ListComponents.SwipeToDelete(
        modifier = Modifier.fillMaxWidth(),
        content = {
            ListComponents.articleCard(
                date = Unit,
                id = "0",
                time = message.title,
                title = message.formatReceivedAt(),
                description = message.body,
                imageUrl = "https://picsum.photos/200/200",
            )
        },
    )
    ClubSpacer.showSpacer()
    // The remaining article cards vary three inputs: description is either the short title or the
    // long body, imageUrl is either set or null, and isCitizenTransport is false on every card
    // except the last.
    ListComponents.articleCard(
        date = Unit,
        id = "0",
        time = message.title,
        title = message.formatReceivedAt(),
        description = message.title,
        imageUrl = "https://picsum.photos/200/200",
        isCitizenTransport = false,
    )
    ClubSpacer.showSpacer()
    ListComponents.articleCard(
        date = Unit,
        id = "0",
        time = message.body,
        title = message.formatReceivedAt(),
        description = message.body,
        imageUrl = "https://picsum.photos/200/200",
        isCitizenTransport = false,
    )
    ClubSpacer.showSpacer()
    // With imageUrl null, these two cards show the layout without a picture, again with short and
    // then long text.
    ListComponents.articleCard(
        date = Unit,
        id = "0",
        time = message.title,
        title = message.formatReceivedAt(),
        description = message.title,
        imageUrl = null,
        isCitizenTransport = false,
    )
    ClubSpacer.showSpacer()
    ListComponents.articleCard(
        date = Unit,
        id = "0",
        time = message.body,
        title = message.formatReceivedAt(),
        description = message.body,
        imageUrl = null,
        isCitizenTransport = false,
    )
    ClubSpacer.showSpacer()
    // This is the only card with isCitizenTransport set to true, and it keeps both an image and
    // the body as its description.
    ListComponents.articleCard(
        date = Unit,
        id = "0",
        time = message.title,
        title = message.formatReceivedAt(),
        description = message.body,
        imageUrl = "https://picsum.photos/200/200",
        isCitizenTransport = true,
    )
}
