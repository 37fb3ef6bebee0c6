/*
 * Drives a document capture screen: camera frames arrive as intents, are queued into a channel and
 * handed one by one to an image processor on a background dispatcher, and the resulting outline
 * sets the hint, the drawn outline and the capture flags in the immutable ViewState. StartCapture
 * creates three channels with consumer coroutines (frame processing, history reset and
 * auto-capture signal), and StopCapture closes them and resets the session. The frame consumer
 * signals the auto-capture consumer whenever the hint is HoldSteady, and that consumer sets
 * captureNow once 20 outline areas are recorded. Histories and the captureRequested flag are
 * shared between coroutines and partly guarded by mutexes. A java.util.Timer turns auto detection
 * off after a configured delay unless an interaction reschedules it. StartCapture must come before
 * any CommitImageAnalyzerFrame, because that intent reads the lateinit frame channel without
 * checking it.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.ui.unit.IntSize
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope
import camera.DocumentOutline
import camera.HintStrings
import camera.ImageAnalyzerFrame
import com.velrolio.dococ.sdk.DocOcConfiguration
import app.bitmap.ImageProcessor
import app.bitmap.Logger
import app.bitmap.saveTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.opencv.core.Mat
import java.util.Timer
import java.util.TimerTask

/**
 * All outside input enters through sendViewIntent, and every state change goes through updateState
 * on the inherited state holder, producing a new ViewState copy.
 */
class CaptureFragmentViewModel :
    StateViewModel<CaptureFragmentViewModel.ViewState, CaptureFragmentViewModel.ViewIntent>() {

    /**
     * Object intents trigger actions such as the capture lifecycle, the timer or a flag, while
     * most data classes copy their payload into a single ViewState field.
     */
    sealed class ViewIntent {

        object StopCapture : ViewIntent()
        object UserInteraction : ViewIntent()
        object ClearOutline : ViewIntent()
        object ClearCaptureState : ViewIntent()
        object ClearDebugBitmap : ViewIntent()

        object StartCapture : ViewIntent()
        object RequestCapture : ViewIntent()
        object CancelAutoDetectionTimer : ViewIntent()
        object StartAutoDetectionTimer : ViewIntent()

        data class CommitImageAnalyzerFrame(val imageAnalyzerFrame: ImageAnalyzerFrame) : ViewIntent()
        data class LoadCroppedImage(val path: String) : ViewIntent()
        data class UpdateDebugBitmap(val bitmap: Bitmap?) : ViewIntent()
        data class OnAutoDetectionStateChanged(val newValue: Boolean) : ViewIntent()
        data class UpdateRectangle(val outline: DocumentOutline?) : ViewIntent()
        data class UpdateHint(val hint: ViewHint) : ViewIntent()
        data class UpdateCaptureProgress(val progress: Float?) : ViewIntent()
        data class RotateImage(val imageUri: String?, val orientation: Int) : ViewIntent()
        data class UpdateExifForPath(val path: String) : ViewIntent()
        data class SetExifInterface(val exifInterface: ExifInterface) : ViewIntent()
        data class UpdateCropImageData(val cropImageData: CropImageData?) : ViewIntent()
    }

    /**
     * Initializing and Pending share the same string resource, and NoHint carries null, which
     * getStringRes returns unchanged.
     */
    enum class ViewHint(@StringRes private val stringRes: Int?) {
        Initializing(stringRes = HintStrings.pending),
        Closer(stringRes = HintStrings.closer),
        Parallel(stringRes = HintStrings.parallel),
        HoldSteady(stringRes = HintStrings.holdSteady),
        Pending(stringRes = HintStrings.pending),
        NoHint(stringRes = null);

        @StringRes
        fun getStringRes(): Int? = stringRes
    }

    /**
     * The two auto detection defaults are read from DocOcConfiguration.current() each time a
     * ViewState is built with them omitted, and copy() keeps the values already held.
     */
    data class ViewState(
        val lastKnownCropData: CropImageData? = null,
        val exifInterface: ExifInterface? = null,
        val debugImage: Bitmap? = null,
        val captureNow: Boolean = false,
        val currentRectangle: DocumentOutline? = null,
        val currentHint: ViewHint = ViewHint.Initializing,
        val captureProgress: Float? = null,
        val autoDetectionEnabled: Boolean = DocOcConfiguration.current().featureAutoDetectionEnabled,
        val defaultAutoDetectionActivated: Boolean = DocOcConfiguration.current().defaultAutoDetectionActivated,
        val rotatedImageData: Pair<String, ExifInterface?>? = null,
        val rotatedBitmap: Bitmap? = null,
        val croppedBitmap: Bitmap? = null,
        val showAutoDetectionDisabledHint: Boolean = false,
        val isError: Boolean? = null
    )

    /**
     * Base for the "move closer" check in isBelowMinimumHeight, which throws through
     * requireNotNull if this is still null when a usable outline reaches the hint step.
     */
    private var referenceHeight: Int? = null
    /**
     * Makes the Initializing-to-Pending hint sequence run once per capture session, and
     * stopAllProcessing resets it for the next session.
     */
    private var initialized = false
    private var autoCaptureStopped = false
    private var frameCounter = 0
    /**
     * Once true, incoming frames are dropped before they are queued and applyOpenCVOperators
     * returns early. RequestCapture and the auto-capture consumer set it, and stopAllProcessing
     * clears it.
     */
    private var captureRequested = false

    /**
     * Each start function replaces its channel, closing the previous one so that the old consumer
     * loop ends.
     */
    private lateinit var openCvProcessingChannel: Channel<ImageAnalyzerFrame>
    private lateinit var checkForNoRectanglesProcessingChannel: Channel<Unit>
    private lateinit var autoCaptureProcessingChannel: Channel<Unit>

    /**
     * One entry per processed frame, true only when a rectangle was found that does not touch the
     * frame edges. The reset channel clears it.
     */
    private val noRectangleHistory = mutableListOf<Boolean>()
    private val historyLock = Mutex()
    /**
     * Sliding window of at most 20 contour areas. Auto-capture only checks that it is full, not
     * the values themselves.
     */
    private val scoreHistory = mutableListOf<Double>()
    private val outlineLock = Mutex()
    private val captureLock = Mutex()

    /**
     * A new Timer is created on every reschedule because a cancelled java.util.Timer throws
     * IllegalStateException when asked to schedule again.
     */
    private var autoDetectionTimer = Timer()

    /**
     * Used only from the single frame-consumer coroutine, so process and the reads of getBitmap
     * and result for one frame are not interleaved with another frame.
     */
    private val analyzer: ImageProcessor = ImageProcessor.DefaultImageProcessor(false)

    override fun createInitialState() = ViewState()

    /**
     * Simple intents update state synchronously on the calling thread. Work that suspends or
     * touches files is launched in viewModelScope. This method is also called from the background
     * frame consumer.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.ClearCaptureState -> { updateState { it.copy(captureNow = false) } }
            is ViewIntent.StartCapture -> {
                // The channels are created here before any consumer tries to send to them.
                startOpenCvProcessing()
                startAutoCapture()
                startNoRectangleCheck()
            }
            is ViewIntent.LoadCroppedImage -> {
                // Launched as a coroutine so the caller is not blocked while the image loads.
                viewModelScope.launch {
                    loadPreviewBitmap(intent)
                }
            }
            ViewIntent.CancelAutoDetectionTimer -> { autoDetectionTimer.cancel() }
            ViewIntent.StartAutoDetectionTimer -> { scheduleAutoDetectionTimer(DocOcConfiguration.current().defaultAutoDetectionDisablingThreshold) }
            is ViewIntent.OnAutoDetectionStateChanged -> {
                // Turning detection on starts a fresh disabling countdown, and turning it off
                // cancels any pending one.
                if (intent.newValue) {
                    scheduleAutoDetectionTimer(DocOcConfiguration.current().defaultAutoDetectionDisablingThreshold)
                } else {
                    autoDetectionTimer.cancel()
                }
                updateState { it.copy(autoDetectionEnabled = intent.newValue) }
                autoCaptureStopped = true
            }
            is ViewIntent.StopCapture -> { stopAllProcessing() }
            // An interaction restarts the countdown after which auto detection switches itself off.
            ViewIntent.UserInteraction -> {
                // Only reschedules while detection is on, so an interaction never revives the
                // timer after detection has been switched off.
                if (state.value.autoDetectionEnabled) {
                    scheduleAutoDetectionTimer(DocOcConfiguration.current().defaultAutoDetectionDisablingThreshold)
                }
            }
            is ViewIntent.ClearOutline -> { updateState { it.copy(currentRectangle = null) } }
            ViewIntent.ClearDebugBitmap -> {
                updateState { it.copy(debugImage = null) }
            }
            // Set under captureLock, the same lock applyOpenCVOperators checks, so a frame already
            // being processed sees it and stops. Later frames are dropped in
            // CommitImageAnalyzerFrame.
            ViewIntent.RequestCapture -> {
                viewModelScope.launch {
                    captureLock.withLock {
                        captureRequested = true
                    }
                }
            }
            is ViewIntent.RotateImage -> {
                // A null uri makes this intent do nothing.
                intent.imageUri?.let {
                    viewModelScope.launch {
                        loadCapturedPhoto(it, intent)
                    }
                }
            }
            is ViewIntent.UpdateExifForPath -> {
                // Writes the stored EXIF data to the file on the IO dispatcher. It does nothing
                // when no ExifInterface has been set.
                viewModelScope.launch(Dispatchers.IO) {
                    state.value.exifInterface?.saveTo(intent.path)
                }
            }
            is ViewIntent.UpdateDebugBitmap -> { updateState { it.copy(debugImage = intent.bitmap) } }
            is ViewIntent.CommitImageAnalyzerFrame -> {
                // After a capture is requested, frames are discarded and neither queued nor
                // counted.
                if (captureRequested) return
                // On the first frame of a session, Initializing is shown for 3000 ms, then
                // Pending, and then a reset signal clears the no-rectangle history. Hint
                // heuristics in applyOpenCVOperators are skipped while the hint is Initializing.
                if (!initialized) {
                    initialized = true
                    viewModelScope.launch {
                        sendViewIntent(ViewIntent.UpdateHint(ViewHint.Initializing))
                        delay(3000L)
                        sendViewIntent(ViewIntent.UpdateHint(ViewHint.Pending))
                        // Checked because StopCapture may have closed the channel during the
                        // three-second delay.
                        if (!checkForNoRectanglesProcessingChannel.isClosedForSend) {
                            checkForNoRectanglesProcessingChannel.send(Unit)
                        }
                    }
                }
                // Each frame is sent from its own coroutine. With a buffered channel and
                // DROP_LATEST, send never suspends, and a new frame is discarded when the buffer
                // is full.
                viewModelScope.launch {
                    if (!openCvProcessingChannel.isClosedForSend) {
                        openCvProcessingChannel.send(intent.imageAnalyzerFrame)
                    }
                }
            }
            is ViewIntent.UpdateCaptureProgress -> { updateState { it.copy(captureProgress = intent.progress) } }
            is ViewIntent.UpdateHint -> { updateState { it.copy(currentHint = intent.hint) } }
            is ViewIntent.UpdateCropImageData -> { updateState { it.copy(lastKnownCropData = intent.cropImageData) } }
            is ViewIntent.UpdateRectangle -> { updateState { it.copy(currentRectangle = intent.outline) } }
            is ViewIntent.SetExifInterface -> { updateState { it.copy(exifInterface = intent.exifInterface) } }
        }
    }

    fun setReferenceHeight(referenceHeight: Int?) {
        this.referenceHeight = referenceHeight
    }

    companion object

    /**
     * Rendezvous channel with capacity 0, so each send at the HoldSteady step suspends its
     * launched coroutine until this consumer takes the signal.
     */
    private fun startAutoCapture() {
        if (::autoCaptureProcessingChannel.isInitialized) autoCaptureProcessingChannel.close()
        val newAutoCaptureChannel = Channel<Unit>(capacity = 0)
        if (::autoCaptureProcessingChannel.isInitialized) autoCaptureProcessingChannel.close()
        viewModelScope.launch(Dispatchers.Default) {
            // Requests a capture once enough steady outlines were collected
            for (signal in newAutoCaptureChannel) {
                // 20 matches the scoreHistory window, so the history counts as complete after 20
                // outlines have passed the edge check since the session reset.
                val historyComplete = outlineLock.withLock { scoreHistory.size >= 20 }
                // Requires auto detection to be enabled and no capture already requested. Setting
                // captureNow is the signal the state exposes, and ClearCaptureState or StopCapture
                // resets it.
                if (historyComplete && !captureRequested && state.value.autoDetectionEnabled) {
                    captureRequested = true
                    updateState { it.copy(captureNow = true) }
                }
            }
        }
        autoCaptureProcessingChannel = newAutoCaptureChannel
    }

    private fun startNoRectangleCheck() {
        if (::checkForNoRectanglesProcessingChannel.isInitialized) checkForNoRectanglesProcessingChannel.close()
        // CONFLATED, so several reset signals sent before the consumer runs collapse into a single
        // history clear.
        val newNoRectangleChannel = Channel<Unit>(capacity = Channel.CONFLATED)
        if (::checkForNoRectanglesProcessingChannel.isInitialized) checkForNoRectanglesProcessingChannel.close()
        viewModelScope.launch(Dispatchers.Default) {
            for (signal in newNoRectangleChannel) {
                historyLock.withLock {
                    noRectangleHistory.clear()
                }
                autoCaptureStopped = false
            }
        }
        checkForNoRectanglesProcessingChannel = newNoRectangleChannel
    }

    private fun startOpenCvProcessing() {
        if (::openCvProcessingChannel.isInitialized) openCvProcessingChannel.close()
        // Uses the default buffer size. Overflow drops the newest frame, so the consumer works
        // through older queued frames first.
        val newOpenCvChannel = Channel<ImageAnalyzerFrame>(
            capacity = Channel.BUFFERED,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )
        viewModelScope.launch(Dispatchers.Default) {
            // A single consumer processes frames strictly one after another.
            for (frame in newOpenCvChannel) {
                applyOpenCVOperators(frame.mat, frame.scale)
            }
        }
        openCvProcessingChannel = newOpenCvChannel
    }

    /**
     * Margins are 30 px at top and bottom and 10 px at left and right, in the frame's pixel size.
     * For a 1920x1080 frame, a bottom corner with y = 1060 exceeds 1050 and counts as touching.
     */
    private fun isTouchingEdges(
        documentOutline: DocumentOutline,
        cameraSize: IntSize
    ): Boolean {
        val heightTreshold = cameraSize.height - 30
        val widthTreshold = cameraSize.width - 10
        val outERThreshold = 30f
        val outELThreshold = 10f

        val top = documentOutline.topLeft.y < outERThreshold ||
                documentOutline.topRight.y < outERThreshold

        val bottom = documentOutline.bottomLeft.y > heightTreshold ||
                documentOutline.bottomRight.y > heightTreshold

        val left = documentOutline.topLeft.x < outELThreshold ||
                documentOutline.bottomLeft.x < outELThreshold

        val right = documentOutline.topRight.x > widthTreshold ||
                documentOutline.bottomRight.x > widthTreshold

        return top || bottom || left || right
    }

    private fun isBelowMinimumHeight(documentOutline: DocumentOutline): Boolean {
        // Integer 60 percent of referenceHeight: for a referenceHeight of 1000, the minimum is
        // 600, so an outline 550 high triggers the Closer hint.
        val referenceHeightPercentage = (requireNotNull(referenceHeight) * 60) / 100
        val currentBonHeight = documentOutline.height
        Logger.debug("CloserJob", "Bon height $currentBonHeight, minimum height should be $referenceHeightPercentage")
        return currentBonHeight < referenceHeightPercentage
    }

    /**
     * Closing lets each consumer loop finish its buffered items and then end. The rest resets the
     * session state so that a later StartCapture begins fresh.
     */
    private fun stopAllProcessing() {
        if (::openCvProcessingChannel.isInitialized) openCvProcessingChannel.close()
        if (::checkForNoRectanglesProcessingChannel.isInitialized) checkForNoRectanglesProcessingChannel.close()
        if (::autoCaptureProcessingChannel.isInitialized) autoCaptureProcessingChannel.close()
        updateState {
            captureRequested = false
            it.copy(captureNow = false)
        }
        // The visible outline, progress and hint are cleared through the normal intent path.
        sendViewIntent(ViewIntent.UpdateRectangle(null))
        sendViewIntent(ViewIntent.UpdateCaptureProgress(null))
        sendViewIntent(ViewIntent.UpdateHint(ViewHint.NoHint))
        initialized = false
        autoCaptureStopped = false
        // The score history is cleared asynchronously under its lock, because the frame consumer
        // may still hold it.
        viewModelScope.launch {
            outlineLock.withLock { scoreHistory.clear() }
        }
        autoDetectionTimer.cancel()
        autoDetectionTimer.purge()
    }

    /**
     * Runs the TimerTask on the Timer's own thread after threshold milliseconds, then switches to
     * Main to disable auto detection and raise showAutoDetectionDisabledHint.
     */
    private fun scheduleAutoDetectionTimer(threshold: Long) {
        autoDetectionTimer.cancel() //Cancel previous tasks
        autoDetectionTimer = Timer() //Reinitialize the timer
        autoDetectionTimer.schedule(object : TimerTask() {
            override fun run() {
                viewModelScope.launch(Dispatchers.Main) {
                    this@CaptureFragmentViewModel.updateState {
                        it.copy(autoDetectionEnabled = false, showAutoDetectionDisabledHint = true)
                    }
                }
            }
        }, threshold)
    }

    /**
     * Per-frame pipeline: skip if a capture is pending, detect, record history, choose a hint,
     * record the area, signal auto-capture and publish the outline. Early returns for missing or
     * edge-touching outlines skip the later steps.
     */
    private suspend fun applyOpenCVOperators(mat: Mat, matScale: Float) {
        val width = mat.cols()
        val height = mat.rows()

        // Returning inside withLock exits the whole function, and the lock is still released.
        captureLock.withLock {
            if (captureRequested) {
                Logger.debug("AutoCapture", "Capture request already sent. Skipping applyOpenCVOperators")
                return
            }
        }

        analyzer.process(mat, matScale)

        val bitmap = analyzer.getBitmap()
        // A debug bitmap is pushed to state only when the processor produced one. Otherwise the
        // previous one stays.
        if (bitmap != null) {
            sendViewIntent(ViewIntent.UpdateDebugBitmap(bitmap))
        }

        val rectangle = analyzer.result

        var outerBoundsTouchEdges = false
        if (rectangle != null) {
            outerBoundsTouchEdges = isTouchingEdges(
                documentOutline = rectangle,
                cameraSize = IntSize(width, height)
            )
        }

        // Frames with no rectangle or an edge-touching rectangle both record false. Three falses
        // in a row are logged as a stop of auto capture.
        historyLock.withLock {
            // do no rectagle history update
            if (outerBoundsTouchEdges) {
                noRectangleHistory.add(false)
            } else {
                noRectangleHistory.add(rectangle != null)
            }

            if (noRectangleHistory.size >= 3) {
                val lasts = noRectangleHistory.takeLast(3)

                if (lasts.none { it }) {
                    Logger.debug("AutoCapture", "Stopping auto capture process because the last 3 Frames no rectangle could be detected")
                    autoCaptureStopped = true
                }
            }
        }

        // With no rectangle, currentRectangle is left as it was, so the last outline stays in
        // state.
        if (rectangle == null) {
            frameCounter++
            return
        }

        // Edge-touching outlines reset the hint to Pending, hide the outline and add no area
        // score, so they never count toward auto-capture.
        if (outerBoundsTouchEdges) {
            sendViewIntent(ViewIntent.UpdateHint(ViewHint.Pending))
            updateState { it.copy(currentRectangle = null) }
            frameCounter++
            return
        }

        // Precedence is size first, then angles. An outline that is both too small and skewed gets
        // Closer, and only one passing both checks gets HoldSteady.
        if (state.value.currentHint != ViewHint.Initializing) {
            // Apply simple heuristics for editing warning
            when {
                isBelowMinimumHeight(rectangle) -> {
                    sendViewIntent(ViewIntent.UpdateHint(ViewHint.Closer))
                }
                !rectangle.rightAngles -> {
                    sendViewIntent(ViewIntent.UpdateHint(ViewHint.Parallel))
                }
                else -> {
                    sendViewIntent(ViewIntent.UpdateHint(ViewHint.HoldSteady))
                }
            }
        }

        // score history for auto capture
        outlineLock.withLock {
            // Once full, the oldest area is dropped before the new one is added, so the size stays
            // at 20.
            if (scoreHistory.size >= 20) {
                scoreHistory.removeFirst()
                scoreHistory.add(rectangle.contourArea)
            } else {
                scoreHistory.add(rectangle.contourArea)
            }
        }

        // Auto-capture is signalled only while the hint is HoldSteady, which the checks above set
        // when the outline passes both the size and the angle tests.
        if (state.value.currentHint == ViewHint.HoldSteady) {
            viewModelScope.launch {
                if (!autoCaptureProcessingChannel.isClosedForSend) {
                    autoCaptureProcessingChannel.send(Unit)
                }
            }
        }

        if (frameCounter % 1 == 0) {
            // The outline is published only after it has passed the edge check, so the state shows
            // the same outline that the hint describes.
            updateState { it.copy(currentRectangle = rectangle) }
            frameCounter = 0
        }

        frameCounter++
    }
}
