/*
 * Handles a RotateImage intent by rotating and saving the file at the given path. It then passes
 * exactly one reducer to the view model: ShowCapturedImage on success, or ShowDialogState when
 * rotation gives no result.
 */
package com.velrolio.dococ.sdk.ui

import app.bitmap.BitmapUtils
import app.bitmap.rotateAndSave

/**
 * Rotates the given photo and publishes the rotated
 * result.
 */
private class LoadCapturedPhoto(
    private val path: String,
    private val intent: CaptureFragmentViewModel.ViewIntent,
    private val viewModel: CaptureFragmentViewModel
) {
    suspend operator fun invoke() {
        val orientation = (intent as CaptureFragmentViewModel.ViewIntent.RotateImage).orientation
        // getOrNull turns a failed rotation into null, which sends control to the error branch
        // below.
        val imagePathAndExif = rotateAndSave(path, orientation).getOrNull()
        if (imagePathAndExif != null) {
            val bitmap = BitmapUtils.decodeBitmapFromPath(imagePathAndExif.first)
            viewModel.updateState(ShowCapturedImage(imagePathAndExif, bitmap))
        } else {
            viewModel.updateState(ShowDialogState)
        }
    }

}

internal suspend fun CaptureFragmentViewModel.loadCapturedPhoto(path: String, intent: CaptureFragmentViewModel.ViewIntent) =
    LoadCapturedPhoto(path, intent, this)()
