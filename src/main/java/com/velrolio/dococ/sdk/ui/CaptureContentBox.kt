/*
 * Builds the camera screen's main area. Without camera permission it shows only an explanatory
 * text. With permission it shows the live preview, then layers over it, in order: the captured
 * bitmap, the focus brackets, the document edge outline, the scan hint and the animated top
 * banner. Remembered tap position and animation values are shared between TapToFocusHandler, which
 * receives them, and DrawCornerBrackets, which reads them. ResultCallback stores the camera handle
 * in stateHolder for other actions to use.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import camera.CameraPreview
import camera.CaptureErrorReason
import camera.DocumentOutline
import camera.FrameResult
import camera.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.velrolio.dococ.sdk.DocOcConfiguration
import app.camera.ScanHint
import kotlinx.coroutines.CoroutineScope
import session.CameraHandle

/**
 * Handles the content of the main box that displays the camera preview,
 * hints, and automatic capture indicator.
 */
class CaptureContentBox(
    private val cropData: PermissionState,
    private val onResult: (Int) -> Unit,
    private val capture: ImageCapture,
    private val onIndex: (FrameResult) -> Unit,
    private val onError: (Exception, CaptureErrorReason) -> Unit,
    private val viewState: CaptureFragmentViewModel.ViewState,
    private val columnScope: ColumnScope,
    private val scope: CoroutineScope,
    private val context: Context,
    private val stateHolder: MutableState<CameraHandle?>,
    private val flagHolder: MutableState<Boolean>,
    private val isStable: State<Boolean>,
    private val outline: State<DocumentOutline?>,
    private val onCapture: () -> Unit,
) {
    /**
     * Composes the main box with camera preview, corner brackets, and UI overlays.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun composeContent(boxScopeObj: BoxWithConstraintsScope) {
        // Box constraints converted from Dp to pixels for TapToFocusHandler; for example, 360.dp
        // at density 2 gives 720f.
        val maxW = with(LocalDensity.current) { boxScopeObj.maxWidth.toPx() }
        val maxH = with(LocalDensity.current) { boxScopeObj.maxHeight.toPx() }
        // Kept across recompositions; TapToFocusHandler gets the state objects, while
        // DrawCornerBrackets reads their current values.
        val startX = remember { mutableStateOf(0f) }
        val startY = remember { mutableStateOf(0f) }
        // Starts at 0f, so the brackets are fully transparent until this value is animated.
        val bracketAlpha = remember { Animatable(0f) }
        // Scales the bracket margin: at 1f it is 100.dp / 2 = 50.dp, and at 1.5f it is 75.dp.
        val scaleX = remember { Animatable(1f) }
        // Permission status comes from the accompanist PermissionState; once it reports granted,
        // this branch switches to the preview on recomposition.
        if (!cropData.status.isGranted) {
            // Without camera permission only an explanatory text is shown.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.camera_permission_required),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Keyed on onResult so the same lambda is reused until the callback changes; it
            // reports the preview's laid-out height in pixels.
            val onPositioned = remember(onResult) {
                { coordinates: LayoutCoordinates -> onResult(coordinates.size.height) }
            }
            // ResultCallback saves each new camera handle into stateHolder and launches
            // TorchStateCoroutine with flagHolder.
            CameraPreview(
                Modifier
                    .fillMaxSize()
                    .onGloballyPositioned(onPositioned)
                    .pointerInput(Unit) {
                        // The key is Unit, so this gesture block is started once and keeps the
                        // maxW and maxH values it captured on first run.
                        TapToFocusHandler(
                            startX,
                            maxW,
                            startY,
                            maxH,
                            scope,
                            bracketAlpha,
                            scaleX,
                            context,
                            stateHolder,
                        ).invoke(this)
                    },
                capture,
                ResultCallback(scope, stateHolder, flagHolder),
                onIndex,
                onError,
            )
            // Drawn only when the view state holds a bitmap; it covers the full preview area.
            viewState.bitmap?.let { showCapturedBitmap(it) }
            // Reading the Animatable values here recomposes the brackets on every animation frame.
            DrawCornerBrackets(
                modifier = Modifier.fillMaxSize().alpha(bracketAlpha.value),
                scaledMargin = (100.dp * scaleX.value) / 2,
                startX = startX.value,
                startY = startY.value,
            )
            // The outline is drawn only while isStable is true and validOrNull returns a
            // rectangle.
            if (isStable.value) {
                outline.value?.validOrNull()?.let { outlineRect ->
                    EdgeDetection(outlineRect, Modifier.fillMaxSize())
                }
            }
            // Hints need both the global feature switch and a stable frame.
            if (DocOcConfiguration.get().featureHintsEnabled && isStable.value) {
                // The hint is a string resource id; a null value shows no hint.
                viewState.hint.value?.let { hintRes ->
                    ScanHint(
                        modifier = with(boxScopeObj) { Modifier.fillMaxWidth().align(Alignment.BottomCenter) },
                        text = stringResource(hintRes),
                        style = DocOcConfiguration.get().captionFont,
                        rectangle = viewState.currentRectangle,
                    )
                }
            }
            // Called as a ColumnScope extension, so the banner expands and shrinks vertically as
            // progress changes.
            columnScope.AnimatedVisibility(
                visible = viewState.progress,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // AnimatedContentSlot pins the banner to the top centre of the box, and its close
                // action calls onCapture.
                with(AnimatedContentSlot(boxScopeObj, onCapture)) { showContent() }
            }
        }
    }
}
