/*
 * Plays raw-resource Lottie animations in three ways: a one-shot player that waits before
 * starting, a tintable overlay whose frame the caller drives, and a looping background.
 * renderDefault fixes the size and forwards to renderLottie, which loads the composition itself
 * and starts playback when a coroutine delay ends.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.delay

object LottieAnimations {
    @Composable
    fun renderDefault(
        rawRes: Int,
        modifier: Modifier = Modifier,
        delayMillis: Long = 500,
    ) {
        // delayMillis becomes durationMillis, which is a wait before playback, not a length;
        // size(60.dp) follows the caller's modifier, so a size the caller set first takes
        // precedence.
        renderLottie(
            rawRes = rawRes,
            modifier = modifier.size(60.dp),
            durationMillis = delayMillis,
        )
    }

    @Composable
    fun renderLottie(
        rawRes: Int,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Fit,
        alignment: Alignment = Alignment.Center,
        durationMillis: Long = 500,
    ) {
        // Starts false and is only ever set to true, so the first frame shows until the delay
        // ends; with default iterations the animation then plays once.
        var isPlaying by remember { mutableStateOf(false) }

        // Null while the raw resource is still loading, and LottieAnimation draws nothing until
        // then.
        val composition by
            rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(rawRes),
            )

        LottieAnimation(
            composition = composition,
            isPlaying = isPlaying,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
        )

        // Playback starts only after the given delay
        LaunchedEffect(durationMillis) {
            // The effect is keyed on durationMillis, so a new value restarts the wait but does not
            // reset an isPlaying that is already true; a zero or negative delay returns at once.
            delay(durationMillis)
            isPlaying = true
        }
    }

    @Composable
    fun renderAnimatedOverlay(
        modifier: Modifier = Modifier,
        composition: LottieComposition? = null,
        contentScale: ContentScale = ContentScale.Fit,
        alignment: Alignment = Alignment.Center,
        tint: Color? = null,
        progress: () -> Float = { 0f },
    ) {
        // Only a non-null tint builds dynamic properties; the "**" key path matches every layer,
        // so SRC_ATOP recolours the whole animation but keeps its alpha.
        val dynamicProperties = tint?.let {
            rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        it.toArgb(),
                        BlendModeCompat.SRC_ATOP
                    ),
                    keyPath = arrayOf("**")
                )
            )
        }
        // Lottie reads progress in 0..1; the default always returns 0f, which holds the first
        // frame.
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            dynamicProperties = dynamicProperties,
        )
    }
}

/** Full-size raw-resource Lottie files that loop behind a screen's content. */
object BackgroundAnimations {
    @Composable
    fun render(rawRes: Int, modifier: Modifier = Modifier) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
        // Crop fills the bounds and cuts off any overflow, and IterateForever loops for as long as
        // this stays in composition.
        LottieAnimation(
            composition = composition,
            modifier = modifier,
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.Crop,
        )
    }
}
