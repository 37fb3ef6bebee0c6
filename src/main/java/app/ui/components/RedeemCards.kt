/*
 * Builds both redeem cards on one private frame. The frame is a rounded column holding the tag, a
 * small title above the larger prompt, and then the caller's content. The on-site card wraps its
 * content in a full-width Box, can be clickable, and switches to a white ground for QR codes. The
 * online card passes its content straight through, with start-aligned text and the theme surface.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import theme.tagBackground
import theme.tagTextColor

/**
 * Cards that tell the user how to redeem a deal: a tag, a small subtitle and the instruction, above
 * the redeem content (a QR code, the sensor bar, a code and links).
 */
object RedeemCards {

    /** What the on-site card shows as its content. */
    enum class TagStyle { None, Hologram, QrCode }

    /**
     * isQrCodeStyle changes only the background; the content is still whatever the caller
     * supplies. The click modifier is added only for a non-null onClick, so without one the card
     * takes no taps.
     */
    @Composable
    fun RedeemCardOnsite(
        tag: String,
        title: String,
        prompt: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign = TextAlign.Start,
        onClick: (() -> Unit)? = null,
        isQrCodeStyle: Boolean = false,
        content: @Composable BoxScope.() -> Unit,
    ) {
        // A QR code needs a white ground to be scanned, whatever the theme.
        val background = if (isQrCodeStyle) Color.White else MaterialTheme.colorScheme.surface
        // The clickable is chained after the caller's modifier and before the frame's own clip,
        // background and padding, so the whole card including its padding responds to the tap.
        RedeemCardFrame(
            tag, title, prompt, textAlign,
            modifier.then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            background
        ) {
            // The Box gives on-site content BoxScope alignment. It fills the width and becomes a
            // single child of the frame's column.
            Box(modifier = Modifier.fillMaxWidth(), content = content)
        }
    }

    @Composable
    fun RedeemCardOnline(
        tag: String,
        title: String,
        prompt: String,
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit = {},
    ) {
        // Online cards always use start alignment and the theme surface, and this function offers
        // no click action.
        RedeemCardFrame(tag, title, prompt, TextAlign.Start, modifier, MaterialTheme.colorScheme.surface, content)
    }

    @Composable
    private fun RedeemCardFrame(
        tag: String,
        title: String,
        prompt: String,
        textAlign: TextAlign,
        modifier: Modifier,
        background: Color,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        // One 8 dp shape is used for both the clip and the background, so neither the background
        // nor the content draws past the rounded corners.
        val shape = RoundedCornerShape(8.dp)
        // padding comes after background, so the colour covers the padded area too. spacedBy puts
        // medium gaps between the tag, the text block and the content.
        Column(
            modifier = modifier
                .clip(shape)
                .background(background, shape)
                .padding(spaceLarge),
            verticalArrangement = Arrangement.spacedBy(spaceMedium),
        ) {
            // An empty tag (parking deals) shows no badge.
            if (tag.isNotEmpty()) {
                // The tag is a small label: 4 dp rounded corners, tag colours from the theme, and
                // small horizontal and tiny vertical padding.
                Text(
                    text = tag,
                    color = MaterialTheme.colorScheme.tagTextColor(),
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.tagBackground())
                        .padding(horizontal = spaceSmall, vertical = spaceTiny)
                )
            }
            // The title and prompt share their own inner column, so the gap between them is tiny
            // rather than the frame's medium gap.
            Column(verticalArrangement = Arrangement.spacedBy(spaceTiny)) {
                // fillMaxWidth is what lets textAlign take effect. Text that wraps its own width
                // has no spare room to be centred or end-aligned in.
                Text(
                    text = title,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = textAlign,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    text = prompt,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = textAlign,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The content comes last, after the tag and the texts.
            content()
        }
    }
}
