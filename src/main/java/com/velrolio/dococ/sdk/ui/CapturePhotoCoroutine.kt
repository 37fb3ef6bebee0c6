/*
 * Captures a photo through ImageCapture and hands the outcome to onSaved or onError by way of
 * captureImageForResult.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import camera.CameraError
import camera.DocumentOutline

private suspend fun capturePhotoCoroutine(
    context: Context,
    imageCapture: ImageCapture,
    onSaved: (String, Screen, ExifInterface?, Boolean) -> Unit,
    onError: (Exception, CameraError?) -> Unit,
    isStable: State<Boolean>,
    outline: State<DocumentOutline>
) {
    // The outline is passed on only when isStableFlagSet reports true; otherwise
    // captureImageForResult receives null instead.
    val safeOutline = if (isStable.isStableFlagSet()) outline.getOutlineState() else null
    context.captureImageForResult(imageCapture, safeOutline, true, onSaved, onError)
}
