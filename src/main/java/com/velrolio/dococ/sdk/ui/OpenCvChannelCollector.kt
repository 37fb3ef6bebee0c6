package com.velrolio.dococ.sdk.ui

import camera.ImageAnalyzerFrame
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.withLock
import app.bitmap.Logger

/**
 * Propagates frames to [CaptureFragmentViewModel] serially.
 *
 * Stops as soon as a capture request has already been sent.
 *
 * @param frames a channel of frames to propagate
 * @param viewModel a view model to propagate frames to
 */
private class OpenCvChannelCollector(
    private val frames: Channel<ImageAnalyzerFrame>,
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        if (frames.isClosedForReceive) return

        // receiveCatching reports closure instead of throwing, and getOrNull then yields null.
        var result = frames.receiveCatching()
        while (true) {
            // Frames that arrive while auto detection is off are still received and then dropped,
            // so the channel keeps draining.
            result.getOrNull()?.takeIf { viewModel.state.value.isDefaultAutoDetectionActivated }?.let { frame: ImageAnalyzerFrame ->
                viewModel.captureLock.withLock {
                    if (viewModel.captureRequested) {
                        Logger.debug("AutoCapture","Capture request already sent. Skipping OpenCV Task")
                        // This return ends the whole collector, so no later frame is processed
                        // once a capture has been requested.
                        return
                    }
                }
                // Frame processing runs after the lock has been released
                viewModel.applyOperatorsFor(frame.mat, frame.scale)
            }
            if (frames.isClosedForReceive) {
                return
            }
            result = frames.receiveCatching()
        }
    }
}
