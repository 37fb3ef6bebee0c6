/*
 * Shows a captured image so the user can adjust a crop quadrilateral, then perspective-corrects,
 * downscales and saves the result. CropScreen reads the capture URI and optional serialized bounds
 * from the navigation arguments, asks the view model to rotate the image for the current
 * orientation, and passes the collected view state to CropScreenContent. CropScreenContent shows
 * an error, a loading or an editing layout. On continue it hands the latest crop to
 * cropAndScaleImage, which runs in the composition's coroutine scope and reports a cache file path
 * or a failure through callbacks. An in-progress flag is set before the launch and cleared in both
 * callbacks, so a second tap cannot start a second crop.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.bitmap.BitmapUtils
import camera.CameraError
import camera.R
import com.velrolio.dococ.sdk.DocOcConfiguration
import com.velrolio.dococ.sdk.ui.CaptureFragmentViewModel.ViewIntent
import com.velrolio.dococ.sdk.ui.CaptureFragmentViewModel.ViewState
import app.camera.AppTopBar
import components.ContinueButton
import app.camera.CropImage
import components.PaddingMedium
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Crop Screen - Crops and scales the captured image.
 *
 * Features:
 * - Perspective warping to correct skewed documents
 * - Megapixel reduction for consistent image size
 */
@Composable
fun CropScreen(
    viewModel: CaptureFragmentViewModel,
    navBackStackEntry: NavBackStackEntry,
    onSuccess: (capturedImageUri: String, previousCropData: CropImageData?, cropData: CropImageData) -> Unit,
    onFailure: (exception: Exception, errorReason: CameraError) -> Unit,
    onNavigateBack: () -> Unit,
    onCropReset: (() -> Unit)? = null,
    updateCropImageData: (CropImageData?) -> Unit,
    onCropScreenShown: () -> Unit,
) {
    // The Unit key never changes, so this fires once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { onCropScreenShown() }

    val args = CropScreenDestination.fromBundle(navBackStackEntry.arguments)
    val capturedImageUri = args.captureUri
    val orientation = LocalConfiguration.current.orientation
    val docBounds = args.docBounds
    // Null or blank bounds give no argument crop; the editor then starts from the view state's
    // crop data alone, or from none.
    val cropImageDataFromArgs = if (!docBounds.isNullOrBlank()) {
        CropImageData.parse(docBounds)
    } else {
        null
    }


    // Crop data taken from the navigation arguments, handed back together with the new crop data on success
    var cropImageData by remember { mutableStateOf<CropImageData?>(null) }
    // Recomposes whenever the view model emits; rotatedBitmap and isError below are read from this
    // snapshot.
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) {
        viewModel.sendViewIntent(ViewIntent.RotateImage(capturedImageUri, orientation))
        // Until this effect has run the remembered value is still null, so the previous-crop value
        // passed to onSuccess is filled in only after the first composition.
        cropImageData = cropImageDataFromArgs
    }

    // The content receives the parsed argument crop directly, while the wrapped onSuccess adds the
    // remembered copy as the previous crop alongside the new one.
    CropScreenContent(
        viewState = state,
        updateCropImageData = updateCropImageData,
        onCropReset = onCropReset,
        onNavigateBack = onNavigateBack,
        onFailure = onFailure,
        cropImageData = cropImageDataFromArgs,
        imageUri = capturedImageUri,
        onSuccess = { path, newCropData ->
            onSuccess(path, cropImageData, newCropData)
        },
        bitmap = state.rotatedBitmap,
        isError = state.isError,
    )

}

/**
 * Pure layout driven by its parameters plus two pieces of local state: the crop last reported by
 * the editor and an in-progress flag for the continue action.
 */
@Composable
fun CropScreenContent(
    viewState: ViewState,
    onSuccess: (capturedImageUri: String, cropData: CropImageData) -> Unit,
    onFailure: (exception: Exception, errorReason: CameraError) -> Unit,
    onNavigateBack: () -> Unit,
    imageUri: String? = null,
    cropImageData: CropImageData?,
    onCropReset: (() -> Unit)? = null,
    updateCropImageData: (CropImageData?) -> Unit,
    bitmap: Bitmap? = null,
    isError: Boolean? = null,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()
    // Stays null until CropImage calls onCropChanged; while it is null a continue tap does
    // nothing.
    var cropImage by remember { mutableStateOf<CropImageData?>(null) }
    var isCropping by remember { mutableStateOf(false) }

    // The system back gesture goes to the same callback as the top bar's back icon, so both leave
    // the screen the same way.
    BackHandler(enabled = true) { onNavigateBack() }

    Scaffold(
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                iconBack = DocOcConfiguration.instance.iconBack,
                title = stringResource(DocOcConfiguration.instance.textCropTitle),
                onBack = onNavigateBack,
                featureHelpOnCropEnabled = DocOcConfiguration.instance.featureHelpOnCropEnabled,
                onHelp = onCropReset,
            )
        }
    ) { paddingValues ->
        when {
            //image preview Error
            isError == true -> {
                // Error is tested first, so it wins even when a bitmap is present; a null isError
                // counts as no error and falls through to the bitmap check.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .navigationBarsPadding()
                ) {
                    Text(
                        text = stringResource(R.string.error_crop_message),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(PaddingMedium),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            //image preview Loading
            bitmap == null -> {
                // A null bitmap without an error means rotation has not finished yet.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .navigationBarsPadding()
                ) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            //image preview Success
            else -> {
                // In this branch bitmap is smart-cast to non-null, which allows width, height and
                // asImageBitmap without checks.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .navigationBarsPadding()
                ) {

                    // Crop data from the view state, else the argument crop data scaled to the bitmap
                    val displayCropData = viewState.lastKnownCropData
                        ?: cropImageData?.scaleTo(bitmap.width, bitmap.height)
                    CropImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        bitmap = bitmap.asImageBitmap(),
                        strokeColor = MaterialTheme.colors.primary,
                        strokeWidth = 3.dp,
                        cropData = displayCropData,
                        onCropChanged = { data ->
                            cropImage = data
                        },
                    )
                    ContinueButton(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 120.dp)
                            .fillMaxWidth(),
                        isLoading = false,
                        text = stringResource(DocOcConfiguration.instance.textCropContinue),
                        secondaryText = stringResource(R.string.crop_back_button),
                        message = stringResource(DocOcConfiguration.instance.textCropMessage),
                        onClick = {
                            val currentData = cropImage
                            if (currentData != null && !isCropping) {
                                // Set synchronously before the coroutine is launched, because
                                // launch returns at once and a quick double tap would otherwise
                                // start two crops.
                                isCropping = true
                                cropAndScaleImage(
                                    context = context,
                                    scope = scope,
                                    cropImageData = currentData,
                                    bitmap = bitmap,
                                    imageUri = imageUri,
                                    onSuccess = { path ->
                                        isCropping = false
                                        onSuccess(path, currentData)
                                    },
                                    onFailure = { exception, reason ->
                                        isCropping = false
                                        onFailure(exception, reason)
                                    }
                                )
                                // Runs straight after the launch, before cropping finishes, so the
                                // crop data is reported whether the crop later succeeds or fails.
                                updateCropImageData(currentData)
                            }
                        },
                        onBack = onNavigateBack,
                        icon = DocOcConfiguration.instance.iconContinueButton,
                    )
                }
            }
        }
    }
}


/**
 * Launches a single coroutine that validates its inputs, then warps, scales and writes the bitmap,
 * ending in exactly one call to either onSuccess or onFailure.
 */
private fun cropAndScaleImage(
    context: Context,
    scope: CoroutineScope,
    cropImageData: CropImageData,
    bitmap: Bitmap?,
    imageUri: String?,
    onSuccess: (String) -> Unit,
    onFailure: (Exception, CameraError) -> Unit
) {
    scope.launch {
        // Missing inputs are reported through onFailure instead of a thrown exception, so the
        // caller's in-progress flag is still cleared.
        if (imageUri == null || bitmap == null) {
            onFailure(
                Exception("Image path not found"),
                CameraError.ImageCaptureFailed,
            )
            return@launch
        }

        val cropPoints = cropImageData.toPoints()
        // The file name is fixed, so each crop overwrites the same cache file and the returned
        // path refers to the latest result.
        val optimizedFile = File(context.cacheDir, "dococ_optimized.jpg")
        // Perspective correction comes before scaling so that the megapixel limit applies to the
        // final corrected image and not to the uncropped original.
        try {
            // 1. Correct perspective to the user-defined crop area
            val correctedBitmap = BitmapUtils.correctPerspective(
                bitmap,
                cropPoints.topLeft,
                cropPoints.topRight,
                cropPoints.bottomLeft,
                cropPoints.bottomRight
            )

            // 2. Reduce to the configured megapixel limit
            val finalBitmap = BitmapUtils.scaleInMegapixels(
                correctedBitmap, DocOcConfiguration.instance.imageMaxSizeMp
            )

            // 3. Save final optimized bitmap to file
            BitmapUtils.saveToFile(
                finalBitmap,
                optimizedFile,
                DocOcConfiguration.instance.imageQuality
            )

            // The path is reported only after saveToFile returns without throwing, so a caller
            // never receives the path of an unwritten file.
            onSuccess(optimizedFile.path)
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException and must be caught first; all
            // three branches pass the original exception on with the same ImageCaptureFailed
            // reason.
            onFailure(e, CameraError.ImageCaptureFailed)
        } catch (e: IOException) {
            onFailure(e, CameraError.ImageCaptureFailed)
        } catch (e: Exception) {
            onFailure(e, CameraError.ImageCaptureFailed)
        }
    }
}
