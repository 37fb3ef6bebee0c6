/*
 * Renders Compose rows and cards made of text, optional icons and an optional button, each wrapped
 * in ContentContainer.ContentWithModifier. showText and showCard only wrap plain strings into
 * AnnotatedString and delegate, so all layout lives in showAnnotatedText and showCardContent. The
 * caller's onClick goes to the container, and in cards also to the small button. No state is held;
 * every composable draws purely from its parameters.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import theme.chipBackground

/**
 * Jetpack Compose components for OCM-style UI.
 */
@Suppress("LongParameterList")
object OcmCard {

    /**
     * Wraps the string in an AnnotatedString with no styling so the plain and styled entry points
     * share one layout.
     */
    @Composable
    fun showText(
        text: String,
        modifier: Modifier = Modifier,
        preIcon: Int? = null,
        postIcon: Int? = null,
        onClick: () -> Unit = {},
    ) {
        val annotatedString = AnnotatedString(text = text)
        showAnnotatedText(
            text = annotatedString,
            modifier = modifier,
            preIcon = preIcon,
            postIcon = postIcon,
            onClick = onClick,
        )
    }

    /**
     * Lays out an optional leading icon, a single text line and an optional trailing icon, spaced
     * by spaceSmall inside spaceXLarge padding. Each icon present uses the text's plain string as
     * its content description, so with both icons set, a screen reader announces the label twice.
     */
    @Composable
    fun showAnnotatedText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        preIcon: Int? = null,
        postIcon: Int? = null,
        onClick: () -> Unit = {},
    ) {
        // onClick is handed to the container rather than to the Row, so the container decides the
        // tap area; the default empty lambda makes taps do nothing.
        ContentContainer.ContentWithModifier(modifier = modifier, onClick = onClick) {
            Row(
                modifier = Modifier.padding(spaceXLarge),
                horizontalArrangement = Arrangement.spacedBy(space = spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (null != preIcon) {
                    Icon(
                        painter = painterResource(preIcon),
                        contentDescription = text.text,
                        modifier = Modifier.size(24.dp),
                    )
                }

                // One line with ellipsis keeps the row's height set by the 24 dp icons and one
                // text line, however long the label is.
                TextComposables.showAnnotatedText(
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                if (postIcon != null) {
                    Icon(
                        painter = painterResource(postIcon),
                        contentDescription = text.text,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
    }

    /**
     * A null supertitle or title stays null through let, so that line is omitted from the card
     * rather than drawn empty.
     */
    @Composable
    fun showCard(
        supertitle: String?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        title: String? = null,
        imageRes: Int? = null,
        onClick: () -> Unit = {},
    ) {
        val supertitleText = supertitle?.let { AnnotatedString(it) }
        val titleText = title?.let { AnnotatedString(it) }

        showCardContent(
            supertitle = supertitleText,
            contentDescription = contentDescription,
            modifier = modifier,
            title = titleText,
            imageRes = imageRes,
            onClick = onClick,
        )
    }

    /**
     * Draws an optional image panel on the left and a column holding, in order, the supertitle,
     * the title and a button labelled with contentDescription, each shown only when non-null.
     */
    @Composable
    fun showCardContent(
        supertitle: AnnotatedString?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        title: AnnotatedString? = null,
        imageRes: Int? = null,
        onClick: () -> Unit = {},
    ) {
        ContentContainer.ContentWithModifier(modifier = modifier, onClick = onClick) {
            // IntrinsicSize.Min bounds the Row to its children's minimum intrinsic height, which
            // lets the image Box's fillMaxHeight match the text column instead of having no height
            // to fill.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The image panel is 108 dp wide with a 60 dp icon centred on the chipBackground
                // colour.
                if (imageRes != null) {
                    Box(
                        modifier = Modifier
                            .width(108.dp)
                            .fillMaxHeight()
                            .background(
                                MaterialTheme.colorScheme.chipBackground(),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(imageRes),
                            contentDescription = contentDescription,
                            modifier = Modifier.size(60.dp),
                        )
                    }
                }
                // weight(1f) gives the column all width left after the 108 dp panel, or the full
                // width when there is no image.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(spaceLarge),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (supertitle != null) {
                        TextComposables.showOverlineAnnotated(
                            supertitle,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // A spacer goes in only when something is already above, so the first visible
                    // element never has a leading gap; with only a title, none is added.
                    if (title != null) {
                        if (supertitle != null) {
                            FixedWidthSpacer(spaceTiny)
                        }
                        TextComposables.showLabelAnnotated(
                            title,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // contentDescription serves as both the button label and the image's
                    // accessibility text. The button receives the same onClick as the container,
                    // so either tap runs the same action.
                    if (contentDescription != null) {
                        if (supertitle != null || title != null) {
                            FixedWidthSpacer(spaceTiny)
                        }
                        ButtonComposables.smallButton(text = contentDescription, onClick = onClick)
                    }
                }
            }
        }
    }
}
