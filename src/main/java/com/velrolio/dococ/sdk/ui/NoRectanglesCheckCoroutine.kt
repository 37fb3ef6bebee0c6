/*
 * Checks whether rectangles were detected often enough. After each signal it waits one second and
 * compares the true entries in noRectangleHistory with half the history's size, then updates the
 * hint. It clears the history and signals itself again, and it stops once a capture has been
 * requested.
 */
package com.velrolio.dococ.sdk.ui

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import app.bitmap.Logger

internal class NoRectanglesCheckCoroutine(
    private val channel: Channel<Unit>,
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        while (!channel.isClosedForReceive) {
            // event loop
            channel.receiveCatching()
            viewModel.openCvChannel.withLock {
                if (viewModel.captureRequested) {
                    Logger.d("AutoCapture", "Capture request already sent. Skipping initCheckForNoRectanglesProcessingChannel")
                    return@invoke
                }
            }
            delay(1000)
            viewModel.noRectangleChannel.lock()
            val filtered = viewModel.noRectangleHistory.count { it }
            // For example, 10 samples with 4 true gives 4 < 5, so the hint becomes Initializing
            // and the rectangle is cleared; an empty history gives 0 < 0, which is false.
            val expectation = viewModel.noRectangleHistory.size * 0.5
            viewModel.noRectangleChannel.unlock()
            Logger.d("NoRectanglesJob", "Detected Rectangles in last 1000 ms: $filtered. Minimum $expectation should be detected")
            if (filtered < expectation) {
                viewModel.sendViewIntent(ViewIntent.UpdateHint(ViewHint.Initializing))
                viewModel.sendViewIntent(ViewIntent.UpdateRectangle(null))
            } else if (viewModel.state.value.hint == ViewHint.Initializing) {
                viewModel.sendViewIntent(ViewIntent.UpdateHint(ViewHint.Pending))
            }
            viewModel.noRectangleChannel.withLock {
                viewModel.noRectangleHistory.clear()
            }
            // Queues a signal on its own channel so the check repeats about every second.
            channel.trySend(Unit)
        }
    }
}
