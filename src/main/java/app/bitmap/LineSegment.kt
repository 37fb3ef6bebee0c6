/*
 * A segment between two PointF endpoints with value equality; order matters, so swapping p1 and p2
 * gives an unequal segment.
 */
package app.bitmap

import android.graphics.PointF

class LineSegment(val p1: PointF, val p2: PointF) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineSegment) return false

        if (p1 != other.p1) return false
        if (p2 != other.p2) return false

        return true
    }

    /**
     * Combines both endpoint hashes in order, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = p1.hashCode()
        result = 31 * result + p2.hashCode()
        return result
    }

    override fun toString(): String {
        return "LineSegment(p1=$p1, p2=$p2)"
    }
}
