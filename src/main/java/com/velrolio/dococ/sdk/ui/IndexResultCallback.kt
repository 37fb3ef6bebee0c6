/*
 * Layout callback that passes the laid-out element's measured width, in pixels, to onIndex each
 * time it is invoked.
 */
package com.velrolio.dococ.sdk.ui

import androidx.compose.ui.layout.LayoutCoordinates

internal class IndexResultCallback(private val onIndex: (Int) -> Unit) : (LayoutCoordinates) -> Unit {
    fun onLayout(it: LayoutCoordinates) {
        onIndex(it.size.width)
    }

    override operator fun invoke(p1: LayoutCoordinates) {
        onLayout(p1)
    }
}
