/*
 * Draws a captured Android bitmap as an image filling the available space; CaptureContentBox calls
 * it when the view state holds a bitmap.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap

// Displays a captured bitmap over the full available size.
@Composable
internal fun showCapturedBitmap(captureBitmap: Bitmap) {
    // A null description makes accessibility services skip this image.
    Image(
        bitmap = captureBitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
    )
}
