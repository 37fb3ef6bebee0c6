/*
 * Shows a captured or cropped document image for review and lets the user continue with it or
 * retake it. ReviewScreen reads the navigation arguments, picks the bitmap and path from the view
 * model state according to where the user came from, asks the view model once to rotate or load
 * the image, and hands plain values to ReviewScreenContent. ReviewScreenContent draws an error
 * message, the image with its actions, or a spinner while the image or path is still missing.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import camera.CameraError
import camera.R
import com.velrolio.dococ.sdk.DocOcConfiguration
import app.camera.AppTheme
import app.camera.AppTopBar
import components.ReviewActions
import app.camera.ZoomableImage
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun ReviewScreen(
    viewModel: CaptureFragmentViewModel,
    navBackStackEntry: NavBackStackEntry,
    onReviewSuccessful: (String) -> Unit,
    onFailure: (Exception, CameraError) -> Unit,
    onNavigateBack: () -> Unit,
    onRepeatCapture: () -> Unit,
    onClose: (() -> Unit)? = null,
    onCropConfirmed: ((String) -> Unit)?,
    onReviewScreenShown: () -> Unit
) {
    // Keyed on Unit, so the callback runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onReviewScreenShown() }

    val navArgs = ReviewScreenDestination.fromBundle(navBackStackEntry.arguments)
    val uiState = viewModel.state.collectAsState()
    val orientation = LocalConfiguration.current.orientation

    // With origin "CaptureScreen" the rotated bitmap and the first element of rotatedImageData are
    // used; any other origin uses croppedBitmap and the croppedUri argument. Each may be null
    // until the view model has produced it, which leads to the spinner below.
    val bitmap = if (navArgs.origin == "CaptureScreen") uiState.value.rotatedBitmap else uiState.value.croppedBitmap
    val croppedPath = if (navArgs.origin == "CaptureScreen") uiState.value.rotatedImageData?.first else navArgs.croppedUri

    // Without a path there is nothing to rotate or load, so the failure callback gets
    // ImageCaptureFailed and the screen draws nothing.
    if (navArgs.croppedUri == null) {
        onFailure(Exception("Image path not found"), CameraError.ImageCaptureFailed)
        return
    }

    // Runs once per entry into composition. The orientation passed to RotateImage is the one read
    // at that moment, so a later configuration change does not send the intent again. croppedUri
    // is known to be non-null here because of the early return above.
    LaunchedEffect(Unit) {
        if (navArgs.origin == "CaptureScreen")
            viewModel.sendViewIntent(
                CaptureFragmentViewModel.ViewIntent.RotateImage(navArgs.croppedUri, orientation)
            )
        else
            viewModel.sendViewIntent(
                CaptureFragmentViewModel.ViewIntent.LoadCroppedImage(navArgs.croppedUri)
            )
    }

    AppTheme.ThemedContent {
        ReviewScreenContent(
            onReviewSuccessful = onReviewSuccessful,
            onNavigateBack = onNavigateBack,
            onRepeatCapture = onRepeatCapture,
            onClose = onClose,
            onCropConfirmed = onCropConfirmed,
            bitmap = bitmap,
            croppedPath = croppedPath,
            isError = uiState.value.isError,
        )
    }
}

/**
 * Takes all state as parameters. An error takes priority over everything else, and the image is
 * shown only when both the bitmap and the path are present.
 */
@Composable
fun ReviewScreenContent(
    onReviewSuccessful: (String) -> Unit,
    onNavigateBack: () -> Unit,
    onRepeatCapture: () -> Unit,
    onClose: (() -> Unit)? = null,
    onCropConfirmed: ((String) -> Unit)? = null,
    bitmap: Bitmap? = null,
    croppedPath: String? = null,
    isError: Boolean? = null,
) {
    val configuration = LocalConfiguration.current

    // Always enabled, so the system back gesture takes the same route as the back icon in the top
    // bar.
    BackHandler(true) { onNavigateBack() }

    Scaffold(
        topBar = {
            AppTopBar(
                Modifier.fillMaxWidth(),
                DocOcConfiguration.instance().iconBack,
                onNavigateBack,
                helpOnReview = DocOcConfiguration.instance().featureHelpOnReviewEnabled,
                onClose,
                stringResource(DocOcConfiguration.instance().textReviewTitle)
            )
        }
    ) { paddingValues ->
        if (isError == true) {
            // isError is nullable, and only true shows this message; null and false fall through
            // to the image or spinner.
            Box(
                modifier = (
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ).navigationBarsPadding(),
            ) {
                Text(
                    text = stringResource(R.string.review_error_message),  // `stringResource` only works in Compose
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(AppTheme.spacing16),
                    textAlign = TextAlign.Center,
                )
            }
            // Ends the content lambda here, so the image and spinner branches are not also drawn.
            return@Scaffold
        }

        // The path is required as well as the bitmap, because the continue action passes it on to
        // both callbacks.
        if (bitmap != null && croppedPath != null) {
            Column(
                (
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ).navigationBarsPadding(),
                Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the image whatever height is left after the action area, which
                // takes at least 165 dp.
                ZoomableImage(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    bitmap
                )
                ReviewActions(
                    Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 165.dp),
                    continueText = stringResource(DocOcConfiguration.instance().textReviewContinue),
                    retryText = stringResource(DocOcConfiguration.instance().textReviewRetry),
                    messageText = stringResource(DocOcConfiguration.instance().textReviewMessage),
                    continueAction = remember(onCropConfirmed, croppedPath, onReviewSuccessful) {
                        {
                            // The lambda is remembered and rebuilt only when one of its three keys
                            // changes. The optional crop callback runs first, then
                            // onReviewSuccessful, both with the same path.
                            onCropConfirmed?.invoke(croppedPath)
                            onReviewSuccessful(croppedPath)
                        }
                    },
                    retryAction = onRepeatCapture,
                    continueIcon = DocOcConfiguration.instance().iconContinueButton,
                )
            }
        } else {
            // Shown while the bitmap or path is still null, typically until the view model
            // finishes rotating or loading the image.
            Box(
                modifier = (
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ).navigationBarsPadding(),
            ) {
                CircularProgressIndicator(
                    Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
