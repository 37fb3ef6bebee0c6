/*
 * Shows a bitmap filling its box that the user can zoom by pinch or double tap and pan by drag.
 * Gestures write to remembered scale and offset state, and the graphics layer reads that state
 * when drawing, clamping scale to between 1 and a maximum and offsets to limits that grow with
 * scale. scaleFor supplies the maximum and panLimits the offset limits; both only forward to
 * private helpers.
 */
package app.camera

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.toSize
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.launch

/**
 * # ZoomableImage
 *
 * This is a composable function that displays an image and allows the user to zoom and pan it.
 *
 * ## Parameters
 *
 * * **modifier**: A [Modifier] to apply to the composable.
 * * **image**: The [Bitmap] to display.
 */
@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    image: Bitmap,
) = BoxWithConstraints(modifier = modifier) {
    val orientation = LocalConfiguration.current.orientation
    val coroutineScope = rememberCoroutineScope()

    // Zoom and pan state shared by both gesture handlers and the graphics layer; scale 1 with zero
    // offsets is the unzoomed rest state.
    var scale by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // Recomputed on recomposition from the box constraints; the floor of 2 lets a bitmap no larger
    // than the box still zoom to double size.
    val maxScale: Float = run {
        val scale = scaleFor(
            orientation = orientation,
            bitmap = image,
            constraints = constraints,
        )
        scale.coerceAtLeast(2f)
    }

    Image(
        modifier = Modifier
            .graphicsLayer {
                // Limits use the stored scale; offsets are clamped only here at draw time, so the
                // stored values may lie past these limits.
                val (maxOffsetX, maxOffsetY) = panLimits(
                    bitmap = image,
                    orientation = orientation,
                    scale = scale,
                    constraints = constraints,
                )
                this.scaleX = scale.coerceIn(1f, maxScale)
                this.scaleY = scale.coerceIn(1f, maxScale)
                this.translationX = offsetX.coerceIn(-maxOffsetX, maxOffsetX)
                this.translationY = offsetY.coerceIn(-maxOffsetY, maxOffsetY)
            }
            .pointerInput(Unit) {
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, maxScale)
                    coroutineScope.launch {
                        // At scale 1 the pan resets to centre; otherwise the drag delta is
                        // multiplied by the current scale before being added.
                        offsetX = if (scale == 1f) 0f else offsetX + (pan.x * scale)
                        offsetY = if (scale == 1f) 0f else offsetY + (pan.y * scale)
                    }
                }
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = { offset ->
                        coroutineScope.launch {
                            val startScale = scale
                            val startOffset = Offset(offsetX, offsetY)

                            // Only a scale exactly equal to maxScale zooms out; any other scale,
                            // including one left by a pinch, zooms in to maxScale.
                            val targetScale = if (startScale == maxScale) 1f else maxScale
                            // Moves the tapped point toward the centre. Example: box 1000x2000,
                            // tap (700, 1000), zero offset, scale 1 give (-200, 0).
                            val targetOffset = if (targetScale == 1f) {
                                Offset.Zero
                            } else {
                                (size.toSize().center + startOffset - offset) / startScale
                            }

                            animate(
                                initialValue = startScale,
                                targetValue = targetScale,
                                animationSpec = spring(),
                            ) { value, _ ->
                                launch {
                                    scale = value
                                    // Avoids dividing by zero; from scale 1 to 4, a frame value of
                                    // 2.5 gives progress 0.5, so the offset is halfway.
                                    val progress = if (targetScale - startScale == 0f)
                                        1f
                                    else
                                        (value - startScale) / (targetScale - startScale)
                                    lerp(startOffset, targetOffset, progress).let {
                                        offsetX = it.x
                                        offsetY = it.y
                                    }
                                }
                            }
                        }
                    }
                )
            }
            .fillMaxSize(),
        painter = rememberAsyncImagePainter(image),
        contentDescription = null,
    )
}

/**
 * # scaleFor
 *
 * This function calculates the scale factor to fit the bitmap into the constraints.
 *
 * ## Parameters
 *
 * * **orientation**: The current screen orientation.
 * * **bitmap**: The [Bitmap] to calculate the scale factor for.
 * * **constraints**: The [Constraints] to fit the bitmap into.
 *
 * ## Returns
 *
 * The scale factor to fit the bitmap into the constraints.
 */
fun scaleFor(
    orientation: Int,
    bitmap: Bitmap,
    constraints: Constraints,
): Float = fitScale(orientation, bitmap, constraints)

/**
 * # panLimits
 *
 * This function calculates the maximum pan offset for the given bitmap and constraints.
 *
 * ## Parameters
 *
 * * **bitmap**: The [Bitmap] to calculate the pan offset for.
 * * **orientation**: The current screen orientation.
 * * **constraints**: The [Constraints] to fit the bitmap into.
 * * **scale**: The scale factor of the bitmap.
 *
 * ## Returns
 *
 * The maximum pan offset for the given bitmap and constraints.
 */
fun panLimits(
    bitmap: Bitmap,
    orientation: Int,
    constraints: Constraints,
    scale: Float,
): Pair<Float, Float> = maxPanOffset(bitmap, orientation, constraints, scale)

/**
 * Returns the ratio between a bitmap side and that side's length once the bitmap is fitted in the
 * box, choosing the side by bitmap shape and orientation.
 */
private fun fitScale(
    orientation: Int,
    bitmap: Bitmap,
    constraints: Constraints,
): Float {
    return if (bitmap.height > bitmap.width) {
        // Tall bitmap 3000x4000 in a portrait 1080x2000 box gives 4000/2000 = 2. In a landscape
        // 2000x1080 box the fitted width is 1080*3000/4000 = 810, so 3000/810 is about 3.7.
        if (orientation == ORIENTATION_PORTRAIT) (bitmap.height / constraints.maxHeight.toFloat())
        else bitmap.width.coerceAtLeast(constraints.maxWidth) /
            (constraints.maxHeight.toFloat() * bitmap.width / bitmap.height)
    } else {
        // Wide or square bitmap: portrait divides the larger of bitmap and box height by the
        // height after fitting to width; landscape uses the width ratio.
        if (orientation == ORIENTATION_PORTRAIT)
            (bitmap.height.coerceAtLeast(constraints.maxHeight) /
                (constraints.maxWidth.toFloat() * bitmap.height / bitmap.width))
        else (bitmap.width / constraints.maxWidth.toFloat())
    }
}

private fun maxPanOffset(
    bitmap: Bitmap,
    orientation: Int,
    constraints: Constraints,
    scale: Float,
): Pair<Float, Float> {
    val scaledWidth = scale * constraints.maxWidth
    val scaledHeight = scale * constraints.maxHeight

    // Only a wide bitmap on a portrait screen is treated as fitted to width; every other case
    // spans the box height.
    val size = if (orientation == ORIENTATION_PORTRAIT && bitmap.height < bitmap.width) {
        Size(
            width = scaledWidth,
            height = scaledWidth * bitmap.height / bitmap.width,
        )
    } else {
        Size(
            width = scaledHeight * bitmap.width / bitmap.height,
            height = scaledHeight,
        )
    }

    // Half the overhang on each axis, zero if none. Example: portrait 1080x2000 box, 4000x3000
    // bitmap, scale 2 give 2160x1620, so X limit 540 and Y limit 0.
    val maxOffsetX = (size.width - constraints.maxWidth).coerceAtLeast(0f) / 2f
    val maxOffsetY = (size.height - constraints.maxHeight).coerceAtLeast(0f) / 2f

    return maxOffsetX to maxOffsetY
}
