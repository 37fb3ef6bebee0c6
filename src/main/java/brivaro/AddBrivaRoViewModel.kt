/*
 * Drives a screen where the user enters a promo code and redeems it. Each intent passed to
 * sendViewIntent replaces the single ViewState through updateState. Submitting trims the code,
 * hands it to the use case and collects the use case's flow in viewModelScope. An error becomes
 * either an inline message or, when it cannot be classified, a generic dialog message. Success
 * opens a success screen. The starting code comes from the navigation route, uppercased.
 */
package brivaro

import app.brivaro.analytics.BrivaRoUserRedeemPromocodeEvent
import androidx.annotation.StringRes
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.withMinimumDuration
import app.format2.LocalizationHolder
import app.navigation5.AppNavigator
import app.seltedor.RedeemError
import app.seltedor.parseRedeemError
import app.brivaro.redeem.BrivaRoUseCase
import app.strings.Strings
import deals.navigation.AddBrivaRoRoute
import tracking.Tracker
import validity.Validity
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddBrivaRoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val redeemBrivaRoUseCase: BrivaRoUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker
) : StateViewModel<AddBrivaRoViewModel.ViewState, AddBrivaRoViewModel.ViewIntent>() {

    sealed class ViewIntent {
        object NavigateBack : ViewIntent()
        object SubmitPromoCode : ViewIntent()
        /**
         * Carries the whole TextFieldValue, text and selection alike, and withPromoCode also
         * resets the load state to Initial, so editing after a failure leaves the Error state.
         */
        data class CommitPromoCode(val promoCode: TextFieldValue) : ViewIntent()
        object PromoCodeTextChanged : ViewIntent()
        object ClearErrors : ViewIntent()
    }

    /**
     * errorResId holds an inline message, and dialogErrorResId is set only for an unclassified
     * redeem error. ClearErrors resets only the dialog one.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val promoCode: TextFieldValue = TextFieldValue(""),
        @StringRes val errorResId: Int? = null,
        @StringRes val dialogErrorResId: Int? = null
    )

    private val args = savedStateHandle.toRoute<AddBrivaRoRoute>()

    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.SubmitPromoCode -> {
                // The event is tracked before the blank check, so an empty submission is tracked
                // too.
                tracker.trackProviderEvent(BrivaRoUserRedeemPromocodeEvent())
                // withLoading clears both error fields first, so an earlier error is gone even if
                // the blank check below fails.
                updateState { it.withLoading() }
                // The check runs on the untrimmed text: "   " fails here, while " AB " passes and
                // is sent as "AB".
                if (currentState.promoCode.text.isBlank()) {
                    updateState { it.withError() }
                    return
                }
                val code = currentState.promoCode.text
                redeemBrivaRoUseCase.setPromoCode(code.trim())
                // flowOn sits after withMinimumDuration, so both the use case flow and that
                // operator run on the default dispatcher, while onEach runs in viewModelScope's
                // context.
                redeemBrivaRoUseCase.observe()
                    .withMinimumDuration(2000L)
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { resource ->
                        when (resource) {
                            is Resource.Loading -> {
                                // no-op
                            }

                            is Resource.Error -> {
                                // A null result means the error was not recognised, and mapError
                                // turns that into the generic dialog message.
                                val error = resource.parseRedeemError()
                                updateState { it.mapError(error) }
                            }

                            is Resource.Success -> {
                                navigator.brivaRo.navigateToAddBrivaRoSuccessScreen(
                                    title = resource.data.title,
                                    validUntil = resource.data.validity?.to?.let {
                                        LocalizationHolder.dateFormatter.format(Validity(to = it))
                                    },
                                    popMode = AppNavigator.PopMode.PopCurrent
                                )
                            }
                        }
                    }.launchIn(viewModelScope)
            }

            is ViewIntent.NavigateBack -> {
                navigator.navigateBack(invalidateBackStackData = true)
            }

            is ViewIntent.PromoCodeTextChanged -> {
                // Keeps the text and puts the cursor at its end: for "ABC" the selection becomes
                // TextRange(3).
                updateState { it.withPromoCodeText() }
            }

            is ViewIntent.CommitPromoCode -> {
                updateState { it.withPromoCode(intent) }
            }

            is ViewIntent.ClearErrors -> {
                updateState { it.withCleared() }
            }
        }
    }

    override fun createInitialState(): ViewState {
        // A route code of "summer" starts the field as "SUMMER", and a missing code starts it
        // empty.
        val promoCode = args.code?.uppercase() ?: ""
        return ViewState(
            promoCode = TextFieldValue(
                text = promoCode
            )
        )
    }

    private fun ViewState.withPromoCode(intent: ViewIntent.CommitPromoCode): ViewState {
        return copy(promoCode = intent.promoCode, state = LoadState.Initial)
    }

    private fun ViewState.withLoading(): ViewState {
        return copy(state = LoadState.Loading, errorResId = null, dialogErrorResId = null)
    }

    private fun ViewState.withError(): ViewState {
        return copy(state = LoadState.Error, errorResId = Strings.promoCodeEmpty)
    }

    private fun ViewState.withCleared(): ViewState {
        return copy(dialogErrorResId = null)
    }

    // Moves the cursor to the end of the entered text.
    private fun ViewState.withPromoCodeText(): ViewState {
        return copy(promoCode = promoCode.copy(selection = TextRange(promoCode.text.length)))
    }

    private fun ViewState.mapError(error: RedeemError?): ViewState {
        return copy(
            state = LoadState.Error,
            errorResId = when (error) {
                RedeemError.PromoCodeNotFound -> Strings.promoCodeNotFound
                RedeemError.PromoCodeNotValidYet -> Strings.promoCodeNotValidYet
                RedeemError.PromoCodeNotRedeemableYet -> Strings.promoCodeNotRedeemableYet
                RedeemError.OtherPromoCodeAlreadyRedeemed -> Strings.otherPromoCodeAlreadyRedeemed
                RedeemError.PromoCodeAlreadyRedeemed -> Strings.promoCodeAlreadyRedeemed
                RedeemError.AlreadyActivated -> Strings.alreadyActivated
                null -> null
            },
            dialogErrorResId = if (error == null) Strings.genericError else null
        )
    }

}
