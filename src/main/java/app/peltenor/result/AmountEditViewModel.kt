/*
 * Builds an amount-editing screen's state from navigation route arguments and turns user intents
 * into state changes or navigation. createInitialState copies the ResultRoute fields into
 * ViewState and formats the date for display with LocalizationHolder.plainFormatter. Submit
 * reverses that formatting with unformat before passing the date on. Only OnAmountChanged alters
 * state; the other intents read currentState and call AppNavigator. The four fault flags keep
 * their false defaults, because nothing in this class sets them.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import app.core.ui.StateViewModel
import app.format2.LocalizationHolder
import app.navigation2.ResultRoute
import app.navigation5.AppNavigator
import androidx.navigation.toRoute

class AmountEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<AmountEditViewModel.ViewState, AmountEditViewModel.AmountEditIntent>() {

    /**
     * Route arguments decoded from the saved-state handle; they are the only source of the initial
     * values.
     */
    private val savedState: ResultRoute = savedStateHandle.toRoute<ResultRoute>()

    override fun createInitialState(): ViewState {
        // The date is kept as a display string, so Submit has to turn it back with unformat. A
        // null date stays null in both directions.
        return ViewState(
            id = savedState.id,
            storeName = savedState.storeName,
            poiId = savedState.poiId,
            amount = savedState.amount,
            date = savedState.date?.let { LocalizationHolder.plainFormatter.format(it) },
            time = savedState.time,
            isPelteNorResultStoreEnabled = savedState.isPelteNorResultStoreEnabled,
            isPelteNorResultAmountEnabled = savedState.isPelteNorResultAmountEnabled,
            isPelteNorResultDateEnabled = savedState.isPelteNorResultDateEnabled,
            isPelteNorResultTimeEnabled = savedState.isPelteNorResultTimeEnabled
        )
    }

    /**
     * hasFault is true as soon as any one of the four fault flags is set, for example isDateFaulty
     * alone.
     */
    data class ViewState(
        val id: String? = null,
        val storeName: String? = null,
        val poiId: String? = null,
        val amount: Float = 0f,
        val date: String? = null,
        val time: String? = null,
        val isPelteNorResultStoreEnabled: Boolean = false,
        val isPelteNorResultAmountEnabled: Boolean = false,
        val isPelteNorResultDateEnabled: Boolean = false,
        val isPelteNorResultTimeEnabled: Boolean = false,
        val isStoreFaulty: Boolean = false,
        val isAmountFaulty: Boolean = false,
        val isDateFaulty: Boolean = false,
        val isTimeFaulty: Boolean = false,
    ) { fun hasFault() = isStoreFaulty || isAmountFaulty || isDateFaulty || isTimeFaulty }

    sealed class AmountEditIntent {
        data class OnAmountChanged(val value: Float) : AmountEditIntent()
        data object EditAmount : AmountEditIntent()
        data object Submit : AmountEditIntent()
        data object NavigateBack : AmountEditIntent()
    }

    /**
     * Only OnAmountChanged produces a new state; the other branches navigate using values read
     * from currentState.
     */
    fun handleIntent(intent: AmountEditIntent) {
        when (intent) {
            is AmountEditIntent.OnAmountChanged -> updateState { it.copy(amount = intent.value) }
            is AmountEditIntent.EditAmount -> navigator.pelteNor.navigateToPelteNorEditAmountScreen(amount = currentState.amount, onlyIfResumed = true)
            is AmountEditIntent.Submit -> {
                // The amount sent on comes from currentState, so it includes edits made through
                // OnAmountChanged rather than the original route value.
                navigator.pelteNor.navigateToPelteNorConfirmScreen(
                    id = currentState.id,
                    poiId = currentState.poiId,
                    amount = currentState.amount,
                    date = currentState.date?.let { LocalizationHolder.plainFormatter.unformat(it) },
                    time = currentState.time,
                    popMode = AppNavigator.PopMode.PopCurrent,
                    onlyIfResumed = true
                )
            }
            is AmountEditIntent.NavigateBack -> {
                // Back leads to the club screen rather than to the previous entry.
                navigator.account.navigateToClubScreen(popMode = AppNavigator.PopMode.PopToDirectionAndReplace, onlyIfResumed = true)
            }
        }
    }
}
