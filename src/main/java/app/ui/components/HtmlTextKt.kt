/*
 * Provides two text helpers: one maps taps on laid-out text to character offsets, and the other
 * caps the font scale that a subtree sees. For taps, BasicText stores each new layout in
 * remembered state. The tap detector then reads that layout to turn a touch position into an
 * offset for the caller.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density

/**
 * Text with inline content that reports the offset of the tapped character to [onClick].
 *
 * NOTE: Currently doesn't support links or other annotation interactions.
 */
@Composable
internal fun ClickableTextWithInlineContent(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (offset: Int) -> Unit = {}
) {
    // Stays null until the first layout pass, so any tap that arrives before then is ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Reading this delegate gives the latest onClick passed in. Because it is also the
    // pointerInput key, a new onClick restarts the tap detector.
    val currentOnClick by rememberUpdatedState(onClick)

    // Taps are mapped to character offsets through the last text layout
    val pressIndicator = Modifier.pointerInput(currentOnClick) {
        detectTapGestures(onTap = { pos ->
            val layout = layoutResult.value
            if (layout != null) {
                // getOffsetForPosition returns the character offset closest to the tap position in
                // the stored layout.
                currentOnClick(layout.getOffsetForPosition(pos))
            }
        })
    }

    BasicText(
        text = text,
        modifier = modifier then pressIndicator,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        inlineContent = inlineContent
    )
}

/**
 * Provides [content] with the current density whose font scale is capped at [maxFontScale].
 */
@Composable
internal fun FontScaleLimited(maxFontScale: Float, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Pixel density is kept and only fontScale is capped, so sp text stops growing while dp sizes
    // are unaffected. For example, a system scale of 1.5 with maxFontScale 1.3 gives 1.3, while a
    // scale of 1.0 stays 1.0.
    CompositionLocalProvider(
        LocalDensity provides Density(density.density, density.fontScale.coerceAtMost(maxFontScale))
    ) {
        content()
    }
}
