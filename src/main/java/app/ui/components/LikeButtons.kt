/*
 * Renders a like/unlike toggle in two visual styles that throttle taps the same way. Each variant
 * picks its label and icon from highlighted and keeps a remembered disabled flag. A tap sets the
 * flag, launches a coroutine that waits delayTime and then resets the flag from enabled, and then
 * calls the caller's onClick. Both turn off the Material minimum touch-target size so the buttons
 * can be drawn smaller than it.
 */
package app.ui.components

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import kotlinx.coroutines.launch

object LikeButtons {
    /**
     * Draws the variant shown over an image; when highlighted is true the label offers unlike and
     * the icon is filled.
     */
    @Composable
    fun OnImage(
        highlighted: Boolean = false,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        delayTime: Long = 1000L,
        onClick: () -> Unit = { }
    ) {
        // Takes its first value from enabled at first composition; after that only the click
        // handler and its coroutine write it.
        var disabled by remember { mutableStateOf(!enabled) }
        // The scope belongs to this composition, so a pending re-enable is cancelled if the button
        // leaves composition.
        val coroutineScope = rememberCoroutineScope()
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides Dp.Unspecified
        ) {
            ButtonComposables.smallOnImageButton(
                text = stringResource(if (highlighted) StringIds.unlike else StringIds.like),
                modifier = modifier,
                enabled = !disabled,
                icon = painterResource(if (highlighted) DrawableIds.likeFilled else DrawableIds.likeOutlined),
                onClick = {
                    // Block repeated taps until the delay has passed
                    disabled = true
                    coroutineScope.launch {
                        // Negative delays are clamped, so a delayTime of -500 waits 0 ms.
                        kotlinx.coroutines.delay(delayTime.coerceAtLeast(0L))
                        // Follows enabled rather than always being true, so a button given enabled
                        // = false stays disabled.
                        disabled = !enabled
                    }
                    onClick()
                }
            )
        }
    }

    /**
     * Same behaviour as OnImage, drawn with ButtonComposables.smallButton.
     */
    @Composable
    fun OnSurface(
        highlighted: Boolean = false,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        delayTime: Long = 1000L,
        onClick: () -> Unit = { }
    ) {
        var disabled by remember { mutableStateOf(!enabled) }
        val coroutineScope = rememberCoroutineScope()
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides Dp.Unspecified
        ) {
            // Only this call differs from OnImage.
            ButtonComposables.smallButton(
                text = stringResource(if (highlighted) StringIds.unlike else StringIds.like),
                modifier = modifier,
                enabled = !disabled,
                icon = painterResource(if (highlighted) DrawableIds.likeFilled else DrawableIds.likeOutlined),
                onClick = {
                    // Block repeated taps until the delay has passed
                    disabled = true
                    coroutineScope.launch {
                        kotlinx.coroutines.delay(delayTime.coerceAtLeast(0L))
                        disabled = !enabled
                    }
                    onClick()
                }
            )
        }
    }
}
