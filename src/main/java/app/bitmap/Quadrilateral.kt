/*
 * Holds four editable corners confined to the rectangle from (minCornerX, minCornerY) to
 * (maxCornerX, maxCornerY). setCorners places all four at once, only clamping each coordinate,
 * while each move function shifts one corner by a delta through moveCorner. moveCorner clamps the
 * new position, then keeps it only if both edges at that corner stay at least minEdgeLength long,
 * the diagonals still cross and all four interior angles stay below 160 degrees; otherwise the
 * corner goes back to where it was.
 */
package app.bitmap

import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

class Quadrilateral(
    private val minCornerX: Float,
    private val minCornerY: Float,
    private val maxCornerX: Float,
    private val maxCornerY: Float,
    private val minEdgeLength: Float
) {
    /**
     * The corners start at the bounding rectangle's own corners, so a new instance is that full
     * rectangle.
     */
    private val topLeft = Corner.TopLeftCorner(
        minCornerX,
        minCornerY
    )
    private val topRight = Corner.TopRightCorner(
        maxCornerX,
        minCornerY
    )
    private val bottomRight = Corner.BottomRightCorner(
        maxCornerX,
        maxCornerY
    )
    private val bottomLeft = Corner.BottomLeftCorner(
        minCornerX,
        maxCornerY
    )

    /**
     * Joins opposite corners; with the corners kept in this order, crossing diagonals mean the
     * shape is convex and has not folded over itself.
     */
    private fun hasCrossingDiagonals(): Boolean {
        val diagonal1 =
            LineSegment(
                PointF(
                    topLeft.x,
                    topLeft.y
                ),
                PointF(
                    bottomRight.x,
                    bottomRight.y
                )
            )
        val diagonal2 =
            LineSegment(
                PointF(
                    topRight.x,
                    topRight.y
                ),
                PointF(
                    bottomLeft.x,
                    bottomLeft.y
                )
            )
        return diagonal1.segmentsIntersect(diagonal2)
    }

    /**
     * Law of cosines gives the angle at corner1, in degrees, between the lines to corner2 and
     * corner3; with corner1 (0,0), corner2 (100,0), corner3 (0,50): a = 100, b = 50, c ≈ 111.8,
     * cosine 0, angle 90. If corner1 coincides with corner2 or corner3 the division gives NaN,
     * which fails the < 160 test.
     */
    private fun cornerAngle(
        corner1: Corner,
        corner2: Corner,
        corner3: Corner
    ): Double {
        val a: Double =
            sqrt(
                (corner1.x - corner2.x).toDouble().pow(2.0) + (corner1.y - corner2.y).toDouble()
                    .pow(2.0)
            )
        val b: Double =
            sqrt(
                (corner1.x - corner3.x).toDouble().pow(2.0) + (corner1.y - corner3.y).toDouble()
                    .pow(2.0)
            )
        val c: Double =
            sqrt(
                (corner2.x - corner3.x).toDouble().pow(2.0) + (corner2.y - corner3.y).toDouble()
                    .pow(2.0)
            )
        val cosLawAngle = acos((a * a + b * b - c * c) / (2 * a * b))
        return cosLawAngle * (180 / PI)
    }

    /**
     * Angles of 160 degrees or more, close to a straight line, are rejected; 159.9 passes.
     */
    private fun isAngleWithinLimit(value: Double): Boolean {
        return value < 160.0
    }

    /**
     * x and y are offsets, not positions: they are added to the corner and the result is clamped,
     * so moving a corner at x 90 by +20 with maxCornerX 100 lands at 100.
     */
    private fun moveCorner(corner: Corner, x: Float, y: Float) {
        val oldX = corner.x
        val oldY = corner.y
        corner.x = (corner.x + x).coerceIn(minCornerX, maxCornerX)
        corner.y = (corner.y + y).coerceIn(minCornerY, maxCornerY)
        // Measures the two edges that meet at the moved corner, since only they change with it.
        val (horizontalEdgeLength, verticalEdgeLength) =
            when (corner) {
                is Corner.TopLeftCorner ->
                    Pair(
                        first = abs(topLeft.distanceTo(topRight)),
                        second = abs(bottomLeft.distanceTo(topLeft))
                    )
                is Corner.TopRightCorner ->
                    Pair(
                        first = abs(topLeft.distanceTo(topRight)),
                        second = abs(topRight.distanceTo(bottomRight))
                    )
                is Corner.BottomRightCorner ->
                    Pair(
                        first = abs(topRight.distanceTo(bottomRight)),
                        second = abs(bottomRight.distanceTo(bottomLeft))
                    )
                is Corner.BottomLeftCorner ->
                    Pair(
                        first = abs(bottomLeft.distanceTo(topLeft)),
                        second = abs(bottomRight.distanceTo(bottomLeft))
                    )
            }
        // A move that makes either adjacent edge shorter than minEdgeLength is undone completely,
        // clamped part included.
        if (horizontalEdgeLength < minEdgeLength || verticalEdgeLength < minEdgeLength) {
            corner.x = oldX
            corner.y = oldY
            return
        }
        if (hasCrossingDiagonals()) {
            // Each angle is taken at the first corner named, between its two neighbours: top-left,
            // top-right, bottom-left, then bottom-right.
            val angle1 = cornerAngle(topLeft, topRight, bottomLeft)
            val angle2 = cornerAngle(topRight, bottomRight, topLeft)
            val angle3 = cornerAngle(bottomLeft, bottomRight, topLeft)
            val angle4 = cornerAngle(bottomRight, topRight, bottomLeft)
            // The move is kept only if every angle is under 160 degrees; a single failing angle
            // restores the old position.
            if (!(
                    isAngleWithinLimit(
                        angle1
                    ) &&
                        isAngleWithinLimit(
                            angle2
                        ) &&
                        isAngleWithinLimit(
                            angle3
                        ) &&
                        isAngleWithinLimit(
                            angle4
                        )
                    )
            ) {
                corner.x = oldX
                corner.y = oldY
            }
            return
        }
        // Reached only when the diagonals do not cross, so a move that would make the shape
        // non-convex or self-crossing is undone.
        corner.x = oldX
        corner.y = oldY
    }

    fun getBottomLeftX(): Float {
        return bottomLeft.x
    }

    fun getBottomLeftY(): Float {
        return bottomLeft.y
    }

    fun getBottomRightX(): Float {
        return bottomRight.x
    }

    fun getBottomRightY(): Float {
        return bottomRight.y
    }

    fun getTopLeftX(): Float {
        return topLeft.x
    }

    fun getTopLeftY(): Float {
        return topLeft.y
    }

    fun getTopRightX(): Float {
        return topRight.x
    }

    fun getTopRightY(): Float {
        return topRight.y
    }

    /**
     * Each move function forwards its deltas to moveCorner with the matching corner, whose type
     * decides which edges are checked.
     */
    fun moveBottomLeft(
        x: Float,
        y: Float
    ) {
        moveCorner(
            bottomLeft,
            x,
            y
        )
    }

    fun moveBottomRight(
        x: Float,
        y: Float
    ) {
        moveCorner(
            bottomRight,
            x,
            y
        )
    }

    fun moveTopLeft(
        x: Float,
        y: Float
    ) {
        moveCorner(
            topLeft,
            x,
            y
        )
    }

    fun moveTopRight(
        x: Float,
        y: Float
    ) {
        moveCorner(
            topRight,
            x,
            y
        )
    }

    /**
     * Sets absolute positions, clamped per coordinate, without the edge-length, diagonal or angle
     * checks of moveCorner; later moves are checked against whatever shape this leaves.
     */
    fun setCorners(
        cornerTopLeftX: Float,
        cornerTopLeftY: Float,
        cornerTopRightX: Float,
        cornerTopRightY: Float,
        cornerBottomRightX: Float,
        cornerBottomRightY: Float,
        cornerBottomLeftX: Float,
        cornerBottomLeftY: Float
    ) {
        topLeft.x = cornerTopLeftX.coerceIn(minCornerX, maxCornerX)
        topLeft.y = cornerTopLeftY.coerceIn(minCornerY, maxCornerY)
        topRight.x = cornerTopRightX.coerceIn(minCornerX, maxCornerX)
        topRight.y = cornerTopRightY.coerceIn(minCornerY, maxCornerY)
        bottomRight.x = cornerBottomRightX.coerceIn(minCornerX, maxCornerX)
        bottomRight.y = cornerBottomRightY.coerceIn(minCornerY, maxCornerY)
        bottomLeft.x = cornerBottomLeftX.coerceIn(minCornerX, maxCornerX)
        bottomLeft.y = cornerBottomLeftY.coerceIn(minCornerY, maxCornerY)
    }

    /**
     * The four subclasses store x and y the same way; the subclass type only tells moveCorner
     * which two edges belong to the corner.
     */
    private sealed class Corner {
        abstract var x: Float
        abstract var y: Float

        /**
         * Euclidean distance computed in double and narrowed to float; it is never negative.
         */
        fun distanceTo(corner: Corner): Float {
            return hypot((this.x - corner.x).toDouble(), (this.y - corner.y).toDouble()).toFloat()
        }

        class BottomLeftCorner(
            private var posX: Float,
            private var posY: Float
        ) : Corner() {
            override var x: Float
                get() = posX
                set(value) {
                    posX = value
                }

            override var y: Float
                get() = posY
                set(value) {
                    posY = value
                }
        }

        class BottomRightCorner(
            private var posX: Float,
            private var posY: Float
        ) : Corner() {
            override var x: Float
                get() = posX
                set(value) {
                    posX = value
                }

            override var y: Float
                get() = posY
                set(value) {
                    posY = value
                }
        }

        class TopLeftCorner(
            private var posX: Float,
            private var posY: Float
        ) : Corner() {
            override var x: Float
                get() = posX
                set(value) {
                    posX = value
                }

            override var y: Float
                get() = posY
                set(value) {
                    posY = value
                }
        }

        class TopRightCorner(
            private var posX: Float,
            private var posY: Float
        ) : Corner() {
            override var x: Float
                get() = posX
                set(value) {
                    posX = value
                }

            override var y: Float
                get() = posY
                set(value) {
                    posY = value
                }
        }
    }
}
