/*
 * Runs a camera scanning flow and returns the saved image path to the caller. After creation it
 * observes user settings and navigates to a configuration destination built from the auto
 * detection flag. The callback methods below send screen changes, capture modes, crop edits and
 * auto detection toggles to the tracker, and toggles are also written back to settings.
 * onImageCropped sets wasCropped, onImageSaved puts it in the result intent before finishing, and
 * ScanContract reads that intent back as a PelteNorActivityResult.
 */
package com.velrolio.pelteNor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.account.UserSettings
import app.analytics.peltenor.PelteNorTakePictureEvent
import app.analytics.peltenor.PelteNorUserAutoDetectionChangeEvent
import app.analytics.peltenor.PelteNorUserAutoDetectionDisabledEvent
import app.analytics.peltenor.PelteNorUserCropImageEvent
import app.analytics.peltenor.PelteNorUserTakePictureEvent
import app.peltenor.result.PrimaryResourceIds
import app.peltenor.result.SecondaryResourceIds
import app.peltenor.result.TertiaryResourceIds
import app.peltenor.result.createDocOcConfiguration
import app.peltenor.result.modifiedCornersToString
import app.peltenor.result.originCornersToString
import app.peltenor.result.relativeShiftToString
import app.core.AppLogger
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.user.usecase.UserSettingsObserverUseCase
import app.user.usecase.UserSettingsUseCase
import camera.CameraCallback
import camera.CameraError
import camera.CaptureMode
import camera.EnabledChangeListener
import camera.NavigationCallback
import camera.Screen
import camera.ScreenChangeListener
import camera.ScreenLifecycleListener
import com.velrolio.dococ.sdk.OnImageCroppedListener
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import tracking.Tracker

class PelteNorActivity : AppCompatActivity(),
    CameraCallback,
    OnImageCroppedListener,
    ScreenLifecycleListener,
    ScreenChangeListener,
    EnabledChangeListener,
    NavigationCallback {

    private val eventTracker by inject<Tracker>()
    private val scanSettings by inject<DispatcherProvider>()
    private val userSettings by inject<UserSettingsUseCase>()
    private val settingsRepository by inject<UserSettingsObserverUseCase>()

    /**
     * Set by onImageCropped and read by onImageSaved; it stays false if the image is saved without
     * any crop callback.
     */
    private var wasCropped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SecondaryResourceIds.resourceId)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Every emission other than Loading triggers a navigation, so each later settings update
        // navigates to the configuration destination again; collection ends when lifecycleScope is
        // cancelled on destroy.
        userSettings
            .observe()
            .flowOn(scanSettings.defaultDispatcher)
            .onEach {
                when (it) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        navigateToConfiguration(it.data.autoDetectionActivated)
                    }

                    is Resource.Error -> {
                        // On error the settings carried with the error are used if present,
                        // otherwise auto detection defaults to on.
                        navigateToConfiguration(it.data?.autoDetectionActivated ?: true)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onScreenEntered(origin: Screen) {
        // The cancel result is set before deciding whether to finish, so leaving from the capture
        // screen returns RESULT_CANCELED with no extras, which ScanContract turns into a null
        // imagePath and isCropped false.
        setResult(RESULT_CANCELED, Intent())
        // Chaining .let {} makes this when an expression, so the compiler requires every Screen
        // case to be listed.
        when (origin) {
            Screen.CaptureScreen -> finish()
            Screen.ReviewScreen -> Unit
            Screen.CropScreen -> Unit
        }.let {}
    }

    override fun onScreenExited(origin: Screen) = Unit

    override fun onScreenChanged(screen: Screen) {
        when (screen) {
            Screen.CaptureScreen ->
                eventTracker.trackScreen(Tracker.Screen.PelteNorCaptureScreen)
            Screen.ReviewScreen ->
                eventTracker.trackScreen(Tracker.Screen.PelteNorReviewScreen)
            Screen.CropScreen ->
                eventTracker.trackScreen(Tracker.Screen.PelteNorCropScreen)
        }.let {}
    }

    override fun onEnabledChanged(enabled: Boolean, implicitly: Boolean) {
        // An implicit change is always tracked as a disable, whatever enabled is; an explicit one
        // records the new state, and in both cases the new value is persisted.
        if (implicitly) {
            eventTracker.trackProviderEvent(PelteNorUserAutoDetectionDisabledEvent())
        } else {
            eventTracker.trackProviderEvent(
                PelteNorUserAutoDetectionChangeEvent(
                    if (enabled) {
                        PelteNorUserAutoDetectionChangeEvent.AutoDetectionState.Enabled
                    } else {
                        PelteNorUserAutoDetectionChangeEvent.AutoDetectionState.Disabled
                    },
                ),
            )
        }

        saveUserSettings {
            it.copy(autoDetectionActivated = enabled)
        }
    }

    /**
     * Camera errors are only logged; the reason is ignored and the activity stays open.
     */
    override fun onFailure(exception: Exception, reason: CameraError) {
        AppLogger.warn(exception) { failureMessage(exception) }
    }

    override fun onModeChanged(mode: CaptureMode) {
        when (mode) {
            CaptureMode.ManualCapture -> eventTracker.trackProviderEvent(PelteNorUserTakePictureEvent())
            CaptureMode.AutoRectangleDetectionCapture -> eventTracker.trackProviderEvent(PelteNorTakePictureEvent())
            else -> Unit
        }
    }

    override fun onNavigate(origin: Screen) {
        // Navigates to the same destination whatever the origin screen is.
        navController.navigate(PrimaryResourceIds.resourceIdA)
    }

    override fun onImageSaved(imageUri: String) {
        val intent = Intent()
        // Only the path part of the URI is returned, and Uri.path can be null; these extra keys
        // must match the ones read in ScanContract.parseResult.
        intent.putExtra("imagePath", Uri.parse(imageUri).path)
        intent.putExtra("isCropped", wasCropped)

        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onImageCropped(cropData: OnImageCroppedListener.CropData) {
        // The shift string is compared as exact text: detection off with shift "0.00" gives
        // wasCropped false, while any other string gives true.
        val relativeShift = cropData.relativeShiftToString()
        // The image counts as cropped when auto detection was on or the corners were moved
        wasCropped = cropData.detectionEnabled || relativeShift != ZERO_SHIFT
        eventTracker.trackProviderEvent(
            PelteNorUserCropImageEvent(
                cropOrigin = cropData.originCornersToString(),
                modifiedCrop = cropData.modifiedCornersToString(),
                relativeShift = relativeShift,
                detectionEnabled = cropData.detectionEnabled,
            ),
        )
    }

    private val navController: NavController by lazy {
        // Looked up lazily because the nav host view exists only after setContentView in onCreate;
        // findNavController throws if accessed before that.
        Navigation.findNavController(this, PrimaryResourceIds.resourceIdB)
    }

    private fun saveUserSettings(block: (UserSettings) -> UserSettings) {
        // Each call starts its own collection. For every Success the block is applied to the
        // loaded settings and passed to onUserSettingsLoaded, then the flow switches to the
        // observer's stream, which flatMapLatest drops when the source emits again. Loading and
        // Error pass through, and the empty onEach collects emissions without using them.
        userSettings.observe()
            .flatMapLatest {
                when (it) {
                    is Resource.Loading -> flowOf(it)
                    is Resource.Success -> {
                        settingsRepository.onUserSettingsLoaded(block(it.data))
                        settingsRepository.observe()
                    }

                    is Resource.Error -> flowOf(it)
                }
            }
            .flowOn(scanSettings.defaultDispatcher)
            .onEach {}
            .launchIn(lifecycleScope)
    }

    private fun navigateToConfiguration(autoDetectionActivated: Boolean) {
        navController.navigate(
            TertiaryResourceIds.resourceId,
            bundleOf(
                "configuration" to createDocOcConfiguration(autoDetectionActivated),
            ),
        )
    }

    /**
     * Result handed to ScanContract callers; isCropped is true when a crop callback reported
     * detection on or a moved corner.
     */
    data class PelteNorActivityResult(
        val imagePath: String?,
        val isCropped: Boolean,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Fields are written as a string then an int (1 or 0); createFromParcel must read them
            // in the same order.
            with(dest) {
                writeString(imagePath)
                writeInt(if (isCropped) 1 else 0)
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<PelteNorActivityResult> {
            override fun createFromParcel(parcel: Parcel): PelteNorActivityResult =
                PelteNorActivityResult(
                    parcel.readString(),
                    parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<PelteNorActivityResult?> = arrayOfNulls(size)
        }
    }

    class ScanContract : ActivityResultContract<String, PelteNorActivityResult?>() {
        override fun createIntent(context: Context, input: String): Intent =
            Intent(context, PelteNorActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): PelteNorActivityResult? {
            // The result code is ignored and a result is always returned, so a cancelled scan
            // yields PelteNorActivityResult(null, false), not null.
            return PelteNorActivityResult(
                intent?.getStringExtra("imagePath"),
                intent?.getBooleanExtra("isCropped", false) ?: false,
            )
        }
    }

    companion object
}

/**
 * localizedMessage can be null, in which case the text reads "onFailure: null".
 */
private fun failureMessage(
    exception: Exception,
) = "onFailure: ${exception.localizedMessage}"

private const val ZERO_SHIFT = "0.00"
