/*
 * Draws a swipe-to-confirm slider. `Slide` measures its box, converts the sizes to pixels and
 * builds an `AnchoredDraggableState` with two anchors. It derives the end and text-visibility
 * flags from that state and animates the thumb's size and colour from them. `DrawSlider` then
 * draws the track, the thumb and the optional text and label from those values. Each anchor is the
 * x position of the thumb's right edge. Once the End anchor is reached, dragging is disabled,
 * `onSlided` has run, and the thumb grows to cover the whole track.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.core.ui.DrawableIds
import app.core.ui.spaceSmall
import theme.sliderBackground
import theme.sliderConfirmed
import theme.sliderLabel
import theme.sliderText
import kotlin.math.roundToInt

/**
 * SliderComponents
 * -----------------
 * Composables for the swipe slider component. The slider supports optional
 * shimmering text and a label, animated offsets, and dynamic sizing/coloring
 * once it reaches its end anchor.
 */
internal object SliderComponents {
    /**
     * Two-state anchors used by the draggable slider.
     */
    private enum class SliderAnchor { Start, End }

    /**
     * Renders a shimmering text label.
     */
    @Composable
    private fun ShowShimmerText(text: String, modifier: Modifier = Modifier) {
        // The infinite transition moves `gradientProgress` from 0 to 1 over 2000 ms, after a 1000
        // ms delay, then jumps back to 0 and repeats, so the bright band sweeps in one direction
        // only.
        val infiniteTransition = rememberInfiniteTransition(label = "gradientTransition")
        val gradientProgress by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    delayMillis = 1000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ), label = "gradientAnimation"
        )
        Box(modifier = modifier) {
            // Holds the measured text width in pixels, and the gradient spans from minus twice to
            // plus twice that width. For a width of 100, the gradient runs from x=-200 to x=200,
            // so the onPrimary stop sits at -200+400*progress. That puts it at the text's left
            // edge at progress 0.5 and its right edge at 0.75. Before the first measurement the
            // width is 0, so the gradient's start and end coincide.
            var textSize by remember { mutableFloatStateOf(0f) }
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .onSizeChanged { textSize = it.width.toFloat() },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.sliderText.copy(
                    brush = Brush.linearGradient(
                        gradientProgress - 0.25f to MaterialTheme.colorScheme.primary,
                        gradientProgress to MaterialTheme.colorScheme.onPrimary,
                        gradientProgress + 0.25f to MaterialTheme.colorScheme.primary,
                        start = Offset(-textSize * 2, 0f),
                        end = Offset(textSize * 2, 0f)
                    ),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }

    /**
     * Renders the hint label icon and text.
     */
    @Composable
    private fun ShowLabel(iconRes: Int, text: String, modifier: Modifier = Modifier) {
        // Centres the icon and text together as one group, with a `spaceSmall` gap between them;
        // the icon has no content description.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceSmall, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.sliderLabel
            )
        }
    }

    /**
     * Slider layout; manages dragging anchors, sizing, and color changes when
     * the end anchor is reached.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Slide(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(100),
        iconRes: Int = DrawableIds.sliderThumbIcon,
        labelIconRes: Int = DrawableIds.sliderLabelIcon,
        label: String? = null,
        text: String? = null,
        onSlided: () -> Unit = {}
    ) {
        // The constraints give `maxWidth` and `maxHeight`, which fix the anchor positions and the
        // thumb's expanded size; the width is at least 148 dp and the height is fixed at 60 dp.
        BoxWithConstraints(
            modifier = modifier
                .defaultMinSize(minWidth = 148.dp)
                .height(60.dp)
        ) {
            val thumbWidth = 68.dp
            val padding = 6.dp
            // Anchors and offsets are in pixels, so the dp sizes are converted with the current
            // density.
            val maxWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
            val paddingPx = with(LocalDensity.current) { padding.toPx() }
            val thumbWidthPx = with(LocalDensity.current) { thumbWidth.toPx() }
            // Worked example at density 1 with a 300 px width: the start anchor is 68+6=74, the
            // end anchor is 300-6=294, and the drag distance is 220. That makes the release
            // threshold 110 px.
            val startAnchor = remember(thumbWidthPx, paddingPx) { thumbWidthPx + paddingPx }
            val endAnchor = remember(maxWidthPx, paddingPx) { maxWidthPx - paddingPx }
            val dragDistance = remember(startAnchor, endAnchor) { endAnchor - startAnchor }
            // Wrapping `onSlided` lets the remembered draggable state always call the latest
            // lambda without being rebuilt when the caller passes a new one.
            val onConfirmValueChange by rememberUpdatedState(onSlided)
            // Remembered without keys, so it survives a rebuild of the draggable state. The
            // callback stays one-shot for as long as `Slide` stays in composition.
            var onSlidedInvoked by remember {
                mutableStateOf(value = false)
            }
            // A new state is built whenever the anchors change, for example on a width change, and
            // it starts again at Start. The velocity threshold of `Float.MAX_VALUE` means no fling
            // speed can pick the target. On release the target depends on the positional
            // threshold, half the drag distance, past which the thumb settles at End.
            val anchoredDraggableState = remember(startAnchor, endAnchor, dragDistance) {
                AnchoredDraggableState(
                    initialValue = SliderAnchor.Start,
                    anchors = DraggableAnchors {
                        SliderAnchor.Start at startAnchor
                        SliderAnchor.End at endAnchor
                    },
                    positionalThreshold = {
                        dragDistance / 2
                    },
                    velocityThreshold = { Float.MAX_VALUE },
                    snapAnimationSpec = spring(),
                    decayAnimationSpec = exponentialDecay(),
                    confirmValueChange = {
                        // The callback fires only once, the first time the end anchor is reached
                        if (it == SliderAnchor.End && !onSlidedInvoked) {
                            // `confirmValueChange` always returns true, so every anchor change is
                            // accepted; the flag only gates the callback.
                            onConfirmValueChange()
                            onSlidedInvoked = true
                        }
                        true
                    }
                )
            }
            // `derivedStateOf` makes readers recompose only when the boolean flips, not on every
            // pixel of drag.
            val isEnd by remember(anchoredDraggableState) {
                derivedStateOf {
                    anchoredDraggableState.currentValue == SliderAnchor.End
                }
            }
            // The text stays visible while the thumb's right edge is left of a third of the width.
            // With a 300 px width, it fades once the offset reaches 99 px.
            val showText by remember(anchoredDraggableState, maxWidthPx) {
                derivedStateOf {
                    anchoredDraggableState.offset < maxWidthPx * 0.33
                }
            }
            // At End the thumb widens from 68 dp to the full track width.
            val animatedSliderWidth by animateDpAsState(
                targetValue = if (isEnd) maxWidth else thumbWidth,
                label = "sliderWidth"
            )
            // Before End the thumb is inset by the padding at top and bottom (60-12=48 dp); at End
            // it takes the full height.
            val animatedSliderHeight by animateDpAsState(
                targetValue = if (isEnd) maxHeight else maxHeight - 2 * padding,
                label = "sliderHeight"
            )
            // The thumb turns to the confirmed colour only after the state has settled at End.
            val animatedSliderColor by animateColorAsState(
                targetValue = if (isEnd) {
                    MaterialTheme.colorScheme.sliderConfirmed
                } else {
                    MaterialTheme.colorScheme.primary
                },
                label = "sliderColor"
            )
            // The animated values are passed as lambdas, so the offset block reads them during
            // placement rather than when this call is made.
            DrawSlider(
                shape = shape,
                iconRes = iconRes,
                labelIconRes = labelIconRes,
                label = label,
                text = text,
                containerHeight = maxHeight,
                padding = padding,
                paddingPx = paddingPx,
                thumbWidthPx = thumbWidthPx,
                anchoredDraggableState = anchoredDraggableState,
                isEnd = isEnd,
                showText = showText,
                animatedSliderWidth = { animatedSliderWidth },
                animatedSliderHeight = { animatedSliderHeight },
                animatedSliderColor = { animatedSliderColor },
            )
        }
    }

    /**
     * Internal slider renderer: draggable track, moving thumb, and the
     * optional shimmer text and label.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun DrawSlider(
        shape: Shape,
        iconRes: Int,
        labelIconRes: Int,
        label: String?,
        text: String?,
        containerHeight: Dp,
        padding: Dp,
        paddingPx: Float,
        thumbWidthPx: Float,
        anchoredDraggableState: AnchoredDraggableState<SliderAnchor>,
        isEnd: Boolean,
        showText: Boolean,
        animatedSliderWidth: () -> Dp,
        animatedSliderHeight: () -> Dp,
        animatedSliderColor: () -> Color,
    ) {
        // The track fills the width and is the drag surface, so a drag anywhere on it moves the
        // thumb. Dragging is turned off once at End, so a confirmed slider cannot be dragged back.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.sliderBackground, shape)
                .anchoredDraggable(
                    state = anchoredDraggableState,
                    orientation = Orientation.Horizontal,
                    enabled = !isEnd
                )
        ) {
            // The shimmer text is drawn only when `text` is non-null, and it fades in and out with
            // `showText`.
            text?.let {
                AnimatedVisibility(
                    visible = showText,
                    modifier = Modifier.fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    ShowShimmerText(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
            // A value that oscillates between 0 and `paddingPx`, used as the idle bounce.
            val sliderAnimation = animateBounce(paddingPx)
            Box(
                modifier = Modifier
                    .offset {
                        // The thumb's right edge follows the drag offset; it bounces while at the start anchor
                        val offsetX = anchoredDraggableState.offset.roundToInt()
                        // x is the right-edge offset minus the thumb width, plus the padding at
                        // End, plus the bounce while the edge is at or left of the start anchor.
                        // Using the numbers above, at Start 74-68+0=6 puts the thumb one padding
                        // from the left, nudged right by up to 6 px more by the bounce. At End,
                        // 294-300+6=0, so the expanded thumb fills the track. y centres the thumb:
                        // (60-48)/2=6 dp.
                        IntOffset(
                            x = offsetX - animatedSliderWidth().roundToPx() +
                                (if (!isEnd) 0.dp else padding).roundToPx() +
                                (if (offsetX <= thumbWidthPx + paddingPx) sliderAnimation.value.roundToInt() else 0),
                            y = ((containerHeight.toPx() - animatedSliderHeight().toPx()) / 2).roundToInt()
                        )
                    }
                    .size(animatedSliderWidth(), animatedSliderHeight())
                    .background(animatedSliderColor(), shape)
            ) {
                // The thumb icon is removed at End, leaving room for the label.
                if (!isEnd)
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
            }
            // Drawn after the thumb so it sits on top of the expanded thumb; it fades in only at
            // End and only when `label` is non-null.
            label?.let {
                AnimatedVisibility(
                    visible = isEnd,
                    modifier = Modifier.fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    ShowLabel(
                        iconRes = labelIconRes,
                        text = label,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
        }
    }

    /**
     * Animates a subtle thumb bounce to invite user interaction.
     */
    @Composable
    private fun animateBounce(bounceDistance: Float): State<Float> {
        // Moves from 0 to `bounceDistance` over 750 ms with ease-in-out, waits 500 ms, then
        // reverses, repeating forever. The `State` is returned unread so the caller can read
        // `.value` inside its offset block.
        val infiniteTransition = rememberInfiniteTransition(label = "sliderBounceTransition")
        return infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = bounceDistance,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 750, delayMillis = 500, easing = EaseInOut),
                repeatMode = RepeatMode.Reverse
            ), label = "sliderBounceAnimation"
        )
    }
}
