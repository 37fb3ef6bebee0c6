/*
 * Holds the loading screen's state and turns module download outcomes into tracking events and
 * navigation. Its initial state is a fixed list of three indicator string ids, and nothing here
 * updates it later. On success it logs a module-available event and opens the camera introduction,
 * then the camera screen. On failure it logs a module-unavailable event carrying the error code.
 * It then opens the error screen in its download-failed mode.
 */
package app.playservices

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.errors.PlayServicesModuleAvailableError
import app.errors.PlayServicesModuleUnavailableError
import app.errors.ScannerModule
import app.navigation5.AppNavigator
import tracking.Tracker

internal class PlayServicesModuleViewModel(
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<PlayServicesModuleViewModel.ModuleViewState, PlayServicesModuleViewModel.ModuleIntent>() {

    override fun createInitialState() = ModuleViewState(
        indicatorText = listOf(
            PlayServicesStrings.loadingIndicatorText1,
            PlayServicesStrings.loadingIndicatorText2,
            PlayServicesStrings.loadingIndicatorText3
        )
    )

    fun handleIntent(intent: ModuleIntent) {
        when (intent) {
            ModuleIntent.NavigateBack -> navigator.navigateBack(true)
            ModuleIntent.NavigateToCodeScannerScreen -> {
                tracker.trackProviderEvent(PlayServicesModuleAvailableError(ScannerModule.CodeScanner))
                // Two navigations in order: the introduction screen with PopCurrent first, then
                // the camera screen on top.
                navigator.camera.navigateToIntroductionScreen(popMode = AppNavigator.PopMode.PopCurrent)
                navigator.camera.navigateToCameraScreen()
            }
            is ModuleIntent.NavigateToErrorScreen -> {
                tracker.trackProviderEvent(PlayServicesModuleUnavailableError(ScannerModule.CodeScanner, intent.errorCode))
                // The string is spelled exactly as the PlayServiceModuleDownloadFailed constant,
                // the case in which the error screen offers a retry.
                navigator.error.navigateToError(
                    errorType = "PlayServiceModuleDownloadFailed",
                    popMode = AppNavigator.PopMode.PopCurrent
                )
            }
        }
    }

    sealed class ModuleIntent {
        data object NavigateBack : ModuleIntent()

        data object NavigateToCodeScannerScreen : ModuleIntent()

        data class NavigateToErrorScreen(val errorCode: Int) : ModuleIntent()
    }

    data class ModuleViewState(val indicatorText: List<Int>, val state: LoadState = LoadState.Initial)
}
