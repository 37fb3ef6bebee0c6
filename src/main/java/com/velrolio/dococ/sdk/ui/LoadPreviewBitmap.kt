/*
 * Handles a LoadCroppedImage intent by decoding the bitmap at its path and passing it to the view
 * model inside a SetPreviewBitmap reducer; any other intent type fails the cast.
 */
package com.velrolio.dococ.sdk.ui

import app.bitmap.BitmapUtils

private class LoadPreviewBitmap(
    private val intent: CaptureFragmentViewModel.ViewIntent,
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        val path = (intent as CaptureFragmentViewModel.ViewIntent.LoadCroppedImage).path
        val bitmap = BitmapUtils.decodeBitmapFromPath(path)
        viewModel.updateState(SetPreviewBitmap(bitmap))
    }
}

internal suspend fun CaptureFragmentViewModel.loadPreviewBitmap(intent: CaptureFragmentViewModel.ViewIntent) =
    LoadPreviewBitmap(intent, this)()
