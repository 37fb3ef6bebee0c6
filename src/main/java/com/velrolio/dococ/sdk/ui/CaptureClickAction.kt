package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import camera.CaptureErrorReason
import camera.DocumentOutline
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * In detail: Captures a still image when the user taps the capture button.
 */
class CaptureClickAction(
    private val started: Ref.BooleanRef,
    private val onStart: () -> Unit,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val context: Context,
    private val capture: ImageCapture,
    private val onCaptured: (String, CapturedDocument, ExifInterface, Boolean) -> Unit,
    private val onError: (Exception, CaptureErrorReason) -> Unit,
    private val isStable: State<Boolean>,
    private val outline: State<DocumentOutline?>,
) {
    /**
     * Captures a still image and passes the result to the callback.
     */
    fun onCaptureClick() {
        // Only one capture runs at a time.
        if (!started.element) {
            // Set before launching, so a second tap before the capture finishes is ignored.
            // CaptureSaveCoroutine clears it afterwards.
            started.element = true
            onStart()
            scope.launch { CaptureSaveCoroutine(context, capture, onCaptured, onError, started, isStable, outline).invoke() }
            // Runs right after the launch, not when the capture completes, so it cannot depend on
            // the captured result.
            onDone()
        }
    }
}
