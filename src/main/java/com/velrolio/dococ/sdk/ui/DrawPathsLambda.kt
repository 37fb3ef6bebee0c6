package com.velrolio.dococ.sdk.ui

import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

/**
 * In detail: Lambda that draws the document paths onto the camera preview canvas.
 */
class DrawPathsLambda(
    private val width: Float,
    private val height: Float,
    private val first: State<Float>,
    private val second: State<Float>,
    private val third: State<Float>,
    private val fourth: State<Float>,
    private val fifth: State<Float>,
    private val sixth: State<Float>,
    private val seventh: State<Float>,
    private val eighth: State<Float>,
    private val fillPaint: Paint,
    private val strokePaint: Paint,
) {
    /**
     * In detail: Draws the paths onto the supplied canvas using the stored paints.
     */
    fun invoke(drawScope: DrawScope) {
        // Obtain the path pair for the current coordinates.
        val (path: Path, stroke: Path) = applyOperatorsFor(
            first.value,
            second.value,
            third.value,
            fourth.value,
            fifth.value,
            sixth.value,
            seventh.value,
            eighth.value,
            width,
            height,
        )
        // Extract the underlying native Android canvas.
        val canvas = drawScope.drawContext.canvas.nativeCanvas
        // Draw the filled region.
        canvas.drawPath(path, fillPaint)
        // Overlay the stroke outline.
        canvas.drawPath(stroke, strokePaint)
    }
}
