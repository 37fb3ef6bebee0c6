/*
 * Maps each Intent from the introduction screen onto one navigator call, and logs a tracker event
 * before navigating for each of the three availability outcomes. The view state holds only a
 * LoadState, which nothing here changes after createInitialState. Tapped links are opened as a new
 * stack that pops everything beneath it.
 */
package quaridex

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.errors.PlayServicesModuleAvailableError
import app.errors.PlayServicesModuleUnavailableError
import app.errors.ScannerModule
import app.navigation5.AppNavigator
import app.playservices.PlayServicesErrorType
import tracking.Tracker

class QuariDexIntroductionViewModel(
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<QuariDexIntroductionViewModel.ViewState, QuariDexIntroductionViewModel.Intent>() {

    override fun createInitialState(): ViewState = ViewState()

    /**
     * The branches cover every Intent subclass, so adding a subclass requires a new branch here.
     */
    fun handleIntent(intent: Intent) {
        when (intent) {
            Intent.NavigateBack -> navigator.navigateBack(true)
            Intent.NavigateToManualInput -> navigator.camera.navigateToManualInputScreen(onlyIfResumed = true)
            Intent.NavigateToQuariDexScanner -> {
                // The scanner-available outcome is logged with the CodeScanner module before the
                // camera screen opens.
                tracker.trackProviderEvent(PlayServicesModuleAvailableError(ScannerModule.CodeScanner))
                navigator.camera.navigateToCameraScreen(onlyIfResumed = true)
            }
            is Intent.NavigateUri -> navigator.navigateUri(
                uri = intent.uri,
                createStack = true,
                popMode = AppNavigator.PopMode.PopEverything,
                onlyIfResumed = true
            )
            is Intent.NavigateToPlayServicesUnavailableErrorScreen -> {
                // The same errorCode goes into both the tracked event and the error screen, and
                // the error type is passed by its enum name.
                tracker.trackProviderEvent(PlayServicesModuleUnavailableError(ScannerModule.PlayServices, intent.errorCode))
                navigator.error.navigateToError(intent.errorCode, intent.errorType.name)
            }
            Intent.NavigateToPlayServiceModuleLoadingScreen -> {
                // A missing scanner module is logged against CodeScanner with no error code,
                // unlike the Play services case above.
                tracker.trackProviderEvent(PlayServicesModuleUnavailableError(ScannerModule.CodeScanner))
                navigator.error.navigateToLoading(onlyIfResumed = true)
            }
        }
    }

    data class ViewState(val state: LoadState = LoadState.Initial)

    /**
     * The data-free objects only select a destination; the two data classes carry either the error
     * details or the tapped link.
     */
    sealed class Intent {
        data object NavigateToManualInput : Intent()
        data object NavigateToQuariDexScanner : Intent()
        data object NavigateToPlayServiceModuleLoadingScreen : Intent()
        data class NavigateToPlayServicesUnavailableErrorScreen(
            val errorType: PlayServicesErrorType,
            val errorCode: Int
        ) : Intent()

        data object NavigateBack : Intent()
        data class NavigateUri(val uri: String) : Intent()
    }
}
