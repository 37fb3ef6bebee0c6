/*
 * Draws a club membership header. showHeader paints an optional solid background with a diagonal
 * gradient multiplied over it, adds an optional tinted logo and a large spacer, then runs the
 * caller's content. Status shows the current level name. When the level is not valid now, it shows
 * only one text line; otherwise it animates a point count from pointsStart to pointsCurrent,
 * beside a progress indicator. onLevelAnimated goes to two places: the effect calls it with the
 * target points before animating, and the progress indicator gets it as onLevelChange.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.UserLevel
import app.account.isValidNow
import app.account.nextLevelText
import app.account.validityText
import app.core.ui.R
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.FixedHeightSpacer
import app.core.ui.FixedWidthSpacer
import app.core.ui.withTestTag

object ClubHeader {

    @Composable
    fun Status(
        userLevel: UserLevel,
        modifier: Modifier = Modifier,
        pointsStart: Int = 0,
        onLevelAnimated: (Int) -> Unit = {},
    ) {
        // Recomputed only when userLevel is no longer equal to the remembered key.
        val levelName = remember(userLevel) { userLevel.validityText() }
        // Keyed on validTo alone, so a change to any other field of userLevel keeps the earlier
        // text.
        val validTo = remember(userLevel.validTo) { userLevel.nextLevelText() }
        Column(
            modifier = modifier,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                TextComposables.showBodyText(
                    text = stringResource(R.string.score_current, userLevel.levelName),
                    modifier = Modifier.alignByBaseline(),
                )
                // The extra text appears only for a level with no next level and a set validTo.
                if (userLevel.nextLevelName == null && userLevel.validTo != null) {
                    FixedWidthSpacer(width = spaceSmall)
                    TextComposables.showText(
                        text = validTo,
                        modifier = Modifier.alignByBaseline(),
                    )
                }
            }
            FixedHeightSpacer(height = spaceMedium)
            // A level that is not valid now gets no progress bar or counter, only levelName.
            if (!userLevel.isValidNow()) {
                TextComposables.showText(text = levelName)
            } else {
                // Not keyed, so the Animatable keeps its value across recompositions, and a later
                // change to pointsStart does not reset it.
                val level = remember { Animatable(pointsStart.toFloat()) }
                // Truncates the float so the counter text only changes on whole numbers: 41.7
                // shows as 41.
                val displayedPoints = remember(level) { derivedStateOf { level.value.toInt() } }
                // Lets the running effect call the newest callback without restarting when the
                // lambda changes.
                val animatedCallback = rememberUpdatedState(onLevelAnimated)
                // Restarts whenever pointsCurrent changes, which cancels the running animation;
                // animateTo then continues from the current value. With pointsStart 0 and
                // pointsCurrent 120, the counter waits 500 ms and then climbs to 120 over 1000 ms.
                LaunchedEffect(userLevel.pointsCurrent) {
                    animatedCallback.value.invoke(userLevel.pointsCurrent)
                    level.animateTo(
                        targetValue = userLevel.pointsCurrent.toFloat(),
                        animationSpec = tween(
                            durationMillis = 1000,
                            delayMillis = 500,
                        ),
                    )
                }
                // The indicator gets the raw points rather than the animated value, so its
                // movement does not depend on the level Animatable.
                OcmProgressIndicators.ClubPoints(
                    userLevel.pointsCurrent,
                    userLevel.pointsMax,
                    Modifier.fillMaxWidth(),
                    Color.White,
                    levelSize = pointsStart,
                    onLevelChange = onLevelAnimated,
                )
                FixedHeightSpacer(height = spaceSmall)
                TextComposables.showText(
                    text = stringResource(
                        R.string.detail_progress,
                        displayedPoints.value,
                        userLevel.pointsMax,
                    ),
                )
                FixedHeightSpacer(height = spaceMedium)
                TextComposables.showText(text = levelName)
            }
        }
    }

    // Diagonal shading laid over the header background
    private fun gradientBrush(offsetStart: Offset, offsetEnd: Offset): Brush {
        // Under Multiply, the white end leaves the background as it is, while the dark start
        // darkens it.
        return Brush.linearGradient(
            0.0f to Color.Black.copy(alpha = 0.2f),
            0.75f to Color.White.copy(alpha = 0.15f),
            1.0f to Color.White,
            start = offsetStart,
            end = offsetEnd,
        )
    }

    @Composable
    fun showHeader(
        backgroundColor: Color? = null,
        modifier: Modifier = Modifier,
        logoTint: Color? = null,
        scrollOffset: () -> Float = { 0f },
        logo: Painter? = null,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        val backgroundModifier = if (backgroundColor != null) {
            // The rectangles use the size measured at draw time, so the shading always spans the
            // whole header.
            Modifier.drawBehind {
                drawRect(color = backgroundColor)
                drawRect(
                    brush = gradientBrush(Offset(0f, size.height), Offset(size.width, 0f)),
                    blendMode = BlendMode.Multiply,
                )
            }
        } else {
            Modifier
        }
        // The background comes before the caller's modifier, so any padding the caller adds lies
        // inside the painted area.
        Column(
            modifier = Modifier.then(backgroundModifier).then(modifier),
        ) {
            // Without a logo, the large spacer still comes before the content.
            logo?.let {
                ImageComposables.PainterImage(
                    it,
                    null,
                    Modifier.height(44.dp).withTestTag("club-logo"),
                    Alignment.CenterStart,
                    ContentScale.Fit,
                    colorFilter = logoTint?.let { tint -> ColorFilter.tint(tint) },
                )
            }
            FixedHeightSpacer(height = spaceLarge)
            content()
        }
    }
}
