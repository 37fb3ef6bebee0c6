/*
 * Shows the document capture camera screen and turns shutter actions into a saved photo plus an
 * optional crop outline. CaptureScreen connects a view model's state and intents to
 * CaptureScreenContent. That content shows the camera preview, a detected-document outline, a help
 * banner and the capture controls. Captures start either from the capture button or when the
 * state's captureNow flag becomes true. Both paths call captureImage, which writes a JPEG to the
 * cache directory and reports its path, the outline, the EXIF data and whether auto capture was
 * on. EdgeDetection maps the outline onto a preview assumed to be 16:9, animates its corners and
 * draws them with cornerBracketPaths.
 */
package com.velrolio.dococ.sdk.ui

import camera.CameraPreview
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.Surface
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import camera.CameraError
import camera.DocumentOutline
import camera.ImageAnalyzerFrame
import camera.toOverlayOutline
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.velrolio.dococ.sdk.DocOcConfiguration
import com.velrolio.dococ.sdk.R
import app.camera.AppTopBar
import app.camera.CameraControls
import components.spacingMedium
import components.spacingSmall
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import app.bitmap.addShadow
import app.bitmap.hasTorch
import app.bitmap.setTorch
import app.bitmap.observeAsState
import app.bitmap.takePicture

/**
 * Takes one photo and hands the result to onCaptureFinished, or reports capture and file errors to
 * onFailure. Exception types other than these two are not caught and reach the coroutine that
 * launched the call. isAutoCapture is passed through unchanged.
 */
private suspend fun captureImage(
    context: Context,
    imageCapture: ImageCapture,
    documentOutline: DocumentOutline?,
    isAutoCapture: Boolean,
    onCaptureFinished: (String, CropImageData?, ExifInterface, Boolean) -> Unit,
    onFailure: (Exception, CameraError) -> Unit
) {
    // The file name is fixed, so each capture overwrites the previous original in the cache
    // directory. A receiver that keeps the path has to use or copy the file before the next
    // capture starts.
    val photoFile = File(context.cacheDir, "dococ_original.jpg")
    try {
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // takePicture suspends until the image is written, then yields the saved path together
        // with the EXIF data read for it.
        val (imagePath, exif) = imageCapture.takePicture(context, outputOptions)
        // The outline is forwarded only when manual cropping is enabled in the global
        // configuration; otherwise the receiver gets null even if a document was detected. With
        // manual cropping on, a null documentOutline still yields null.
        when (DocOcConfiguration.get().featureManualCropEnabled) {
            false -> {
                onCaptureFinished(
                    imagePath,
                    null,
                    exif,
                    isAutoCapture
                )
            }
            true -> {
                onCaptureFinished(
                    imagePath,
                    documentOutline?.toOverlayOutline(),
                    exif,
                    isAutoCapture
                )
            }
        }
    } catch (exception: ImageCaptureException) {
        // Both failure kinds carry the same CameraError value, so only the exception itself tells
        // them apart.
        onFailure(exception, CameraError.ImageCaptureFailed)
        return
    } catch (exception: IOException) {
        onFailure(exception, CameraError.ImageCaptureFailed)
        return
    }
}

/**
 * Builds the corner brackets of the outline (first) and the path joining the bracket ends (second).
 */
private fun cornerBracketPaths(
    topLeftX: Float,
    topLeftY: Float,
    topRightX: Float,
    topRightY: Float,
    bottomLeftX: Float,
    bottomLeftY: Float,
    bottomRightX: Float,
    bottomRightY: Float,
    cornerLength: Float,
    cornerStrokeWidth: Float
): Pair<Path, Path> {
    // One buffer receives the output of every getPosTan call, so each measured point must be used
    // or copied before the next measurement overwrites it.
    @Suppress("PrivatePropertyName") val POS = floatArrayOf(0f, 0f)
    val pathMeasure = PathMeasure()
    val path = Path()
    val cornerBorderPath = Path()
    val cornerFillPath = Path()
    val halfStrokeWidth = cornerStrokeWidth / 2

    // Each block builds a straight path from one corner toward a neighbour and asks PathMeasure
    // for the point cornerLength along it. PathMeasure pins that distance to the path length, so
    // on an edge shorter than cornerLength the point is the neighbouring corner. Example: corners
    // (0,0) and (100,0) with cornerLength 32 give POS (32,0).
    path.moveTo(topLeftX, topLeftY)
    path.lineTo(topRightX, topRightY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)

    // Horizontal arms start half a stroke past the corner so the stroke end covers the square
    // where the vertical arm meets it. With a 3 px stroke, the top-left arm starts at topLeftX -
    // 1.5.
    cornerBorderPath.moveTo(topLeftX - halfStrokeWidth, topLeftY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    // The joining path begins where the top-left horizontal arm ends; the top-right block then
    // draws it along the middle of the top edge.
    cornerFillPath.moveTo(POS[0], POS[1])

    path.reset()
    path.moveTo(topLeftX, topLeftY)
    path.lineTo(bottomLeftX, bottomLeftY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)

    cornerBorderPath.moveTo(topLeftX, topLeftY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    // The left-edge point near the top-left corner is saved here because the next measurement
    // overwrites POS; it closes the left-edge segment at the very end.
    val tmpX = POS[0]
    val tmpY = POS[1]

    path.reset()
    path.moveTo(topRightX, topRightY)
    path.lineTo(topLeftX, topLeftY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    // Mirrors the top-left arm: it starts half a stroke to the right because it extends leftward
    // from the corner.
    cornerBorderPath.moveTo(topRightX + halfStrokeWidth, topRightY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    cornerFillPath.lineTo(POS[0], POS[1])

    path.reset()
    path.moveTo(topRightX, topRightY)
    path.lineTo(bottomRightX, bottomRightY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    cornerBorderPath.moveTo(topRightX, topRightY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    // Each moveTo on cornerFillPath lifts the pen, so the joining path is four separate edge
    // segments rather than one closed shape.
    cornerFillPath.moveTo(POS[0], POS[1])

    path.reset()
    path.moveTo(bottomRightX, bottomRightY)
    path.lineTo(topRightX, topRightY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    cornerBorderPath.moveTo(bottomRightX, bottomRightY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    cornerFillPath.lineTo(POS[0], POS[1])

    path.reset()
    path.moveTo(bottomRightX, bottomRightY)
    path.lineTo(bottomLeftX, bottomLeftY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    // The bottom-right horizontal arm runs leftward, so its start is pushed half a stroke right,
    // as at the top-right corner.
    cornerBorderPath.moveTo(bottomRightX + halfStrokeWidth, bottomRightY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    cornerFillPath.moveTo(POS[0], POS[1])

    path.reset()
    path.moveTo(bottomLeftX, bottomLeftY)
    path.lineTo(bottomRightX, bottomRightY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    cornerBorderPath.moveTo(bottomLeftX - halfStrokeWidth, bottomLeftY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    cornerFillPath.lineTo(POS[0], POS[1])

    path.reset()
    path.moveTo(bottomLeftX, bottomLeftY)
    path.lineTo(topLeftX, topLeftY)
    pathMeasure.setPath(path, false)
    pathMeasure.getPosTan(cornerLength, POS, null)
    cornerBorderPath.moveTo(bottomLeftX, bottomLeftY)
    cornerBorderPath.lineTo(POS[0], POS[1])
    cornerFillPath.moveTo(POS[0], POS[1])

    path.reset()
    // Completes the left-edge segment, from the point near the bottom-left corner up to the saved
    // point near the top-left corner.
    cornerFillPath.lineTo(tmpX, tmpY)

    // The first path holds eight bracket arms, two per corner, and the second holds four edge
    // segments. EdgeDetection strokes the first black and the second white.
    return Pair(cornerBorderPath, cornerFillPath)
}

/**
 * Follows the baseContext chain of wrappers until it reaches an Activity. It returns null when the
 * chain ends on a context that is neither a wrapper nor an Activity.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Sends the view model's lifecycle intents on entry and exit and recomposes the content from the
 * collected state. User interactions in the content are reported back as UserInteraction intents.
 */
@Composable
fun CaptureScreen(
    viewModel: CaptureFragmentViewModel,
    onCaptureFinished: (String, CropImageData?, ExifInterface, Boolean) -> Unit,
    onFailure: (Exception, CameraError) -> Unit,
    onCloseRequested: () -> Unit,
    onCaptureButtonClick: () -> Unit,
    onHelpClick: (() -> Unit)?,
    onCameraViewHeightReceived: (Int) -> Unit,
    onFrame: (ImageAnalyzerFrame) -> Unit,
    onAutoDetectionStateChanged: (isEnabled: Boolean, isDefault: Boolean) -> Unit,
    onCaptureScreenShown: () -> Unit
) {
    // Keyed on Unit, so the callback runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        onCaptureScreenShown()
    }
    val state by viewModel.state.collectAsState()
    CaptureScreenContent(
        state,
        onCaptureFinished,
        onFailure,
        onCloseRequested,
        onCaptureButtonClick,
        onHelpClick,
        onCameraViewHeightReceived,
        onFrame,
        onAutoDetectionStateChanged
    ) {
        // This trailing lambda becomes onUserInteraction, which the banner close, the
        // auto-detection toggle and the capture button all call.
        viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.UserInteraction)
    }

    LaunchedEffect(Unit) {
        viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.ClearDebugBitmap)

        // The condition is checked once, with the state current at launch; later changes to
        // autoDetectionEnabled do not start the timer from here.
        if (DocOcConfiguration.get().featureAutoDetectionEnabled && state.autoDetectionEnabled) {
            viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.StartAutoDetectionTimer)
        }
    }
    // Keyed on the view model: StartCapture is sent on entry and ClearOutline on exit. If a
    // different instance is passed in, the old one gets ClearOutline before the new one gets
    // StartCapture.
    DisposableEffect(viewModel) {
        viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.StartCapture)
        onDispose {
            viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.ClearOutline)
        }
    }
}

/**
 * Holds the camera objects and the UI-only state: the ImageCapture use case, the Camera reported
 * by CameraPreview, the torch flag and help banner visibility.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
private fun CaptureScreenContent(
    state: CaptureFragmentViewModel.ViewState,
    onCaptureFinished: (String, CropImageData?, ExifInterface, Boolean) -> Unit,
    onFailure: (Exception, CameraError) -> Unit,
    onCloseRequested: () -> Unit,
    onCaptureButtonClick: () -> Unit,
    onHelpClick: (() -> Unit)?,
    onCameraViewHeightReceived: (Int) -> Unit,
    onFrame: (ImageAnalyzerFrame) -> Unit,
    onAutoDetectionStateChanged: (isEnabled: Boolean, isDefault: Boolean) -> Unit,
    onUserInteraction: () -> Unit
) {
    val context = LocalContext.current
    // The observed lifecycle state decides whether a captureNow request may start a capture.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.observeAsState()
    val configuration = LocalConfiguration.current
    val coroutineScope = rememberCoroutineScope()
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val isPortrait = remember {
        mutableStateOf(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    // Remembered, so one ImageCapture instance serves the preview binding and both capture paths.
    // Flash is set to ON and the target rotation is fixed at ROTATION_90, whatever the display
    // orientation.
    val imageCapture = remember { ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_ON).setTargetRotation(
        Surface.ROTATION_90).build() }

    // Reading through rememberUpdatedState means a coroutine launched earlier sees the rectangle
    // and auto-capture flag current when captureImage is called, not when the lambda was created.
    val currentRectangle by rememberUpdatedState(state.currentRectangle)

    val isAutoDetectionEnabled by rememberUpdatedState(DocOcConfiguration.get().featureAutoDetectionEnabled)

    // Tracks whether the torch is on and is shown to the controls as torchOn.
    var isActiveProgress by remember { mutableStateOf(false) }

    val isAutoCaptureActive by rememberUpdatedState(state.autoDetectionEnabled)

    // Holds the Camera passed to onCameraReady. It is null until the camera is bound and again
    // after this composable leaves composition, and while null, torch control is off.
    var quadDetectionResult by remember {
        mutableStateOf<androidx.camera.core.Camera?>(null)
    }

    var isHelpVisible by remember { mutableStateOf(true) }

    KeepScreenOn()

    // Restarts whenever captureNow changes. Only a change to true while the lifecycle is at least
    // RESUMED starts a capture, so a request made while paused is dropped, not deferred. The
    // capture runs in the screen's scope, so captureNow turning false does not cancel it.
    LaunchedEffect(state.captureNow) {
        if (state.captureNow) {
            if (lifecycleState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                coroutineScope.launch {
                    captureImage(
                        context,
                        imageCapture,
                        currentRectangle,
                        isAutoCaptureActive,
                        onCaptureFinished,
                        onFailure
                    )
                }
            }
        }
    }

    // Back presses are always intercepted and mapped to the same close request as the top bar.
    BackHandler(enabled = true) {
        onCloseRequested()
    }

    // A true hint flag is reported as detection turned off with isDefault true; the user toggle
    // below passes false instead.
    LaunchedEffect(state.showAutoDetectionDisabledHint) {
        if (state.showAutoDetectionDisabledHint) {
            onAutoDetectionStateChanged(false, true)
        }
    }

    Scaffold(topBar = {
        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(DocOcConfiguration.get().textCaptureTitle),
            iconClose = DocOcConfiguration.get().iconClose,
            onClose = onCloseRequested,
            isHelpEnabled = DocOcConfiguration.get().featureHelpOnCaptureEnabled,
            onHelpClick = onHelpClick,
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Runs on every composition of this box, so the receiver may get the same pixel
                // height many times.
                onCameraViewHeightReceived(constraints.maxHeight)

                // The preview and its overlays appear only once camera permission is granted; the
                // same status enables the capture button.
                if (cameraPermissionState.status.isGranted) {
                    CameraPreview(
                        context = context,
                        coroutineScope = coroutineScope,
                        imageCapture = imageCapture,
                        onCameraReady = { quadDetectionResult = it },
                        onFrame = onFrame,
                        onFailure = onFailure,
                    )

                    // The focus ring stays visible for as long as the state carries a capture
                    // progress value.
                    if (state.captureProgress != null) {
                        FocusIndicatorOverlay()
                    }

                    // The outline is drawn only while auto capture is on and a rectangle has been
                    // detected.
                    if (isAutoCaptureActive) {
                        currentRectangle?.let { EdgeDetection(it) }
                    }
                }

                // The banner overlays the preview in the same box; once closed it stays hidden
                // until this composable leaves composition.
                if (isHelpVisible) {
                    TopInfoBanner(onClose = {
                        isHelpVisible = false
                        onUserInteraction()
                    })
                }
            }

            // Prevents a second capture while one is already running
            var captureRequested by remember { mutableStateOf(false) }

            // The torch button is enabled only when the bound camera reports a torch. Toggling it
            // forces the flag to false while no camera is bound, then applies the flag to the
            // camera.
            CameraControls(
                modifier = Modifier
                    .height(120.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface),
                autoDetectionEnabled = isAutoDetectionEnabled,
                torchOn = isActiveProgress,
                captureEnabled = cameraPermissionState.status.isGranted,
                captureProgress = state.captureProgress,
                torchEnabled = quadDetectionResult?.hasTorch() == true,
                autoDetectionChecked = isAutoCaptureActive,
                onAutoDetectionStateChanged = {
                    onUserInteraction()
                    onAutoDetectionStateChanged(!isAutoCaptureActive, false)
                },
                onCaptureButtonClick = {
                    if (!captureRequested) {
                        // The flag is set before launching, so a second tap before the capture
                        // ends is ignored. It does not cover the captureNow path.
                        captureRequested = true
                        onUserInteraction()
                        onCaptureButtonClick()
                        coroutineScope.launch {
                            try {
                                captureImage(
                                    context,
                                    imageCapture,
                                    currentRectangle,
                                    isAutoCaptureActive,
                                    onCaptureFinished,
                                    onFailure
                                )
                            } finally {
                                // Reset in finally, so the button works again after success, a
                                // reported failure, an uncaught exception or cancellation of the
                                // scope.
                                captureRequested = false
                            }
                        }
                    }
                },
                onTorchButtonClick = {
                    isActiveProgress = !isActiveProgress && quadDetectionResult != null
                    quadDetectionResult?.setTorch(isActiveProgress)
                },
            )
        }
    }

    // Drops the camera reference when the screen leaves composition, so no stale camera is used
    // for torch calls.
    DisposableEffect(Unit) {
        onDispose {
            quadDetectionResult = null
        }
    }
}

/**
 * Fits a detected outline onto the preview area and draws it as animated corner brackets joined by
 * edge segments.
 */
@Composable
private fun EdgeDetection(
    documentOutline: DocumentOutline,
    modifier: Modifier = Modifier
) {

    BoxWithConstraints(modifier = modifier) {
        val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
        val heightPx = with(LocalDensity.current) { maxHeight.toPx() }

        // The preview is taken to be 16:9 whatever frames the camera delivers.
        val previewAspectRatio = remember { 16f / 9f }

        val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

        val density = LocalDensity.current
        val strokeWidthDp = 3f
        val whiteStrokeWidthPx = with(density) { strokeWidthDp.dp.toPx() }
        val blackStrokeWidthPx = with(LocalDensity.current) { strokeWidthDp.dp.toPx() }
        val cornerLengthPx = with(LocalDensity.current) { 32.dp.toPx() }

        // In portrait the preview is taken as full width and 16/9 times as tall; in landscape it
        // is full height and 16/9 times as wide.
        val previewWidth = remember(isPortrait, widthPx, heightPx) {
            if (isPortrait) widthPx else heightPx * previewAspectRatio
        }
        val previewHeight = remember(isPortrait, widthPx, heightPx) {
            if (isPortrait) previewAspectRatio * widthPx else heightPx
        }

        // Scale that makes the preview fill the available space
        val scale = remember(widthPx, heightPx) {
            // Portrait 1080×1600 px gives previewHeight 1920; neither side exceeds the preview, so
            // scale stays 1. Landscape 2000×1000 gives previewWidth ≈ 1777.8, so scale = 2000 /
            // 1777.8 = 1.125.
            if (widthPx > previewWidth) {
                widthPx / previewWidth
            } else if (heightPx > previewHeight) {
                heightPx / previewHeight
            } else {
                1f
            }
        }

        // The outline from scaled(scale) is recomputed only when the scale or the outline changes.
        val scaledOutline = remember(scale, documentOutline) { documentOutline.scaled(scale) }

        // Centres the preview in the box. In the portrait example, offsetX is 0 and offsetY is
        // (1600 - 1920) / 2 = -160, moving every corner up 160 px. In the landscape example,
        // offsetX is 0 and offsetY is (888.9 - 1000) / 2 ≈ -55.6.
        val offsetX = remember(widthPx, heightPx) { (widthPx / scale - previewWidth) / 2f }
        val offsetY = remember(widthPx, heightPx) { (heightPx / scale - previewHeight) / 2f }

        // Each coordinate animates on its own toward its new target, so the brackets glide between
        // detections and may briefly mix the old and new outline.
        val topLeftX by animateFloatAsState(scaledOutline.topLeft.x + offsetX)
        val topLeftY by animateFloatAsState(scaledOutline.topLeft.y + offsetY)
        val topRightX by animateFloatAsState(scaledOutline.topRight.x + offsetX)
        val topRightY by animateFloatAsState(scaledOutline.topRight.y + offsetY)
        val bottomRightX by animateFloatAsState(scaledOutline.bottomRight.x + offsetX)
        val bottomRightY by animateFloatAsState(scaledOutline.bottomRight.y + offsetY)
        val bottomLeftX by animateFloatAsState(scaledOutline.bottomLeft.x + offsetX)
        val bottomLeftY by animateFloatAsState(scaledOutline.bottomLeft.y + offsetY)

        // The paints are remembered without keys, so their stroke widths keep the density of the
        // first composition.
        val whitePaint = remember {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = whiteStrokeWidthPx
                color = android.graphics.Color.WHITE
                style = Paint.Style.STROKE
            }.addShadow()
        }

        // Draw the black outline of the rectangle
        val blackPaint = remember {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = blackStrokeWidthPx
                color = android.graphics.Color.BLACK
                style = Paint.Style.STROKE
            }
        }

        // clipToBounds stops corners pushed outside the box, for example by negative offsets, from
        // drawing over neighbouring UI.
        Canvas(modifier = Modifier.fillMaxSize().clipToBounds()) {
            // The paths are rebuilt on every draw from the current animated values. The black
            // stroke width sets the half-stroke extension of the horizontal arms.
            val (cornerBorderPath, cornerFillPath) = cornerBracketPaths(
                topLeftX,
                topLeftY,
                topRightX,
                topRightY,
                bottomLeftX,
                bottomLeftY,
                bottomRightX,
                bottomRightY,
                cornerLengthPx,
                blackStrokeWidthPx
            )

            drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawPath(cornerBorderPath, blackPaint)
                canvas.nativeCanvas.drawPath(cornerFillPath, whitePaint)
            }
        }
    }
}

/**
 * Draws a white 2 dp ring and a black disc at 25% alpha with the same radius, centred at the given
 * fractions of the canvas size. With the defaults, a 1080×1920 canvas puts the centre at (540,
 * 960).
 */
@Composable
private fun FocusIndicatorOverlay(
    modifier: Modifier = Modifier,
    radius: Dp = 48.dp,
    centerXPercentage: Float = 0.5f,
    centerYPercentage: Float = 0.5f,
) {
    val borderWidthPx = with(LocalDensity.current) { 2.dp.toPx() }
    val radiusPx = with(LocalDensity.current) { radius.toPx() }

    Canvas(modifier = modifier) {
        val canvasWidthPx = size.width
        val canvasHeightPx = size.height
        val centerX =
            canvasWidthPx * centerXPercentage
        val centerY =
            canvasHeightPx * centerYPercentage
        val center = Offset(x = centerX, y = centerY)
        drawCircle(
            color = Color.White,
            radius = radiusPx,
            center = center,
            style = Stroke(width = borderWidthPx)
        )

        // Draw the inner circle
        drawCircle(
            color = Color.Black,
            radius = radiusPx,
            center = center,
            alpha = 0.25f
        )

    }
}

/**
 * Sets FLAG_KEEP_SCREEN_ON on the hosting activity's window while composed and clears it on
 * dispose. It does nothing when no Activity is found.
 */
@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        val window = context.findActivity()?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * The help text takes all width left beside a 48 dp close button. The surface colour is 70%
 * opaque, so the preview stays visible beneath.
 */
@Composable
fun TopInfoBanner(modifier: Modifier = Modifier, onClose: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface.copy(alpha = 0.7f)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(spacingMedium),
            text = stringResource(id = R.string.dococ_capture_help),
            fontSize = 12.sp,
        )

        IconButton(
            onClick = onClose,
            modifier = Modifier
                .size(48.dp)
                .padding(top = spacingSmall, end = spacingSmall)
        ) {
            Icon(Icons.Default.Close, null)
        }
    }
}
