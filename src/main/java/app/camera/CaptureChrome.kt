/*
 * Builds the chrome of the capture screens: the SDK theme wrapper, top bars and the corner-crop
 * editor. The three AppTopBar overloads differ only in the order and names of their parameters.
 * Each renders CaptureTopBar and passes the help callback only when its flag is on. CropImage
 * keeps the corners in bitmap pixels inside a remembered Quadrilateral. It maps them to screen
 * space with one scale and offset for drawing and hit testing, and divides drag distances by that
 * scale to map back. Because the quadrilateral is changed in place, a version counter makes the
 * canvas redraw.
 */
package app.camera

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.bitmap.Quadrilateral
import com.velrolio.dococ.sdk.DocOcConfiguration
import com.velrolio.dococ.sdk.ui.CropImageData
import com.velrolio.dococ.sdk.ui.DococTheme
import com.velrolio.dococ.sdk.ui.getSpacing16
import com.velrolio.dococ.sdk.ui.getSpacing32
import com.velrolio.dococ.sdk.ui.getSpacing8

/** The capture screens' theme (the SDK's [DococTheme]) with its spacings. */
object AppTheme {
    /**
     * The spacings are taken as they are from the SDK's theme.
     */
    val spacing8 = getSpacing8
    val spacing16 = getSpacing16
    val spacing32 = getSpacing32

    /**
     * Read during composition, so inside DococTheme content it gives the colors that theme
     * provides.
     */
    val colors: Colors
        @Composable get() = MaterialTheme.colors

    /**
     * Lets callers write AppTheme { … }; this does the same as ThemedContent.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = DococTheme(content = content)

    @Composable
    fun ThemedContent(content: @Composable () -> Unit) = DococTheme(content = content)
}

/** The capture screen's top bar: title, close and, when enabled, help. */
@Composable
fun AppTopBar(
    modifier: Modifier,
    title: String,
    @DrawableRes iconClose: Int,
    onClose: () -> Unit,
    isHelpEnabled: Boolean,
    onHelpClick: (() -> Unit)?,
) = CaptureTopBar(modifier, title, iconClose, onClose, onHelpClick.takeIf { isHelpEnabled })

/** The crop screen's top bar: back, title and, when enabled, help. */
@Composable
fun AppTopBar(
    modifier: Modifier,
    @DrawableRes iconBack: Int,
    title: String,
    onBack: () -> Unit,
    featureHelpOnCropEnabled: Boolean,
    onHelp: (() -> Unit)?,
) = CaptureTopBar(modifier, title, iconBack, onBack, onHelp.takeIf { featureHelpOnCropEnabled })

/** The review screen's top bar: back, title and, when enabled, help. */
@Composable
fun AppTopBar(
    modifier: Modifier,
    @DrawableRes iconBack: Int,
    onNavigateBack: () -> Unit,
    helpOnReview: Boolean,
    onHelp: (() -> Unit)?,
    title: String,
) = CaptureTopBar(modifier, title, iconBack, onNavigateBack, onHelp.takeIf { helpOnReview })

/**
 * The help button appears only when onHelp is non-null. The callers have already set it to null
 * when their help flag is off.
 */
@Composable
private fun CaptureTopBar(modifier: Modifier, title: String, @DrawableRes navigationIcon: Int, onNavigation: () -> Unit, onHelp: (() -> Unit)?) {
    TopAppBar(
        modifier = modifier,
        title = { Text(title, style = MaterialTheme.typography.subtitle1) },
        navigationIcon = {
            IconButton(onClick = onNavigation) { Icon(painterResource(navigationIcon), contentDescription = "Navigation") }
        },
        actions = {
            if (onHelp != null) IconButton(onClick = onHelp) { DococTopBarComposables.content() }
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

/**
 * Shows the bitmap fitted into the box with four draggable corners over it. The corners start at
 * [cropData] (bitmap pixels) or at the configured default handle positions, move by [Quadrilateral]'s
 * rules, and every position (the first one included) is reported in bitmap pixels.
 */
@Composable
fun CropImage(
    modifier: Modifier,
    bitmap: ImageBitmap,
    strokeColor: Color,
    strokeWidth: Dp,
    cropData: CropImageData?,
    onCropChanged: (CropImageData) -> Unit,
) = BoxWithConstraints(modifier) {
    // Density converts the stroke width and the handle radius from dp to pixels for drawing.
    val density = LocalDensity.current
    val boxWidth = constraints.maxWidth.toFloat()
    val boxHeight = constraints.maxHeight.toFloat()
    // Fits the whole bitmap the way ContentScale.Fit does, so the handles line up with the image.
    // Example: a 1080×1920 box and a 3000×4000 bitmap give min(0.36, 0.48) = 0.36. The image is
    // then 1080×1440, with left = 0 and top = (1920 − 1440)/2 = 240.
    val scale = minOf(boxWidth / bitmap.width, boxHeight / bitmap.height)
    val left = (boxWidth - bitmap.width * scale) / 2
    val top = (boxHeight - bitmap.height * scale) / 2
    // A new quadrilateral is built whenever the bitmap, the incoming cropData or the scale
    // changes. Any corner positions held in the old one are then dropped.
    val quad = remember(bitmap, cropData, scale) {
        val config = DocOcConfiguration.instance
        // All corner coordinates live in bitmap pixels, never in screen pixels.
        Quadrilateral(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), 20f).apply {
            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()
            val min = config.defaultMinHandlePosition
            val max = config.defaultMaxHandlePosition
            if (cropData != null) {
                // Passes cropData's corners in the order top-left, top-right, bottom-right,
                // bottom-left.
                setCorners(cropData.topLeftX, cropData.topLeftY, cropData.topRightX, cropData.topRightY, cropData.bottomRightX, cropData.bottomRightY, cropData.bottomLeftX, cropData.bottomLeftY)
            } else {
                // Without saved data, the corners sit at fractions of the bitmap size. Example:
                // min 0.1 and max 0.9 on a 1000×800 bitmap give (100,80), (900,80), (900,720) and
                // (100,720).
                setCorners(w * min, h * min, w * max, h * min, w * max, h * max, w * min, h * max)
            }
        }
    }
    // The quadrilateral is not observable state, so this counter is what tells Compose that the
    // corners moved.
    var version by remember { mutableIntStateOf(0) }
    // Builds CropImageData from the current corners in the order top-left, top-right, bottom-left,
    // bottom-right, followed by the bitmap width and height.
    val report = {
        onCropChanged(
            CropImageData(
                quad.getTopLeftX(), quad.getTopLeftY(), quad.getTopRightX(), quad.getTopRightY(),
                quad.getBottomLeftX(), quad.getBottomLeftY(), quad.getBottomRightX(), quad.getBottomRightY(),
                bitmap.width, bitmap.height,
            ),
        )
    }
    // Reports once for each new quadrilateral, so the caller receives the starting corners even if
    // the user never drags.
    LaunchedEffect(quad) { report() }
    Box(Modifier.fillMaxSize()) {
        Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        Canvas(
            Modifier.fillMaxSize().pointerInput(quad) {
                // The corner is chosen once at drag start and kept for the whole drag: 0 is
                // top-left, 1 top-right, 2 bottom-right, 3 bottom-left, in the order of the list
                // below.
                var corner = -1
                // onDragStart picks the handle nearest the touch in screen space, with no distance
                // limit, so a drag anywhere on the canvas moves some corner.
                detectDragGestures(
                    onDragStart = { start ->
                        val corners = listOf(
                            Offset(quad.getTopLeftX(), quad.getTopLeftY()), Offset(quad.getTopRightX(), quad.getTopRightY()),
                            Offset(quad.getBottomRightX(), quad.getBottomRightY()), Offset(quad.getBottomLeftX(), quad.getBottomLeftY()),
                        ).map { Offset(left + it.x * scale, top + it.y * scale) }
                        corner = corners.indices.minBy { (corners[it] - start).getDistance() }
                    },
                    onDrag = { change, drag ->
                        change.consume()
                        val dx = drag.x / scale
                        val dy = drag.y / scale
                        when (corner) {
                            // The screen-pixel drag was divided by scale to give bitmap pixels.
                            // Example: at scale 0.36, a 36 px drag moves the corner 100 px.
                            0 -> quad.moveTopLeft(dx, dy)
                            1 -> quad.moveTopRight(dx, dy)
                            2 -> quad.moveBottomRight(dx, dy)
                            else -> quad.moveBottomLeft(dx, dy)
                        }
                        version++
                        report()
                    },
                )
            },
        ) {
            // Reading version inside the draw block makes the Canvas redraw each time a drag
            // increments it.
            version.let { }
            // Uses the same bitmap-to-screen mapping as onDragStart, so what is drawn matches what
            // can be hit.
            val points = listOf(
                Offset(quad.getTopLeftX(), quad.getTopLeftY()), Offset(quad.getTopRightX(), quad.getTopRightY()),
                Offset(quad.getBottomRightX(), quad.getBottomRightY()), Offset(quad.getBottomLeftX(), quad.getBottomLeftY()),
            ).map { Offset(left + it.x * scale, top + it.y * scale) }
            // Joins the corners clockwise and closes the path back to top-left.
            val path = Path().apply {
                moveTo(points[0].x, points[0].y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
                close()
            }
            drawPath(path, strokeColor, style = Stroke(with(density) { strokeWidth.toPx() }))
            // Draws one handle with a 12 dp radius at each corner.
            points.forEach { drawCircle(strokeColor, radius = with(density) { 12.dp.toPx() }, center = it) }
        }
    }
}
