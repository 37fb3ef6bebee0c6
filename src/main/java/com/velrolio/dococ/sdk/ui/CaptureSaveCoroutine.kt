package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import camera.CaptureErrorReason
import camera.DocumentOutline
import kotlin.jvm.internal.Ref

/**
 * In detail: Coroutine body that captures an image and then clears the
 * started flag.
 */
class CaptureSaveCoroutine(
    private val context: Context,
    private val capture: ImageCapture,
    private val onCaptured: (String, CapturedDocument, ExifInterface, Boolean) -> Unit,
    private val onError: (Exception, CaptureErrorReason) -> Unit,
    private val started: Ref.BooleanRef,
    private val isStable: State<Boolean>,
    private val outline: State<DocumentOutline?>,
) {
    /**
     * In detail: Captures an image and processes it via the provided callback.
     */
    suspend fun invoke() {
        // Resolve the document rectangle for the capture call.
        val documentRect = if (isStable.value) outline.value else null
        // Trigger the capture and process the resulting image.
        captureImage(context, capture, documentRect, false, onCaptured, onError)
        // Cleared only after captureImage returns normally, which lets taps start a new capture.
        // If captureImage throws, this line is skipped and the flag stays set.
        started.element = false
    }
}
