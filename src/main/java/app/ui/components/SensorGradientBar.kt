/*
 * Draws a rounded bar whose grey-white gradient tracks device tilt, with an orientation image on
 * top tinted by a reversed gradient. Readings from SensorDataManager are collected only while the
 * lifecycle is resumed. Pitch and roll are mapped into 0 to 1 offsets: pitch sets where the middle
 * colour stop sits, and roll sets the gradient's direction. Both layers read the same offsets, so
 * they move together.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.ui.DrawableIds
import app.core.ui.findActivity
import sensor.SensorDataManager
import sensor.SensorDataManager.SensorData
import kotlin.math.abs
import kotlin.math.min

@Composable
fun SensorGradientBar(
    modifier: Modifier = Modifier
) {

    val orientationBarHeight = 6.dp

    // Fails with IllegalArgumentException when findActivity() returns null, because the sensor
    // manager needs an activity.
    val activity = LocalContext.current.findActivity()
        ?: throw IllegalArgumentException("Required value was null.")

    // sensor states
    val sensorManager = remember(
        key1 = activity,
        calculation = {
            SensorDataManager(
                activity = activity
            )
        }
    )
    // The flow is remembered per manager, so recomposition does not create a new one. Before the
    // first reading the all-zero data gives both offsets 0.5.
    val sensorData = remember(
        sensorManager,
        calculation = {
            sensorManager.sensorDataFlow()
        }
    ).collectAsStateWithLifecycle(
        initialValue = SensorData(0f, 0f, 0f),
        minActiveState = Lifecycle.State.RESUMED,
    )
    // Recomputed only when the pitch reading changes, so the gradient arrays below are rebuilt
    // only when the mapped value differs.
    val pitchOffset = remember {
        derivedStateOf {
            toGradientOffset(sensorData.value.pitch)
        }
    }
    val rollOffset = remember {
        derivedStateOf {
            toGradientOffset(sensorData.value.roll)
        }
    }

    val colorA = remember { Color(0xFF939393) }
    val colorB = remember { Color(0xFFffffff) }

    // White peaks at the pitch stop with grey at both ends. For example, a pitch of 30 degrees
    // maps to 0.25, putting the white band a quarter of the way along.
    val colorsVertical = remember(pitchOffset.value) {
        arrayOf(
            0f to colorA,
            pitchOffset.value to colorB,
            1f to colorA
        )
    }
    // The same stops with the colours swapped, so the image contrasts with the background beneath
    // it.
    val colorsAntiVertical = remember(pitchOffset.value) {
        arrayOf(
            0f to colorB,
            pitchOffset.value to colorA,
            1f to colorB
        )
    }

    BoxWithConstraints(
        modifier = modifier
    ) {

        val containerWidth = maxWidth
        val containerHeight = maxHeight
        val radious = containerWidth / 6

        // The gradient runs from the left edge at height h times y to the right edge at height h
        // times (1 minus y). A y of 0.5 gives a horizontal left-to-right gradient, and a y of 0
        // runs diagonally from the top-left corner to the bottom-right.
        fun DrawScope.linearGradient(
            colors: Array<Pair<Float, Color>>,
            yOffset: Float
        ): Brush = Brush.linearGradient(
            *colors,
            start = Offset(0f, (containerHeight*yOffset).toPx()),
            end = Offset(containerWidth.toPx(), ((containerHeight*(1- yOffset))).toPx()),
            tileMode = TileMode.Clamp,
        )



        Spacer(
            Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRoundRect(
                        brush = linearGradient(
                            colorsVertical,
                            rollOffset.value
                        ),
                        size = size,
                        cornerRadius = CornerRadius(radious.toPx(), radious.toPx())
                    )
                }
        )

        Image(
            painter = painterResource(id = DrawableIds.orientationBar),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .padding(orientationBarHeight)
                .graphicsLayer(alpha = .99f)
                .drawWithCache {
                    onDrawWithContent {
                        drawContent()
                        // With SrcAtop, the gradient paints only where the image already has
                        // opaque pixels.
                        drawRect(
                            brush = linearGradient(
                                colorsAntiVertical,
                                rollOffset.value
                            ),
                            size = size,
                            blendMode = BlendMode.SrcAtop
                        )
                    }
                }
        )
    }
}

// Maps a tilt angle in degrees to a gradient stop between 0 and 1, saturating at 60 degrees
private fun toGradientOffset(value: Float): Float {
    val sign = if (value < 0f) -1 else 1
    // The angle is scaled by 1.5 and capped at 90, so it saturates at 60 degrees. The result is
    // then negated and halved around 0.5. Worked values: 30 degrees gives 0.25, 0 gives 0.5, and
    // -60 or below gives 1.0.
    return min(abs(value) * 1.5f, 90f) * sign / 90 / -2 + .5f
}
