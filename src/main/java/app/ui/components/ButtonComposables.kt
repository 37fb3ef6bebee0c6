/*
 * Builds pill-shaped Material 3 elevated buttons in three sizes that all share one private layout
 * routine. Each public function fixes a ButtonSize, a line limit with ellipsis and, for the
 * on-image variant, its own colors, then passes its remaining parameters unchanged to
 * buttonContent. buttonContent picks a text style by size, disables the button while loading, and
 * stacks a spinner over a row holding an optional leading icon, the text and an optional trailing
 * icon. No state is kept; everything comes from parameters and the theme.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.modifier.hiddenWhen
import app.compose.support.ButtonSize
import app.compose.support.disabledSurfaceColor
import theme.buttonStyle
import theme.disabledBackground
import theme.disabledContentColor
import theme.smallButtonStyle

/**
 * Only the three size-specific functions are public, so every button built here goes through the
 * same buttonContent path.
 */
object ButtonComposables {

    /**
     * Color parameters default to the theme's primary and disabled colors; the disabled pair is
     * used whenever the button is not enabled, which includes the loading state.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("LongParameterList")
    @Composable
    private fun buttonContent(
        buttonSize: ButtonSize,
        text: String,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        icon: Painter? = null,
        trailingIcon: Painter? = null,
        backgroundColor: Color = MaterialTheme.colorScheme.primary,
        contentColor: Color = MaterialTheme.colorScheme.onPrimary,
        disabledBackgroundColor: Color = MaterialTheme.colorScheme.disabledBackground(),
        disabledContentColor: Color = MaterialTheme.colorScheme.disabledContentColor(),
        onClick: () -> Unit = {}
    ) {
        // Small and SmallOnImage share the small typography, while height, padding, icon size and
        // spacing still come from each ButtonSize.
        val style = when(buttonSize) {
            ButtonSize.Default -> MaterialTheme.typography.buttonStyle()
            ButtonSize.Small,
            ButtonSize.SmallOnImage -> MaterialTheme.typography.smallButtonStyle()
        }

        // Every variant gets the ripple configuration from disabledSurfaceColor(), whatever its
        // own colors are.
        CompositionLocalProvider(LocalRippleConfiguration provides disabledSurfaceColor()) {
            // The effective enabled flag is enabled && !isLoading; for example, enabled = true
            // with isLoading = true gives false, so clicks are ignored and the disabled colors
            // apply. The height is only a minimum, so multi-line text can make the button taller,
            // and a 50 percent corner radius gives fully rounded ends.
            ElevatedButton(
                onClick = onClick,
                modifier = modifier.defaultMinSize(minHeight = buttonSize.height),
                enabled = enabled.and(if (isLoading) false else true),
                shape = RoundedCornerShape(percent = 50),
                colors = ButtonColors(
                    containerColor = backgroundColor,
                    contentColor = contentColor,
                    disabledContainerColor = disabledBackgroundColor,
                    disabledContentColor = disabledContentColor
                ),
                contentPadding = PaddingValues(horizontal = buttonSize.horizontalPadding)
            ) {
                // The spinner sits over the row, which is hidden while loading.
                Box(contentAlignment = Alignment.Center) {

                    // The spinner is 18dp with a 2dp stroke for every size and uses the enabled
                    // contentColor, even though the button is disabled while it shows.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = contentColor,
                            strokeWidth = 2.dp
                        )
                    }

                    // Children are centered horizontally, and iconSpacing is placed only between
                    // children, so a button with text alone gets no extra gap.
                    Row(
                        modifier = Modifier.hiddenWhen(isLoading),
                        horizontalArrangement = Arrangement.spacedBy(
                            buttonSize.iconSpacing,
                            Alignment.CenterHorizontally
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Icons pass a null content description, which leaves the text as the only
                        // label.
                        if (icon != null) {
                            Icon(
                                painter = icon,
                                contentDescription = null,
                                modifier = Modifier.size(buttonSize.iconSize)
                            )
                        }

                        // Callers set maxLines and overflow: one line for both small variants and
                        // three for the default one, each cut off with an ellipsis.
                        Text(
                            text = text,
                            overflow = overflow,
                            maxLines = maxLines,
                            style = style
                        )

                        if (trailingIcon != null) {
                            Icon(
                                painter = trailingIcon,
                                contentDescription = null,
                                modifier = Modifier.size(buttonSize.iconSize)
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the theme's primary colors with a single line of text.
     */
    @Suppress("LongParameterList")
    @Composable
    fun smallButton(
        text: String,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        icon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {}
    ) {
        buttonContent(
            buttonSize = ButtonSize.Small,
            text = text,
            modifier = modifier,
            isLoading = isLoading,
            enabled = enabled,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            icon = icon,
            trailingIcon = trailingIcon,
            onClick = onClick
        )
    }

    @Suppress("LongParameterList")
    @Composable
    fun smallOnImageButton(
        text: String,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        icon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {}
    ) {
        // This is the only variant that overrides colors: a white background at 0.8 alpha with
        // black content, plus fixed disabled colors, none of which follow the theme.
        buttonContent(
            buttonSize = ButtonSize.SmallOnImage,
            text = text,
            modifier = modifier,
            isLoading = isLoading,
            enabled = enabled,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            icon = icon,
            trailingIcon = trailingIcon,
            backgroundColor = Color.White.copy(alpha = 0.8f),
            contentColor = Color.Black,
            disabledBackgroundColor = Color(0xCCBDBDBD),
            disabledContentColor = Color(0xFF757575),
            onClick = onClick
        )
    }

    @Suppress("LongParameterList")
    @Composable
    fun defaultButton(
        text: String,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        enabled: Boolean = true,
        icon: Painter? = null,
        trailingIcon: Painter? = null,
        onClick: () -> Unit = {}
    ) {
        // Allows up to three lines of text before the ellipsis, and the button grows past its
        // minimum height to fit them.
        buttonContent(
            buttonSize = ButtonSize.Default,
            text = text,
            modifier = modifier,
            isLoading = isLoading,
            enabled = enabled,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            icon = icon,
            trailingIcon = trailingIcon,
            onClick = onClick
        )
    }
}
