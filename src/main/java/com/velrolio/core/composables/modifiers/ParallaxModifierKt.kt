/*
 * Wraps the flag in a ParallaxElement and chains it after the receiver's modifiers.
 */
package com.velrolio.core.composables.modifiers

import androidx.compose.ui.Modifier

fun Modifier.parallax(enabled: Boolean): Modifier {
    return this.then(ParallaxElement(enabled))
}
