/*
 * Draws a hint label as a rounded pill, horizontally centered at the top of its canvas, with the
 * given text centered inside it. The text is measured first, and the pill is sized from the text
 * bounds plus fixed vertical and horizontal padding. When drawn, the pill is clipped to its
 * rounded outline. The part left of splitFraction is filled with the onHintBackground color and
 * the rest with the hintBackground color. The text is then drawn on top with its own white paint.
 */
package app.camera

import com.velrolio.dococ.sdk.ui.getSpacing8 as spacing8
import com.velrolio.dococ.sdk.ui.getSpacing24 as spacing24
import com.velrolio.dococ.sdk.ui.hintBackground
import com.velrolio.dococ.sdk.ui.onHintBackground
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ScanHint(
    modifier: Modifier = Modifier,
    text: String,
    cornerRadius: Dp = 50.dp,
    textSize: Dp = 12.dp,
    fontRes: Int? = null,
    splitFraction: Float? = null,
) {
    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    val density = displayMetrics.density

    // The text size is turned into pixels through the current composition density before textPaint
    // is built, because getTextBounds measures in pixels.
    val textSizePx = LocalDensity.current.run { textSize.toPx() }

    val colors = MaterialTheme.colors

    val hintBackgroundArgb = colors.hintBackground.toArgb()
    val hintOnBackgroundArgb = colors.onHintBackground.toArgb()

    val textPaint = remember {
        Paint().apply {
            textAlign = Paint.Align.LEFT
            color = Color.WHITE
            typeface = fontRes?.let { context.resources.getFont(it) } ?: Typeface.DEFAULT
            this.textSize = textSizePx
        }
    }
    val rect = Rect()
    // Fills rect with the tight pixel bounds of the whole text, measured relative to the baseline,
    // so top is usually negative and bottom holds the descent.
    textPaint.getTextBounds(text, 0, text.length, rect)

    // Dp times density gives pixels, and toInt truncates them; for example, a spacing of 8 at
    // density 2.0 becomes 16 px.
    val verticalPadding = (spacing8 * density).value.toInt()
    val horizontalPadding = (spacing24 * density).value.toInt()

    // The pill width is the text width plus padding on both sides, so for 16 px padding and 100 px
    // of text it is 132 px.
    val rectWidth = horizontalPadding * 2.0f + rect.width()
    val rectHeight = verticalPadding * 2.0f + rect.height()

    val cornerRadiusPx = LocalDensity.current.run { cornerRadius.toPx() }

    val clipPaint = remember {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = hintOnBackgroundArgb
            style = Paint.Style.FILL
        }
    }

    val drawPaint = remember {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = hintBackgroundArgb
            style = Paint.Style.FILL
        }
    }

    // The rounded outline is built at the origin, and the translate below moves it into place when
    // drawn.
    val clipPath = Path().apply {
        addRoundRect(RectF(0f, 0f, rectWidth, rectHeight), cornerRadiusPx, cornerRadiusPx, Path.Direction.CW)
    }

    // A null fraction becomes 0, so the first rectangle has zero width and the whole pill takes
    // drawPaint.
    val splitFractionValue = splitFraction ?: 0.0f

    Canvas(modifier = modifier) {
        drawIntoCanvas {
            // Subtracting half the pill width from half the canvas width centers it; for example,
            // a 300 px canvas and 132 px pill give a left of 84.
            val left = size.width / 2f - rectWidth / 2f
            val top = 0f

            translate(
                left = left,
                top = top
            ) {
                // For example, a fraction of 0.25 on a 132 px pill gives 33 px in the clipPaint
                // color.
                val splitValue = splitFractionValue * rectWidth

                // Part up to the split fraction uses one color, the remainder the other
                it.nativeCanvas.clipPath(clipPath)
                // The clip is set first so that both rectangles get the rounded corners of the
                // pill.
                it.nativeCanvas.drawRect(0f, 0f, splitValue, rectHeight, clipPaint)
                it.nativeCanvas.drawRect(splitValue, 0f, rectWidth, rectHeight, drawPaint)

                val textCenterX = (rectWidth / 2f) - (rect.width() / 2f)
                // The y value is a baseline. With a pill height of 40, text height of 20 and
                // bottom of 4, it gives 20 + 10 - 2 = 28.
                val textCenterY = (rectHeight / 2f) + (rect.height() / 2f) - rect.bottom / 2f

                it.nativeCanvas.drawText(text, textCenterX, textCenterY, textPaint)
            }
        }
    }
}
