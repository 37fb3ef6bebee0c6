/*
 * Sends one signal to the auto-capture processing channel, skipping the send once the channel is
 * closed for sending.
 */
package com.velrolio.dococ.sdk.ui

internal class SendProcessingSignalCoroutine(
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        if (!viewModel.autoCaptureProcessingChannel.isClosedForSend)
            viewModel.autoCaptureProcessingChannel.send(Unit)
    }
}
