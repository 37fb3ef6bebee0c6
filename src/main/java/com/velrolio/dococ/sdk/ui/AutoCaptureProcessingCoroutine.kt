/*
 * Runs the auto-capture loop. Each signal on the channel starts a steadiness check, but only while
 * both auto-detection flags in the view state are true. The check samples scoreHistory every 25 ms
 * under outlineLock and posts progress. It gives up and waits for the next signal if auto capture
 * stops, a score is zero, or the last score strays from the average. Surviving the full window
 * sets captureRequested and sends RequestCapture.
 */
package com.velrolio.dococ.sdk.ui

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import app.bitmap.Logger
import kotlin.math.abs

internal class AutoCaptureProcessingCoroutine(
    private val channel: Channel<Unit>,
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        outer@ while (!channel.isClosedForReceive) {
            // The received result is ignored; this call only waits for the next signal, and a
            // closed channel ends the loop through its condition.
            channel.receiveCatching()
            if (viewModel.state.value.autoDetectionEnabled && viewModel.state.value.isDefaultAutoDetectionActivated) {
                viewModel.openCvChannel.withLock {
                    if (viewModel.captureRequested) {
                        Logger.d("AutoCapture", "Capture request already sent. Skipping initAutoCaptureProcessingChannel")
                        // Returns from invoke, so this loop ends for good rather than waiting for
                        // another signal.
                        return@invoke
                    }
                }

                // a document counts as found when the detected area stays within the threshold
                // for the whole duration
                val timeStampStart = 0L
                val duration = 1700L
                val timeResolution = 25L
                // The range 0..1700 step 25 gives 69 ticks, so progress runs from 0/1700 up to
                // exactly 1.0 over roughly 1.7 s of delays.
                for (timer in timeStampStart..duration step timeResolution) {
                    if (viewModel.isAutoCaptureStopped()) {
                        Logger.d("AutoCapture", "Stopping Auto Capture Process")
                        viewModel.sendViewIntent(ViewIntent.UpdateCaptureProgress(null))
                        continue@outer
                    }
                    delay(timeResolution)
                    viewModel.outlineLock.lock()
                    var average = viewModel.scoreHistory.average()
                    // An empty history averages to NaN, which becomes 0.0 so the zero check below
                    // rejects it.
                    if (average.isNaN()) {
                        average = 0.0
                    }
                    val lastValue = viewModel.scoreHistory.lastOrNull() ?: 0.0
                    viewModel.outlineLock.unlock()
                    if (average == 0.0 || lastValue == 0.0) {
                        viewModel.sendViewIntent(ViewIntent.UpdateCaptureProgress(null))
                        continue@outer
                    }
                    // if the area differs more than 15% from the average
                    if (abs(lastValue - average) > 15 * average / 100) {
                        Logger.d("AutoCapture", "The area of the rectangle is not within the given threshold of the average of the last 20. Cancel the Job")
                        viewModel.sendViewIntent(ViewIntent.UpdateCaptureProgress(null))
                        continue@outer
                    }
                    // post progress
                    viewModel.sendViewIntent(
                        ViewIntent.UpdateCaptureProgress(
                            timer.toFloat() / duration
                        )
                    )
                }

                Logger.d("AutoCapture", "Sending Capture Request")
                // The flag is set under the same lock that both loops check, so later signals
                // return instead of capturing twice.
                viewModel.openCvChannel.withLock {
                    viewModel.captureRequested = true
                }
                viewModel.sendViewIntent(ViewIntent.RequestCapture)
            }
        }
    }
}
