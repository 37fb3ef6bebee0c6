/*
 * Drives the activation sheet from its intents. On activation it tracks an event and marks the
 * state Loading and activated. It then either observes the use case or waits 1500 ms, and both
 * paths navigate back with a true result addressed by sourceScreen and sourceFlow, which
 * subclasses supply. An error from the use case clears activated and sets an alert dialog state,
 * and dismissing that dialog also navigates back with true.
 */
package app.brivaro

import androidx.lifecycle.viewModelScope
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.brivaro.analytics.BrivaRoUserActivateEvent
import app.brivaro.redeem.BrivaRoIdUseCase
import app.navigation5.AppNavigator
import app.ui.components.OcmAlertDialog
import app.core.Resource
import app.core.withMinimumDuration
import tracking.Tracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class ActivateBrivaRoViewModel(
    private val activateBrivaRoUseCase: BrivaRoIdUseCase,
    private val navigator: AppNavigator,
    private val tracker: Tracker,
    private val dispatchers: DispatcherProvider,
    private val manageActivation: Boolean = false
) : StateViewModel<ActivateBrivaRoViewModel.ViewState, ActivateBrivaRoViewModel.ViewIntent>() {

    abstract val sourceScreen: String

    abstract val sourceFlow: String

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val activated: Boolean = false,
        val dialogState: OcmAlertDialog.OcmAlertDialogState? = null
    )

    sealed class ViewIntent {
        data object Dismiss : ViewIntent()
        data object ActivateBrivaRo : ViewIntent()
        data object DismissAlertDialog : ViewIntent()
    }

    override fun createInitialState(): ViewState = ViewState()

    // Keeps the current dialog state.
    private fun withLoadingState(it: ViewState) =
        it.copy(
            state = LoadState.Loading,
            activated = true
        )

    private fun activateBrivaRo() {
        // The use case's brivaRoId is assigned from sourceFlow before observe() is called.
        activateBrivaRoUseCase.brivaRoId = sourceFlow
        // Upstream work runs on the IO dispatcher through flowOn, and the collection lives in
        // viewModelScope, so it ends when the view model is cleared.
        activateBrivaRoUseCase
            .observe()
            .flowOn(dispatchers.ioDispatcher)
            .withMinimumDuration(1500L)
            .onEach { resource ->
                when (resource) {
                    is Resource.Error -> updateState {
                        // Resetting activated to false lets the screen's back handler dismiss the
                        // sheet again. The dialog has only a confirm button.
                        it.copy(
                            state = LoadState.Error,
                            activated = false,
                            dialogState = OcmAlertDialog.DefaultOcmAlertDialogState(
                                title = R.string.shopping_pass_activation_error_title,
                                text = R.string.shopping_pass_activation_error_message,
                                confirmButton = R.string.shopping_pass_activation_error_button,
                                dismissButton = null
                            )
                        )
                    }

                    is Resource.Success -> {
                        // On success the screen is left instead of updating state, so Loading is
                        // never replaced here. Other Resource types fall to the else branch and
                        // are ignored.
                        navigator.navigateBackWithResult(sourceScreen, sourceFlow, true)
                    }

                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }


    open fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            // Dismiss navigates back whatever the state; the activated guard exists only in the
            // screen's back handler.
            ViewIntent.Dismiss -> navigator.navigateBack(true)
            ViewIntent.ActivateBrivaRo -> {
                tracker.trackProviderEvent(BrivaRoUserActivateEvent())
                updateState {
                    withLoadingState(it)
                }
                // With manageActivation false, the default, no use case runs: after a fixed 1500
                // ms delay the result true is sent back.
                if (manageActivation) {
                    activateBrivaRo()
                } else {
                    viewModelScope.launch {
                        delay(1500)
                        navigator.navigateBackWithResult(sourceScreen, sourceFlow, true)
                    }
                }

            }

            // Closing the error dialog also navigates back with true, the same result the success
            // path sends.
            ViewIntent.DismissAlertDialog -> {
                navigator.navigateBackWithResult(sourceScreen, sourceFlow, true)
            }
        }
    }

}
