/*
 * Renders an animated top bar whose background, elevation, title visibility and status-bar
 * gradient all follow three flags: elevated, transparent and opaque. The render function derives a
 * transparency state from these flags and animates alpha and elevation from it. It then hands
 * those animated values to the title bar drawing component inside a header layout, and passes
 * extraContent as the header's content. The same background alpha goes to the navigation button,
 * the action slot and the bottom slot, so they fade together.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.testtags.TestTags
import app.ui.components.GradientOverlay
import app.ui.components.TitleBar as TitleBarComponent
import theme.titleEndPadding
import app.compose.support.HeaderContent
import app.compose.support.NavigationIcon
import theme.body1Style

object TitleBar {
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        elevated: Boolean = false,
        transparent: Boolean = false,
        title: String? = null,
        opaque: Boolean = false,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
        hideGradient: Boolean = false,
        onBackClick: () -> Unit = {},
        titleBarScope: @Composable ColumnScope.(Float) -> Unit = {},
        actions: @Composable (RowScope.(Float) -> Unit)? = {},
        extraContent: @Composable (Dp) -> Unit = {},
    ) {
        // Elevation animates from zero up to the component's innerPadding whenever elevated turns
        // true, and back down when it turns false.
        val elevationDp by animateDpAsState(if (elevated) TitleBarComponent.innerPadding else 0.dp, label = "elevation")
        // Elevated wins over transparent, so a transparent bar that becomes elevated gets a solid
        // background; the keyed remember rebuilds the derived state when either input changes.
        val isTransparent by remember(transparent, elevated) {
            derivedStateOf { transparent && !elevated }
        }
        // Background and gradient fade in opposite directions: a transparent bar has background 0
        // and gradient 0.4, any other bar has background 1 and gradient 0, so the gradient only
        // shows over a see-through bar.
        val backgroundAlpha by animateFloatAsState(if (isTransparent) 0f else 1f, label = "backgroundAlpha")
        val statusBarAlpha by animateFloatAsState(if (isTransparent) 0.4f else 0f, label = "statusBarAlpha")

        // The title is shown when elevated, or when the bar is neither opaque nor transparent
        val showElevationAsState by remember(elevated, opaque, isTransparent) {
            derivedStateOf {
                // Example: opaque true and elevated false hides the title; transparent true and
                // elevated false also hides it; with neither opaque nor transparent it shows.
                elevated || (!opaque && !isTransparent)
            }
        }

        HeaderContent(modifier = modifier, header = {
            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.Center) {
                // The animated values are passed as lambdas, so they are read each time the
                // component invokes them rather than once when this function runs.
                TitleBarComponent.drawTitleBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = {
                        AnimatedVisibility(showElevationAsState, modifier = Modifier.fillMaxWidth(), enter = fadeIn(), exit = fadeOut(), label = "TitleAnimatedVisibility") {
                            // A null title shows as empty text, kept to one line and cut with an
                            // ellipsis.
                            Text(
                                title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.fillMaxWidth().padding(end = titleEndPadding), style = MaterialTheme.typography.body1Style().copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    },
                    navigationIcon = if (navigationIcon != NavigationIcon.Hidden) {
                        { TitleBarComponent.drawNavigationButton(navigationIcon.iconId, navigationIcon.contentDescriptionId, progress = { backgroundAlpha }, onClick = onBackClick, testTag = TestTags.navigationBarButtonTag(navigationIcon.name.lowercase())) }
                    } else null,
                    actions = { actions?.invoke(this, backgroundAlpha) },
                    backgroundAlpha = { backgroundAlpha },
                    elevation = { elevationDp },
                    bottomContent = { titleBarScope(backgroundAlpha) }
                )
                // The gradient is a later Box child, so it is stacked above the bar; hideGradient
                // leaves it out entirely.
                if (!hideGradient) GradientOverlay.drawGradientBox(alpha = statusBarAlpha)
            }
        }, content = extraContent)
    }
}
