/*
 * Holds the state for manual code entry and handles its intents. It stores edits, checks that the
 * code is not blank before opening the loading screen, and navigates back.
 */
package quaridex

import androidx.annotation.StringRes
import androidx.compose.ui.text.input.TextFieldValue
import app.navigation5.AppNavigator
import app.core.ui.StateViewModel
import app.core.ui.LoadState

/**
 * ViewModel for the benefit code manual input screen.
 */
class QuariDexViewModel2(
    private val navigator: AppNavigator
) : StateViewModel<QuariDexViewModel2.ViewState, QuariDexViewModel2.QuariDexIntent>() {

    override fun createInitialState() = ViewState()

    fun handleIntent(intent: QuariDexIntent) {
        when (intent) {
            is QuariDexIntent.OnInputChange -> updateState {
                it.copy(input = intent.input)
            }

            // Any earlier error is cleared first, so a submit that passes the check does not keep
            // showing the message from an earlier empty submit.
            QuariDexIntent.SubmitCode -> {
                // Reset error state
                updateState { it.copy(errorResId = null) }

                val number = currentState.input.text

                // isBlank treats empty and whitespace-only text alike. Other text is passed on
                // untrimmed, so " AB1 " reaches navigation with its spaces.
                if (number.isBlank()) {
                    updateState { it.copy(errorResId = R.string.benefit_code_manual_input_error_empty) }
                    return
                }

                navigator.camera.navigateToLoadingScreen(
                    number, "Verify", "Manual", AppNavigator.PopMode.PopNothing, true
                )
            }

            QuariDexIntent.NavigateBack -> navigator.navigateBack(true)
        }
    }

    /**
     * A null errorResId means no error is shown. input keeps the text together with its selection.
     */
    data class ViewState(
        val input: TextFieldValue = TextFieldValue(),
        @StringRes val errorResId: Int? = null,
        val state: LoadState = LoadState.Initial
    )

    sealed class QuariDexIntent {
        data class OnInputChange(val input: TextFieldValue) : QuariDexIntent()

        data object NavigateBack : QuariDexIntent()
        data object SubmitCode : QuariDexIntent()
    }
}
