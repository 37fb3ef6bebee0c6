/*
 * Geometry helpers: a strict crossing test for two LineSegments and a reduction of a FloatSize to
 * a megapixel limit.
 */
package app.bitmap

import kotlin.math.sqrt

fun LineSegment.segmentsIntersect(lineSegment: LineSegment): Boolean {

    val p0_x = p1.x
    val p0_y = p1.y
    val p1_x = p2.x
    val p1_y = p2.y
    val p2_x = lineSegment.p1.x
    val p2_y = lineSegment.p1.y
    val p3_x = lineSegment.p2.x
    val p3_y = lineSegment.p2.y

    val s1_x: Float = p1_x - p0_x
    val s1_y: Float = p1_y - p0_y
    val s2_x: Float = p3_x - p2_x
    val s2_y: Float = p3_y - p2_y

    val denominator: Float = -s2_x * s1_y + s1_x * s2_y
    // Parallel or degenerate segments never intersect
    if (denominator == 0f)
        return false

    // s and t are crossing positions as fractions along the segments; (0,0)-(2,2) against
    // (0,2)-(2,0) gives denominator -8 and s = t = 0.5.
    val s: Float = (s2_y * (p3_x - p0_x) - s2_x * (p3_y - p0_y)) / denominator
    val t: Float = (-s1_y * (p3_x - p0_x) + s1_x * (p3_y - p0_y)) / denominator

    // The bounds are strict, so segments that only touch at an endpoint return false.
    if (s > 0 && s < 1 && t > 0 && t < 1)
        return true

    return false
}

fun FloatSize.scaleToMegapixels(value: Float): FloatSize {
    val currentImageMpx = width * height / 1_000_000

    // Area scales with the square of the factor: 4000x3000 (12 Mpx) with value 3 gives sqrt(0.25)
    // = 0.5, so 2000x1500. Sizes already within the limit are returned unscaled.
    val scaleFactor = if (currentImageMpx > value) {
        sqrt(value / currentImageMpx.toFloat())
    } else {
        1f
    }

    val scaledWidthPx = scaleFactor * width
    val scaledHeightPx = scaleFactor * height
    return FloatSize(scaledWidthPx, scaledHeightPx)
}
