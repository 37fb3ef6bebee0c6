/*
 * Renders pill-shaped Material 3 text buttons in two public sizes that share one private builder.
 * smallTextButton and defaultTextButton only pick a ButtonSize and forward their arguments to
 * buttonContent. buttonContent maps that size to a typography style, minimum height, padding, icon
 * size and spacing. Loading exists only on the default variant: the small one has no isLoading
 * parameter, so its spinner never shows. All state is local to each composition, and the click
 * callback goes straight to the TextButton.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.support.ButtonSize
import app.compose.support.disabledSurfaceColor
import app.core.ui.withVisibilityAlpha
import theme.buttonStyle
import theme.smallButtonStyle

object ButtonComposables2 {
    /**
     * The small variant exposes maxLines and overflow but not isLoading, so buttonContent always
     * receives its default of false here.
     */
    @Composable
    fun smallTextButton(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        maxLines: Int = Int.Companion.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        leadingIcon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {},
    ) = buttonContent(
        size = ButtonSize.Small,
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick,
    )

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    /**
     * Text button with optional icons; shows a progress indicator over the label while loading.
     */
    private fun buttonContent(
        size: ButtonSize,
        text: String,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.Companion.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        leadingIcon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {},
    ) {
        // Clickable only while enabled and not loading.
        val isInteractiveState =
            remember(
                isLoading,
                enabled,
            ) { derivedStateOf { enabled && !isLoading } }
        // SmallOnImage shares the small text style, so it differs from Small only through the
        // height, padding and icon values that ButtonSize itself carries.
        val textStyle =
            when (size) {
                ButtonSize.Default -> MaterialTheme.typography.buttonStyle()
                ButtonSize.Small -> MaterialTheme.typography.smallButtonStyle()
                ButtonSize.SmallOnImage -> MaterialTheme.typography.smallButtonStyle()
            }

        // The ripple setting is provided only inside this block, so it applies to this button and
        // its content and to nothing else on screen.
        CompositionLocalProvider(
            LocalRippleConfiguration provides disabledSurfaceColor(),
        ) {
            // defaultMinSize only sets a floor when the incoming constraints leave room, so a
            // fixed height in the caller's modifier wins over size.height. A 50 percent corner
            // radius turns any height into a pill.
            TextButton(
                onClick = onClick,
                modifier = modifier.defaultMinSize(minHeight = size.height),
                enabled = isInteractiveState.value,
                shape = RoundedCornerShape(50),
                contentPadding = PaddingValues(horizontal = size.horizontalPadding),
            ) {
                // Box centers its children on top of each other and sizes to the larger one.
                // Because the Row stays composed while loading, the button keeps its label width
                // instead of shrinking to the 18 dp spinner.
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                    // spacedBy puts iconSpacing only between children that are present: with both
                    // icons there are two gaps, and with none the text sits alone. The group is
                    // centered when the button is wider than its content.
                    Row(
                        modifier = Modifier.withVisibilityAlpha(isLoading),
                        horizontalArrangement =
                            Arrangement.spacedBy(size.iconSpacing, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icons have no content description, so screen readers skip them and
                        // announce only the text label.
                        leadingIcon?.let {
                            Icon(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier.size(size.iconSize),
                            )
                        }
                        Text(
                            text = text,
                            overflow = overflow,
                            maxLines = maxLines,
                            style = textStyle,
                        )
                        trailingIcon?.let {
                            Icon(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier.size(size.iconSize),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The default variant supports loading but not maxLines or overflow, so its label can wrap to
     * any number of lines and is clipped rather than ellipsized.
     */
    @Composable
    fun defaultTextButton(
        text: String,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        leadingIcon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {},
    ) = buttonContent(
        size = ButtonSize.Default,
        text = text,
        modifier = modifier,
        isLoading = isLoading,
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick,
    )
}
