/*
 * Adds a small opaque black drop shadow and returns the same Paint.
 */
package app.bitmap

import android.graphics.Color
import android.graphics.Paint

fun Paint.addShadow() = apply {
    setShadowLayer(2.0f, 0.0f, 1.0f, Color.argb(1f, 0f, 0f, 0f))
}
