/*
 * Runs one verify or redeem request for a QuariDex code read from the navigation route, then sends
 * the user on based on the result. The route arguments are decoded at construction, and init picks
 * verifyQuariDex or redeemQuariDex by the route's action. Each of those sets the status text,
 * tracks the attempt, gives the code to its use case and collects the use case's flow in
 * viewModelScope. A success goes to the summary or success screen. An error goes through
 * reportError to the error screen, with an error type derived from the action and, for Verify,
 * from the response status code.
 */
package quaridex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.benefit.QuariDexItem
import app.benefit.QuariDex
import app.ixviro.QuariDexResultUseCase
import app.ixviro.QuariDexUseCase
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation.LoadingRoute
import app.navigation5.AppNavigator
import app.tracking.quaridex.QuariDexRedeemSuccessEvent
import app.tracking.quaridex.QuariDexUserRedeemEvent
import app.tracking.quaridex.QuariDexUserVerifyEvent
import app.tracking.quaridex.QuariDexVerifySuccessEvent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tracking.Tracker

class QuariDexLoadingViewModel(
    private val verifyQuariDexUseCase: QuariDexResultUseCase,
    private val redeemQuariDexUseCase: QuariDexUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<QuariDexLoadingViewModel.QuariDexViewState, Any>() {

    /**
     * Declared above init, so it is already set when init reads args.code and args.action;
     * property initializers and init blocks run in declaration order.
     */
    private val args: LoadingRoute = savedStateHandle.toRoute<LoadingRoute>(LoadingRoute.serializerMap)

    init {
        val quariDex = args.code.extractCode()
        viewModelScope.launch {
            when (args.action) {
                QuariDexLoadingAction.Verify -> verifyQuariDex(quariDex)
                QuariDexLoadingAction.Redeem -> redeemQuariDex(quariDex)
            }
        }
    }

    override fun createInitialState(): QuariDexViewState {
        return QuariDexViewState()
    }

    /**
     * Keeps everything after the first "code=", or the whole string if it is absent:
     * "scan?code=AB12" gives "AB12", "AB12" stays "AB12", and "code=AB12&x=1" gives "AB12&x=1".
     */
    private fun String.extractCode(): String {
        return this.substringAfter("code=")
    }

    /**
     * quariDexError matters only for Verify. Every Redeem failure maps to RedeemError whatever
     * is passed.
     */
    private fun reportError(
        quariDex: String,
        action: QuariDexLoadingAction,
        quariDexError: QuariDex?
    ) {
        // Example: a Verify failure whose status code matches AlreadyRedeemedQuariDex yields
        // AlreadyRedeemedError, while a null or any other QuariDex yields VerifyError. The enum
        // name is passed on as a string.
        val errorType = when (action) {
            QuariDexLoadingAction.Verify -> {
                when (quariDexError) {
                    QuariDex.UnknownQuariDex -> QuariDexErrorType.UnknownCodeError
                    QuariDex.AlreadyRedeemedQuariDex -> QuariDexErrorType.AlreadyRedeemedError
                    else -> QuariDexErrorType.VerifyError
                }
            }
            QuariDexLoadingAction.Redeem -> QuariDexErrorType.RedeemError
        }
        navigator.camera.navigateToErrorScreen(
            code = quariDex,
            errorType = errorType.name,
            origin = args.origin.name,
            popMode = AppNavigator.PopMode.PopCurrent
        )
    }

    private fun onRedeemSuccess(quariDex: String) {
        tracker.trackProviderEvent(QuariDexRedeemSuccessEvent(args.origin, quariDex))
        navigator.camera.navigateToSuccessScreen(AppNavigator.PopMode.PopCurrent)
    }

    private fun showBenefits(quariDex: String, benefits: List<QuariDexItem>) {
        tracker.trackProviderEvent(QuariDexVerifySuccessEvent(args.origin, quariDex))
        // Each item's details pair becomes a map entry; if two items share a first value, the
        // later item's second value is kept.
        val benefitModels = benefits.associate {
            with(it.details) {
                first to second
            }
        }
        navigator.camera
            .navigateToSummaryScreen(
                quariDex,
                benefitModels,
                args.origin.name,
                AppNavigator.PopMode.PopCurrent
            )
    }

    /**
     * copy changes only informationText, leaving the load state as it is.
     */
    private fun QuariDexViewState.withRedeemingState(): QuariDexViewState {
        return copy(informationText = R.string.benefit_code_redeeming)
    }

    private fun QuariDexViewState.withVerifyingState(): QuariDexViewState {
        return copy(informationText = R.string.benefit_code_verifying)
    }

    private fun redeemQuariDex(quariDex: String) {
        updateState { it.withRedeemingState() }
        tracker.trackProviderEvent(QuariDexUserRedeemEvent(args.origin))
        redeemQuariDexUseCase.quariDex = quariDex
        // flowOn moves only the upstream use case work to the default dispatcher; onEach and the
        // navigation calls run in viewModelScope's context.
        redeemQuariDexUseCase
            .observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        // Redeem errors are not mapped to a QuariDex, so the response status
                        // code is not read here.
                        reportError(quariDex, args.action, null)
                    }
                    is Resource.Success -> onRedeemSuccess(quariDex)
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    private fun verifyQuariDex(quariDex: String) {
        updateState { it.withVerifyingState() }
        tracker.trackProviderEvent(QuariDexUserVerifyEvent(args.origin))
        verifyQuariDexUseCase.quariDex = quariDex
        verifyQuariDexUseCase
            .observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        // Map the response status code to a known benefit code error, if any
                        val quariDexError =
                            QuariDex.entries.firstOrNull { it.statusCode == result.statusCode }
                        // firstOrNull leaves quariDexError null when no entry's statusCode equals
                        // the response's, which reportError turns into VerifyError.
                        reportError(quariDex, args.action, quariDexError)
                    }
                    is Resource.Success -> showBenefits(quariDex, result.data.benefits)
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * informationText holds a string resource id; it stays null until verify or redeem sets one,
     * and until then the screen shows no message.
     */
    data class QuariDexViewState(
        val state: LoadState = LoadState.Initial,
        val informationText: Int? = null
    )
}
