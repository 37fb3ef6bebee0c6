/*
 * Connects the parallax modifier to the node tree: create builds a ParallaxNode from the enabled
 * flag, and on recomposition Compose calls update to push a changed flag into the existing node,
 * with equality on that flag deciding whether update runs.
 */
package com.velrolio.core.composables.modifiers

import androidx.compose.ui.node.ModifierNodeElement

internal class ParallaxElement(private val enabled: Boolean) : ModifierNodeElement<ParallaxNode>() {
    override fun create(): ParallaxNode {
        return ParallaxNode(enabled)
    }

    override fun update(node: ParallaxNode) {
        node.setEnabled(enabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ParallaxElement) {
            return false
        }

        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        return enabled.hashCode()
    }

    override fun toString(): String {
        return "ParallaxElement(enabled=$enabled)"
    }
}
