/*
 * Holds the editable amount state for the edit screen and turns its intents into state updates or
 * navigation. The starting text is the route's amount formatted by a lazily created
 * DecimalNumberFormatter, which also validates, range-checks and parses later input. Edits update
 * the amount, error and submit flag together. Submit sends the parsed number back as a navigation
 * result, and back leaves without one.
 */
package app.peltenor.result

import androidx.annotation.StringRes
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.StateViewModel
import input.DecimalNumberFormatter
import app.navigation5.AppNavigator
import app.navigation2.EditAmountRoute

class PelteNorEditTotalAmountViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<PelteNorEditTotalAmountViewModel.ViewState, PelteNorEditTotalAmountViewModel.Intent>() {

    companion object

    /**
     * Decoded from the navigation arguments; its amount seeds only the initial state.
     */
    private val args = savedStateHandle.toRoute<EditAmountRoute>()

    /**
     * The formatter is built on the first .value read and is shared by every later formatting,
     * validation and parsing call.
     */
    private val parser = lazy {
        DecimalNumberFormatter()
    }

    override fun createInitialState(): ViewState {
        return ViewState(amount = TextFieldValue(text = parser.value.formatDecimal(args.amount)))
    }

    sealed class Intent {
        data class CommitAmount(val amount: TextFieldValue) : Intent()
        data object SubmitAmount : Intent()
        data object HandleBackClick : Intent()
        data object SetCursorToEnd : Intent()
    }

    /**
     * isSubmitAllowed starts true, so a prefilled amount can be submitted without any edit.
     */
    data class ViewState(
        val amount: TextFieldValue = TextFieldValue(""),
        @StringRes val errorResId: Int? = null,
        val isSubmitAllowed: Boolean = true
    )

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.CommitAmount -> {
                val amount = intent.amount
                val isInputValid = parser.value.isValidInput(amount.text)
                // The range check runs only on text the parser accepts. Rejected text keeps the
                // previous amount on screen and keeps its error state.
                val errorResId = if (isInputValid && parser.value.isOutOfRange(amount.text)) {
                    R.string.bon_scan_edit_amount_error_out_of_range
                } else {
                    null
                }
                // Valid text inside the range clears the error and enables submit unless the text
                // is blank, for example only spaces. Valid text out of range shows the range error
                // and disables submit.
                updateState {
                    it.copy(
                        amount = if (isInputValid) amount else currentState.amount,
                        errorResId = if (isInputValid) errorResId else it.errorResId,
                        isSubmitAllowed = if (isInputValid) errorResId == null && amount.text.isNotBlank() else it.isSubmitAllowed
                    )
                }
            }
            Intent.SubmitAmount -> {
                // Empty text shows the empty-amount error. The next check reads the updated
                // currentState.
                if (currentState.amount.text.isEmpty()) {
                    updateState {
                        it.copy(errorResId = R.string.bon_scan_edit_amount_error_empty)
                    }
                }
                // Submission stops here while the last accepted edit has disabled it.
                if (!currentState.isSubmitAllowed) return
                navigator.navigateBackWithResult(
                    "BON_SCAN_EDIT_AMOUNT_RESULT_KEY",
                    if (currentState.amount.text.isEmpty()) {
                        // Empty text leaves the whole intent from inside the argument list, so
                        // navigateBackWithResult is never called for it.
                        return
                    } else {
                        parser.value.parseDecimal(currentState.amount.text)
                    },
                    onlyIfResumed = true
                )
            }
            Intent.HandleBackClick -> {
                navigator.navigateBack(onlyIfResumed = true)
            }
            Intent.SetCursorToEnd -> {
                updateState {
                    // Collapses the selection at the text length and leaves the text unchanged;
                    // for example, text of length 5 gets TextRange(5).
                    it.copy(amount = it.amount.copy(selection = TextRange(index = it.amount.text.length)))
                }
            }
        }
    }
}
