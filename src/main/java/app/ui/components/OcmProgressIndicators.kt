/*
 * Compose building blocks for showing progress: a themed spinner, a rounded linear bar that
 * animates toward a points total, and a caption that steps through a list of messages on a timer.
 * ClubPoints keeps an Animatable whose whole-number part feeds a derived fraction that the bar
 * draws. Text keeps an index in state, shows the matching string through AnimatedContent, and
 * advances that index from a coroutine.
 */
package app.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.body1Style
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

typealias ProgressIndicators = OcmProgressIndicators

object OcmProgressIndicators {

    @Composable
    fun ProgressBar(modifier: Modifier = Modifier) {
        CircularProgressIndicator(
            modifier = modifier,
            color = MaterialTheme.colorScheme.secondary,
            strokeWidth = ProgressIndicatorDefaults.CircularStrokeWidth,
        )
    }

    @Composable
    fun ClubPoints(
        points: Int,
        maxPoints: Int,
        modifier: Modifier = Modifier,
        progressColor: Color = MaterialTheme.colorScheme.primary,
        trackColor: Color = progressColor.copy(alpha = 0.2f),
        strokeWidth: Dp = 12.dp,
        levelSize: Int = 0,
        onLevelChange: (Int) -> Unit = {},
    ) {
        // Remembered without a key, so it starts at levelSize once and a later levelSize does not
        // reset it.
        val animatedValue = remember { Animatable(levelSize.toFloat()) }
        // Truncates the animated float, so 37.8 shows as level 37 and the bar moves in whole-point
        // steps.
        val level = remember(animatedValue) { derivedStateOf { animatedValue.value.toInt() } }
        // The divisor is raised to at least 1 so a zero maxPoints cannot divide by zero; level 50
        // of 200 gives 0.25, and level 250 clamps to 1.
        val progress = remember(level, maxPoints) {
            derivedStateOf {
                (level.value.toFloat() / maxPoints.coerceAtLeast(1))
                    .coerceIn(0f, 1f)
            }
        }
        // Lets the effect call the newest callback without restarting when only the lambda
        // changes.
        val currentOnLevelChange by rememberUpdatedState(onLevelChange)

        // Restarts on each new points value, cancelling any running animation so the next one
        // starts from the current value. The callback fires at once with the target, before the
        // 500 ms delay and 1000 ms tween.
        LaunchedEffect(points) {
            currentOnLevelChange(points)
            animatedValue.animateTo(
                targetValue = points.toFloat(),
                animationSpec = tween (
                    durationMillis = 1000,
                    delayMillis = 500
                )
            )
        }

        BoxWithConstraints(modifier = modifier) {
            val currentProgress = progress.value
            // Keep at least half the stroke width filled so the rounded cap stays visible
            val visibleProgress = remember(currentProgress) {
                // Dp divided by Dp yields a plain fraction: a 12 dp stroke on a 300 dp bar gives a
                // floor of 0.02, so even zero progress draws a dot.
                progress.value.coerceAtLeast(strokeWidth / 2 / maxWidth)
            }
            LinearProgressIndicator(
                progress = { visibleProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(strokeWidth),
                color = progressColor,
                trackColor = trackColor,
                strokeCap = StrokeCap.Round,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )
        }
    }

    /**
     * Forwards to Text with looping off and no completion callback.
     */
    @Composable
    fun showText(
        text: List<String>,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = MaterialTheme.typography.body1Style(),
        duration: Long = 2000L,
    ) = Text(text, modifier, textStyle, duration)

    @Composable
    fun Text(
        text: List<String>,
        modifier: Modifier = Modifier,
        style: TextStyle = MaterialTheme.typography.body1Style(),
        duration: Long = 2000L,
        loop: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        // An empty list draws nothing and starts no timer.
        if (text.isEmpty())
            return

        // The index returns to 0 whenever a different list arrives.
        val show = remember(text) { mutableIntStateOf(0) }

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The new line slides up from twice its height while fading in, as the old one fades
            // out.
            AnimatedContent(
                targetState = show.intValue,
                transitionSpec = {
                    (slideInVertically { it * 2 } + fadeIn()) togetherWith fadeOut() using SizeTransform(clip = false)
                },
                contentAlignment = Alignment.Center,
                label = "OcmProgressIndicators.Text",
            ) { ref ->
                androidx.compose.material3.Text(
                    text = if (ref in text.indices)
                        text[ref]
                    else "",
                    textAlign = TextAlign.Center,
                    style = style
                )
            }
        }
        // With 3 items and 2000 ms, the index becomes 1 at 2 s and 2 at 4 s; at 6 s it wraps to 0
        // when looping, otherwise onComplete runs and the loop ends.
        LaunchedEffect(text, duration, loop, onComplete) {
            while (isActive) {
                delay(duration)
                // Using >= makes a one-item list count as finished after the first delay.
                val last = show.intValue >= text.size - 1
                if (last) {
                    if (loop) {
                        show.intValue = 0
                        continue
                    }
                    onComplete()
                    break
                }
                show.intValue += 1
            }
        }
    }
}
