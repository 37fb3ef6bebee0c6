/*
 * Hosts a document-capture flow inside a fragment by placing a Compose navigation graph in a
 * ComposeView. The graph has a capture screen, an optional crop screen and a review screen, and
 * all three share one CaptureFragmentViewModel. Each screen's callbacks send intents to that view
 * model, move between routes and report events to listener interfaces. Each listener is looked up
 * on the parent fragment first and then on the activity. The lifecycle methods apply the passed
 * configuration, handle edge-to-edge display and load OpenCV on every resume.
 */
package com.velrolio.dococ.sdk.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import camera.CameraCallback
import camera.CaptureMode
import camera.EnabledChangeListener
import camera.NavigationCallback
import camera.Screen
import camera.ScreenChangeListener
import camera.ScreenLifecycleListener
import com.velrolio.dococ.sdk.DocOcConfiguration
import com.velrolio.dococ.sdk.OnImageCroppedListener
import app.camera.AppTheme
import common.CaptureDestination
import common.addToNavGraph
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader

class CaptureFragment : Fragment() {

    companion object

    /**
     * Created in onViewCreated and used in onResume. Its override passes only non-success statuses
     * on to the base class, so the SUCCESS status that onResume sends is consumed without further
     * action.
     */
    private var cameraView: BaseLoaderCallback? = null

    /**
     * onAttach runs before onCreate, so this flag comes from the shared configuration instance as
     * it stands before onCreate has read this fragment's arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val isEdgeToEdgeEnabled = DocOcConfiguration.instance.featureFullScreenEnabled
        if (isEdgeToEdgeEnabled) {
            requireActivity().enableEdgeToEdge()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above, the typed getParcelable overload is used. Older versions use the
        // untyped call with a nullable cast. Either way, a missing "configuration" argument gives
        // null.
        val configuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments
            ?.getParcelable("configuration", DocOcConfiguration::class.java) else arguments
            ?.getParcelable("configuration") as DocOcConfiguration?
        // Falls back to the default configuration when none was passed
        (configuration ?: DocOcConfiguration()).take()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is left empty here because onViewCreated sets its Compose content. Its cast to
        // ComposeView holds only because this method returns one.
        return ComposeView(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // OpenCVLoader.initDebug loads the native library from the app package synchronously and
        // returns whether it succeeded. Because this runs on every resume, the check repeats each
        // time the fragment comes back to the foreground.
        if (!OpenCVLoader.initDebug()) {
            // Handle initialization error
            Toast.makeText(requireContext(), "There is a problem", Toast.LENGTH_SHORT).show()
        } else {
            // OpenCV is loaded
            cameraView!!.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
    }

    /**
     * The Compose content is set before cameraView is assigned, so cameraView is non-null by the
     * time onResume reads it in a normal lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as ComposeView).setContent {
            AppTheme {
                val activity = requireActivity()
                val backgroundColor = AppTheme.colors.background
                // Keyed on the activity and the theme background, so the system bar style is
                // applied again whenever the background colour changes. The status bar is
                // transparent, and the navigation bar takes the background colour. The trailing {
                // true } lambdas make both styles resolve as dark mode, whatever the device
                // setting.
                DisposableEffect(activity, backgroundColor) {
                    if (DocOcConfiguration.instance.featureFullScreenEnabled) {
                        activity.enableEdgeToEdge(
                            SystemBarStyle.auto(
                                android.graphics.Color.TRANSPARENT,
                                android.graphics.Color.TRANSPARENT
                            ) { true },
                            SystemBarStyle.auto(backgroundColor.toArgb(), backgroundColor.toArgb()) { true },
                        )
                    }
                    // Nothing is undone on dispose, so the last applied bar style stays on the
                    // activity after this content leaves composition.
                    onDispose { }
                }
                CaptureFragmentContent()
            }
        }

        // activity may be null here, and then the callback gets a null context.
        cameraView = object : BaseLoaderCallback(activity?.applicationContext) {
            override fun onManagerConnected(status: Int) {
                if (status != LoaderCallbackInterface.SUCCESS) {
                    super.onManagerConnected(status)
                }
            }
        }
    }

    /**
     * The graph starts at the capture route. The crop route is added only when manual crop is
     * enabled, and the review route is always added. Inside a NavHost, LocalViewModelStoreOwner is
     * normally the back-stack entry. Capturing the owner before the NavHost lets every destination
     * share a single CaptureFragmentViewModel, so state such as EXIF data and crop points carries
     * across screens.
     */
    @Suppress("LongMethod")
    @Composable
    private fun CaptureFragmentContent() {
        val navController = rememberNavController()
        // This throws IllegalStateException when composed where no owner is provided, instead of
        // creating a view model with no scope.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        NavHost(
            navController = navController,
            startDestination = CaptureDestination.route,
            modifier = Modifier
        ) {
            CaptureDestination.addToNavGraph(this) {
                // The explicit owner is passed so this instance is the one later fetched by the
                // crop and review destinations.
                val viewModel = viewModel<CaptureFragmentViewModel>(viewModelStoreOwner)
                // In onCaptureFinished, the steps run in order: store the EXIF data, stop the
                // auto-detection timer, choose the next route, report the capture mode and the
                // screen exit, then navigate. A currentScreen value of true is reported as
                // AutoRectangleDetectionCapture, and false as ManualCapture. Every listener call
                // uses a safe cast, so it is skipped when neither the parent fragment nor the
                // activity implements the interface.
                CaptureScreen(
                    viewModel = viewModel,
                    onCaptureFinished = { imageUri, cropData, exifInterface, currentScreen ->
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.SetExifInterface(exifInterface)
                        )
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.CancelAutoDetectionTimer
                        )

                        val destination = if (DocOcConfiguration.instance.featureManualCropEnabled) {
                            // cropData is encoded with encode2 only when it is present. Otherwise
                            // the crop route gets a null crop argument.
                            CropScreenDestination.buildRoute(
                                CropScreenDestination.Args(
                                    imageUri,
                                    cropData?.let(CropImageData.CropImageDataSerializer::encode2)
                                )
                            )
                        } else {
                            // With manual crop turned off, capture goes straight to review. The
                            // string names the screen the review was reached from.
                            ReviewScreenDestination.buildRoute(
                                ReviewScreenDestination.Args(
                                    imageUri,
                                    "CaptureScreen"
                                )
                            )
                        }
                        (parentFragment as? CameraCallback ?: activity as? CameraCallback)
                            ?.onModeChanged(
                                if (currentScreen) CaptureMode.AutoRectangleDetectionCapture else CaptureMode.ManualCapture
                            )
                        (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                            ?.onScreenExited(Screen.CaptureScreen)
                        navController.navigate(destination)
                    },
                    onFailure = { exception, reason ->
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.CancelAutoDetectionTimer
                        )
                        (parentFragment as? CameraCallback ?: activity as? CameraCallback)
                            ?.onFailure(exception, reason)
                    },
                    onCloseRequested = {
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.CancelAutoDetectionTimer
                        )
                        (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                            ?.onScreenEntered(Screen.CaptureScreen)
                    },
                    onCaptureButtonClick = {
                        viewModel.sendViewIntent(CaptureFragmentViewModel.ViewIntent.RequestCapture)
                    },
                    onHelpClick = {
                        (parentFragment as? NavigationCallback ?: activity as? NavigationCallback)
                            ?.onNavigate(Screen.CaptureScreen)
                    },
                    onCameraViewHeightReceived = { height ->
                        viewModel.setReferenceHeight(height)
                    },
                    onFrame = { frame ->
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.CommitImageAnalyzerFrame(frame)
                        )
                    },
                    onAutoDetectionStateChanged = { eventMarker, isAutoCapturing ->
                        (parentFragment as? EnabledChangeListener
                            ?: activity as? EnabledChangeListener)
                            ?.onEnabledChanged(eventMarker, isAutoCapturing)
                        viewModel.sendViewIntent(
                            CaptureFragmentViewModel.ViewIntent.OnAutoDetectionStateChanged(eventMarker)
                        )
                    },
                    onCaptureScreenShown = {
                        (parentFragment as? ScreenChangeListener ?: activity as? ScreenChangeListener)
                            ?.onScreenChanged(Screen.CaptureScreen)
                    },
                )
            }

            // This reads the same flag that onCaptureFinished checks when it picks a destination,
            // so the crop route is only navigated to when it has been registered here.
            if (DocOcConfiguration.instance.featureManualCropEnabled) {
                CropScreenDestination.addToNavGraph(this) { backStackEntry ->
                    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
                        val viewModel = viewModel<CaptureFragmentViewModel>()
                        // onSuccess sends the crop comparison to the listener before navigating to
                        // review. onNavigateBack clears the stored crop points to null before
                        // popping, so a later crop starts without the old points.
                        CropScreen(
                            viewModel = viewModel,
                            navBackStackEntry = backStackEntry,
                            onSuccess = { imageUri, oldCropPoints, modifiedCropImageData ->
                                deliverCropData(oldCropPoints, modifiedCropImageData)
                                (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                                    ?.onScreenExited(Screen.CropScreen)
                                navController.navigate(
                                    ReviewScreenDestination.buildRoute(
                                        ReviewScreenDestination.Args(
                                            imageUri,
                                            "CropScreen"
                                        )
                                    ),
                                )
                            },
                            onFailure = { exception, reason ->
                                (parentFragment as? CameraCallback ?: activity as? CameraCallback)
                                    ?.onFailure(exception, reason)
                            },
                            onNavigateBack = {
                                viewModel.sendViewIntent(
                                    CaptureFragmentViewModel.ViewIntent.UpdateCropImageData(null)
                                )
                                (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                                    ?.onScreenEntered(Screen.CropScreen)
                                navController.popBackStack()
                            },
                            onCropReset = {
                                (parentFragment as? NavigationCallback ?: activity as? NavigationCallback)
                                    ?.onNavigate(Screen.CropScreen)
                            },
                            updateCropImageData = { cropPoints ->
                                viewModel.sendViewIntent(
                                    CaptureFragmentViewModel.ViewIntent.UpdateCropImageData(cropPoints)
                                )
                            },
                            onCropScreenShown = {
                                (parentFragment as? ScreenChangeListener ?: activity as? ScreenChangeListener)
                                    ?.onScreenChanged(Screen.CropScreen)
                            },
                        )
                    }
                }
            }

            // Registered whether or not manual crop is on, because both the capture and crop
            // screens can navigate here.
            ReviewScreenDestination.addToNavGraph(this) { backStackEntry ->
                CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
                    val viewModel = viewModel<CaptureFragmentViewModel>()
                    // onRepeatCapture clears the crop points and pops back to the capture route
                    // with inclusive set to false. This leaves capture on top and removes crop and
                    // review from the stack. onNavigateBack pops just one entry.
                    // onReviewSuccessful reports the screen exit and then passes the final uri to
                    // onImageSaved.
                    ReviewScreen(
                        viewModel = viewModel,
                        navBackStackEntry = backStackEntry,
                        onCropConfirmed = { uri: String? ->
                            uri?.also {
                                // Only sent when the confirmed uri is non-null. A null uri leaves
                                // the stored EXIF data unchanged.
                                viewModel.sendViewIntent(
                                    CaptureFragmentViewModel.ViewIntent.UpdateExifForPath(it)
                                )
                            }
                        },
                        onReviewSuccessful = { uri ->
                            (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                                ?.onScreenExited(Screen.ReviewScreen)
                            (parentFragment as? CameraCallback ?: activity as? CameraCallback)
                                ?.onImageSaved(uri)
                        },
                        onFailure = { exception, reason ->
                            (parentFragment as? CameraCallback ?: activity as? CameraCallback)
                                ?.onFailure(exception, reason)
                        },
                        onNavigateBack = {
                            (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                                ?.onScreenEntered(Screen.ReviewScreen)
                            navController.popBackStack()
                        },
                        onRepeatCapture = {
                            viewModel.sendViewIntent(
                                CaptureFragmentViewModel.ViewIntent.UpdateCropImageData(null)
                            )
                            (parentFragment as? ScreenLifecycleListener ?: activity as? ScreenLifecycleListener)
                                ?.onScreenEntered(Screen.ReviewScreen)
                            navController.popBackStack(CaptureDestination.route, false)
                        },
                        onClose = {
                            (parentFragment as? NavigationCallback ?: activity as? NavigationCallback)
                                ?.onNavigate(Screen.ReviewScreen)
                        },
                        onReviewScreenShown = {
                            (parentFragment as? ScreenChangeListener ?: activity as? ScreenChangeListener)
                                ?.onScreenChanged(Screen.ReviewScreen)
                        },
                    )
                }
            }
        }
    }

    /**
     * Compares the crop the user started from with the crop they confirmed, and sends both sets of
     * corners plus a distance to an OnImageCroppedListener. The listener is looked up on the
     * parent fragment first and then on the activity. With no initial crop, a reference rectangle
     * is built from the default handle fractions and the image size. For example, with width 1000,
     * height 800, a minimum of 0.1 and a maximum of 0.9, the corners would be (100,80), (900,80),
     * (100,720) and (900,720).
     */
    private fun deliverCropData(initialCropImageData: CropImageData?, modifiedCropImageData: CropImageData) {
        // Without an initial crop, the default handle positions serve as the reference
        val initialData = initialCropImageData ?: modifiedCropImageData.run {
            // copy keeps the width, height and any other fields of the modified data and replaces
            // only the eight corner coordinates.
            copy(
                topLeftX = width * DocOcConfiguration.instance.defaultMinHandlePosition,
                topLeftY = height * DocOcConfiguration.instance.defaultMinHandlePosition,
                topRightX = width * DocOcConfiguration.instance.defaultMaxHandlePosition,
                topRightY = height * DocOcConfiguration.instance.defaultMinHandlePosition,
                bottomLeftX = width * DocOcConfiguration.instance.defaultMinHandlePosition,
                bottomLeftY = height * DocOcConfiguration.instance.defaultMaxHandlePosition,
                bottomRightX = width * DocOcConfiguration.instance.defaultMaxHandlePosition,
                bottomRightY = height * DocOcConfiguration.instance.defaultMaxHandlePosition
            )
        }
        // Both sides are converted to point sets so their corners can be read by name. The
        // distance is computed between the reference data and the modified data, so a crop with no
        // initial data is measured against the default rectangle.
        val oldPoints = initialData.toPoints()
        val newPoints = modifiedCropImageData.toPoints()
        val distance = initialData.distanceTo(modifiedCropImageData)
        // CropData takes its values in a fixed order: the eight old coordinates, then the eight
        // new ones, then the distance. Last comes a flag that is true only when a real initial
        // crop was passed in, not the default rectangle.
        val cropData = OnImageCroppedListener.CropData(
            oldPoints.topLeft.x,
            oldPoints.topLeft.y,
            oldPoints.topRight.x,
            oldPoints.topRight.y,
            oldPoints.bottomLeft.x,
            oldPoints.bottomLeft.y,
            oldPoints.bottomRight.x,
            oldPoints.bottomRight.y,
            newPoints.topLeft.x,
            newPoints.topLeft.y,
            newPoints.topRight.x,
            newPoints.topRight.y,
            newPoints.bottomLeft.x,
            newPoints.bottomLeft.y,
            newPoints.bottomRight.x,
            newPoints.bottomRight.y,
            distance,
            initialCropImageData != null
        )
        (parentFragment as? OnImageCroppedListener ?: activity as? OnImageCroppedListener)
            ?.onImageCropped(cropData)
    }
}
