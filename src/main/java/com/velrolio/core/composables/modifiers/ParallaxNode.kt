package com.velrolio.core.composables.modifiers

import X0.ContentDrawScope
import X0.clipRect
import X0.scale
import androidx.compose.ui.Modifier
import l1.LayoutCoordinates
import l1.b
import n1.DrawModifierNode
import n1.GlobalPositionAwareModifierNode
import n1.invalidateDraw

internal class ParallaxNode(enabled: Boolean) : Modifier.Node(), GlobalPositionAwareModifierNode,
    DrawModifierNode {
    private var enabled: Boolean = enabled
    private var fraction: Float = 1f

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Top edge of the node's bounds relative to its own height, limited to [0, 1]
        val top = coordinates.b().e()
        val localSize = coordinates.size
        // A top of 50 over a height of 200 gives 0.25, so draw scales by 1.75.
        val newFraction = (top / localSize.height).coerceIn(0f, 1f)
        // Redraws only when the fraction changes.
        if (newFraction != fraction) {
            fraction = newFraction
            invalidateDraw()
        }
    }

    override fun ContentDrawScope.draw() {
        if (enabled) {
            // Fraction 1 draws at natural size. Fraction 0 doubles it.
            val scale = 2f - fraction
            // Clipping keeps the enlarged content inside the node's bounds.
            clipRect {
                scale(scale, scale, center) {
                    this@draw.drawContent()
                }
            }
        } else {
            drawContent()
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
