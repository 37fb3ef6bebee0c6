package app.startup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.login.UserLoginEvent
import app.consent.ConsentManager
import app.core.AppLogger
import app.core.Resource
import app.core.ignoreLoadingResult
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.location2.LocationProvider
import app.navigation5.AppNavigator
import app.notifications.permission.FirebaseMessagingManager
import app.startup.navigation.StartUpRoute
import app.startup2.StartUpStep
import app.startup3.FlagUseCase
import app.startup3.StoredValueUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StartUpScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val consumeFirstOpenFlagUseCase: FlagUseCase,
    private val startUpUseCase: StoredValueUseCase,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val locationProvider: LocationProvider,
    private val consentManager: ConsentManager,
) : StateViewModel<StartUpScreenViewModel.ViewState, StartUpScreenViewModel.Intent>() {

    private val stateHolder = savedStateHandle.toRoute<StartUpRoute>(StartUpRoute.routes)

    /**
     * textLabelDuration defaults to Long.MAX_VALUE, so the initial label stays on screen until
     * retryOnError sets real timings.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val showVideo: Boolean = false,
        val textLabelDuration: Long = Long.MAX_VALUE,
        val textLabelResIds: List<Int> = listOf(R.string.initial_text_label),
        val showConsentBanner: Boolean = false,
    ) {
        val isLoading: Boolean get() = state == LoadState.Loading
    }

    sealed class Intent {
        data object OnCollectConsent : Intent()
        data class SetLoginCredentials(val accountId: String, val email: String) : Intent()
        data object OnSignInCancel : Intent()
    }

    override fun createInitialState() = ViewState()

    init {
        // invokeOnCompletion starts retryOnError whether the token flow completes, fails or is
        // cancelled. Startup therefore never waits on a push token.
        FirebaseMessagingManager.requestPushToken()
            .flowOn(dispatchers.defaultDispatcher)
            .catch { AppLogger.debug { "Push token could not be fetched" } }
            .onEach(startUpUseCase::setPushToken)
            .launchIn(viewModelScope)
            .invokeOnCompletion { retryOnError(it) }
    }

    private fun startNavigation() {
        locationProvider.setLocationPriority(LocationProvider.LocationPriority.Balanced)
        when {
            // When navigation is enabled, this screen is popped and home opens with a refresh.
            // Otherwise the dashboard opens with the whole back stack popped.
            navigator.isNavigationEnabled -> {
                navigator.navigateBack()
                navigator.navigateHome(createStack = true)
            }
            else -> navigator.dashboard.navigateToDashboardScreen(popMode = AppNavigator.PopMode.PopEverything)
        }
    }

    /**
     * A non-null step means startup is resuming mid-sequence, so only the default label shows.
     * Each call starts another collector, and earlier ones are not cancelled here.
     */
    private fun resumeStartUpStep(resumedStartUpStep: StartUpStep?) {
        if (resumedStartUpStep != null) {
            updateState { it.copy(textLabelResIds = listOf(R.string.default_text_label)) }
        }

        startUpUseCase.setStartUpStep(startUpStep = resumedStartUpStep)
        startUpUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> updateState { it.copy(state = LoadState.Loading) }
                    is Resource.Error -> {
                        // An Error without data throws inside onEach, which ends this collection.
                        val startUpStep = result.data?.startUpStep ?: throw IllegalArgumentException("Required value was null.")
                        // A missing status code becomes 0, which the CheckHealth rule below treats
                        // as skippable.
                        val code = result.statusCode ?: 0
                        val notConnected = result.notConnected
                        when (startUpStep) {
                            StartUpStep.CheckHealth -> {
                                // The error screen shows only for 921 or 5xx while connected. For
                                // example, 503 online shows it, while 404 or any offline failure
                                // moves on to the next step.
                                if (!notConnected && (code == 921 || (code in 500..599))) {
                                    navigator.startUp.navigateToStartUpErrorScreen(
                                        failedStartUpStep = startUpStep,
                                        httpStatusCode = code,
                                        notConnected = notConnected,
                                        popMode = AppNavigator.PopMode.PopCurrent,
                                    )
                                } else resumeStartUpStep(startUpStep.nextStep())
                            }

                            // Failures in these steps do not block startup.
                            StartUpStep.MigrateV1, StartUpStep.CommitPushToken, StartUpStep.PrefetchDashboard -> resumeStartUpStep(startUpStep.nextStep())
                            // Startup pauses here until OnCollectConsent resumes after
                            // CheckConsent.
                            StartUpStep.CheckConsent -> updateState { it.copy(showConsentBanner = true) }
                            StartUpStep.CheckFirstOpenSignInPrompt -> {
                                // Consent is cleared both in memory and in the use case before
                                // sign-in. OnSignInCancel resumes after this step.
                                ConsentState.consentGiven = false
                                startUpUseCase.setConsentGiven(false)
                                navigator.startUp.navigateToSignInScreen(origin = UserLoginEvent.UserLoginOrigin.StartUp.label)
                            }
                            else -> navigator.startUp.navigateToStartUpErrorScreen(startUpStep, code, notConnected, AppNavigator.PopMode.PopCurrent)
                        }
                    }
                    is Resource.Success -> startNavigation()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun retryOnError(e: Throwable?) {
        consumeFirstOpenFlagUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .ignoreLoadingResult()
            .onEach { result ->
                val isFirstOpen = result.data ?: false
                // On first open, consent is forced to true. Otherwise the current in-memory value
                // is stored.
                if (isFirstOpen) ConsentState.consentGiven = true
                startUpUseCase.setConsentGiven(ConsentState.consentGiven)
                // The duration is split evenly across the labels. First open gives 5000 / 3 = 1666
                // ms per label; otherwise 2000 / 1 = 2000 ms.
                val duration = if (isFirstOpen) 5000L else 2000L
                val resIds = if (isFirstOpen) listOf(R.string.initial_text_label, R.string.first_open_text_label, R.string.default_text_label) else listOf(R.string.default_text_label)
                updateState {
                    copy(
                        state = LoadState.Loading,
                        showVideo = isFirstOpen,
                        textLabelDuration = duration / resIds.size,
                        textLabelResIds = resIds,
                    )
                }
                // Because the delay runs inside onEach, steps resume only after the full label
                // sequence.
                delay(duration)
                resumeStartUpStep(stateHolder.startUpStep)
            }
            .launchIn(viewModelScope)
    }

    fun handleIntent(intent: Intent) = when (intent) {
        Intent.OnCollectConsent -> {
            updateState { it.copy(showConsentBanner = false) }
            resumeStartUpStep(StartUpStep.CheckConsent.nextStep())
        }
        is Intent.SetLoginCredentials -> {
            val accountId = requireNotNull(intent.accountId)
            val email = requireNotNull(intent.email)
            startUpUseCase.setAccountId(accountId = accountId)
            startUpUseCase.setEmail(email = email)
        }
        Intent.OnSignInCancel -> resumeStartUpStep(StartUpStep.CheckFirstOpenSignInPrompt.nextStep())
    }

    companion object
}
