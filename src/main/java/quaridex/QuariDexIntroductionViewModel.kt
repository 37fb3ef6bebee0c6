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

    fun handleIntent(intent: Intent) {
        when (intent) {
            Intent.NavigateBack -> navigator.navigateBack(true)
            Intent.NavigateToManualInput -> navigator.trackingNavigator.navigateToManualInputScreen(launchSingleTop = true)
            Intent.NavigateToQuariDexScanner -> {
                // This event is recorded before every navigation to the camera screen.
                tracker.trackProviderEvent(PlayServicesModuleAvailableError(ScannerModule.CodeScanner))
                navigator.trackingNavigator.navigateToCameraScreen(launchSingleTop = true)
            }
            is Intent.NavigateUri -> navigator.navigateUri(
                uri = intent.uri,
                popAll = true,
                popMode = AppNavigator.PopMode.PopEverything,
                launchSingleTop = true
            )
            is Intent.NavigateToPlayServicesUnavailableErrorScreen -> {
                tracker.trackProviderEvent(PlayServicesModuleUnavailableError(ScannerModule.PlayServices, intent.errorCode))
                // The enum name is passed as a string, so renaming a PlayServicesErrorType
                // constant changes what the error screen receives.
                navigator.errorNavigator.navigateToError(intent.errorCode, intent.errorType.name)
            }
            Intent.NavigateToPlayServiceModuleLoadingScreen -> {
                // Tagged CodeScanner with no errorCode, unlike the PlayServices event, so a
                // missing module is told apart from missing Play services.
                tracker.trackProviderEvent(PlayServicesModuleUnavailableError(ScannerModule.CodeScanner))
                navigator.errorNavigator.navigateToLoading(launchSingleTop = true)
            }
        }
    }

    data class ViewState(val state: LoadState = LoadState.Initial)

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
