/*
 * Builds and drives the screen shown when a startup step fails, choosing its icon, texts and
 * buttons from the failed step carried in the navigation route. The route is decoded once from the
 * SavedStateHandle. createInitialState maps its step, status code and connection flag to a
 * ViewState. sendViewIntent turns each user action into navigation, tracking calls or a state
 * change. For the push-notification consent step, Continue and Decline store the choice through
 * updateUserSettings before moving on, and on Android 13 and above Continue sets a state flag
 * instead, leaving the move onward to HandlePostNotificationPermission.
 */
package app.startup

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.UserSettings
import app.core.ui.DispatcherProvider
import app.core.ui.DrawableIds
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.navigation5.AppNavigator
import app.permission.tracking.NotificationOsStatus
import app.permission.tracking.NotificationPermStatus
import app.permission.tracking.PermissionAllowEvent
import app.permission.tracking.PermissionDeclineEvent
import app.permission.tracking.PermissionMedium
import app.permission.tracking.PermissionOrigin
import app.permission.tracking.PermissionSource
import app.startup.navigation.StartUpErrorRoute
import app.startup2.StartUpStep
import app.user.usecase.BooleanUseCase
import app.user.usecase.UserSettingsObserverUseCase
import app.user.usecase.UserSettingsUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.Tracker

/**
 * The route values read here (failedStartUpStep, httpStatusCode, notConnected) stay fixed for the
 * view model's life, so every intent branches on the same values the initial state was built from.
 */
class StartUpErrorScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val consumePrivacyPolicyHintSeenFlagUseCase: BooleanUseCase,
    private val getUserSettingsUseCase: UserSettingsUseCase,
    private val setUserSettingsUseCase: UserSettingsObserverUseCase,
    private val tracker: Tracker,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<StartUpErrorScreenViewModel.ViewState, StartUpErrorScreenViewModel.ViewIntent>() {

    /**
     * Actions passed into sendViewIntent. The object cases carry no data, while
     * NavigateToHyperlink carries the URL and HandlePostNotificationPermission carries the
     * permission result.
     */
    sealed class ViewIntent {
        data class NavigateToHyperlink(
            val url: String,
        ) : ViewIntent()

        object Decline : ViewIntent()
        object Continue : ViewIntent()
        object Dismiss : ViewIntent()
        data class HandlePostNotificationPermission(
            val granted: Boolean,
        ) : ViewIntent()
    }

    /**
     * Resource ids for the screen. The defaults give the generic error layout: the error icon, the
     * default texts, a primary button text and no secondary one. state starts as Initial and
     * becomes Loading only on two paths: Continue on the privacy-policy step and Decline on the
     * consent step.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val failedStartUpStep: StartUpStep,
        val icon: Int = DrawableIds.iconError,
        val headline: Int = StringIds.headlineDefault,
        val body: Int = StringIds.bodyDefault,
        val primaryButtonText: Int? = StringIds.buttonDefault,
        val secondaryButtonText: Int? = null,
        val startPostNotificationPermissionRequest: Boolean = false,
    )

    /**
     * Decoded from the saved navigation arguments, using the route's typeMap for its custom-typed
     * fields. Both createInitialState and sendViewIntent read it.
     */
    private val stateHolder: StartUpErrorRoute = savedStateHandle.toRoute(typeMap = StartUpErrorRoute.typeMap)
    /**
     * Picks the layout by failed step. CheckHealth with status code 921 gets the update layout,
     * and the privacy-policy and consent steps get their own fixed layouts. Every other case falls
     * back to buildViewState, for example failedStartUpStep = CheckHealth with httpStatusCode =
     * 500.
     */
    override fun createInitialState(): ViewState {
        return when (stateHolder.failedStartUpStep) {
            StartUpStep.CheckHealth ->
                if (stateHolder.httpStatusCode == 921) {
                    ViewState(
                        failedStartUpStep = stateHolder.failedStartUpStep,
                        icon = DrawableIds.iconUpdate,
                        headline = StringIds.updateRequiredHeadline,
                        body = StringIds.updateRequiredBody,
                        primaryButtonText = StringIds.updateRequiredButton,
                    )
                } else {
                    buildViewState()
                }

            StartUpStep.CheckPrivacyPolicy ->
                ViewState(
                    failedStartUpStep = stateHolder.failedStartUpStep,
                    icon = DrawableIds.iconPrivacy,
                    headline = StringIds.headlinePrivacy,
                    body = StringIds.bodyPrivacy,
                    primaryButtonText = StringIds.buttonPrivacy,
                )

            StartUpStep.CheckPushNotificationConsent ->
                ViewState(
                    failedStartUpStep = stateHolder.failedStartUpStep,
                    icon = DrawableIds.iconNotification,
                    headline = StringIds.notificationConsentHeadline,
                    body = StringIds.notificationConsentBody,
                    primaryButtonText = StringIds.notificationConsentAccept,
                    secondaryButtonText = StringIds.notificationConsentDecline,
                )

            else ->
                buildViewState()
        }
    }

    /**
     * When notConnected is true, the failed headline, body and button texts replace the defaults.
     * Otherwise only the step is set and every other field keeps its default.
     */
    private fun buildViewState(): ViewState {
        return if (stateHolder.notConnected) {
            ViewState(
                failedStartUpStep = stateHolder.failedStartUpStep,
                headline = StringIds.headlineFailed,
                body = StringIds.bodyFailed,
                primaryButtonText = StringIds.buttonFailed,
            )
        } else {
            ViewState(
                failedStartUpStep = stateHolder.failedStartUpStep,
            )
        }
    }

    /**
     * Each intent is handled synchronously. The branches that write settings or wait on a use case
     * launch in viewModelScope, so their navigation runs only after the coroutine resumes, and it
     * is dropped if the view model is cleared first.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.NavigateToHyperlink ->
                navigator.navigateUri(
                    intent.url,
                    createStack = true
                )

            ViewIntent.Continue -> {
                when (stateHolder.failedStartUpStep) {
                    // When an update is required, Continue opens the store listing in a new task
                    // and does not navigate within the startup flow. Otherwise the step is retried.
                    StartUpStep.CheckHealth ->
                        if (stateHolder.httpStatusCode == 921) {
                            navigator.navigateUri(
                                "https://play.google.com/store/apps/details?id=com.example.app",
                                createStack = true
                            )
                        } else {
                            // The retry passes the same failed step back to the startup screen,
                            // while most other branches pass nextStep() to move past it.
                            navigator.startUp.navigateToStartUpScreen(
                                stateHolder.failedStartUpStep,
                                AppNavigator.PopMode.PopCurrent,
                                onlyIfResumed = true,
                            )
                        }

                    StartUpStep.CheckPrivacyPolicy -> {
                        // Loading is set before the coroutine starts, so the state already shows
                        // Loading while the use case is awaited.
                        updateState { showLoading(it) }
                        this.viewModelScope.launch {
                            // Only the first emission is awaited and its value is ignored.
                            // Navigation waits for it and does not happen if the flow completes
                            // without emitting, because first() then throws.
                            consumePrivacyPolicyHintSeenFlagUseCase.observe().first()
                            navigator.startUp.navigateToStartUpScreen(
                                stateHolder.failedStartUpStep.nextStep(),
                                AppNavigator.PopMode.PopCurrent,
                                onlyIfResumed = true,
                            )
                        }
                    }

                    // These tracking calls run at once with source Custom, which sets this choice
                    // apart from the Native-source events sent in
                    // HandlePostNotificationPermission.
                    StartUpStep.CheckPushNotificationConsent -> {
                        tracker.trackProviderEvent(
                            PermissionAllowEvent(
                                origin = PermissionOrigin.FirstOpen,
                                medium = PermissionMedium.Notification,
                                source = PermissionSource.Custom
                            )
                        )
                        tracker.setUserProperty(
                            NotificationPermStatus(
                                NotificationPermStatus.NotificationPermState.Enabled
                            )
                        )

                        // The settings write finishes before either branch below runs, so consent
                        // is stored as Granted whether or not the OS permission is given later.
                        viewModelScope.launch {
                            updateUserSettings(UserSettings.ConsentStatus.Granted)

                            // On API 33 and above the flag is raised instead of navigating, and
                            // the next step is reached from HandlePostNotificationPermission.
                            // Below API 33 the code navigates directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                updateState { it.copy(startPostNotificationPermissionRequest = true) }
                            } else {
                                navigator.startUp.navigateToStartUpScreen(
                                    stateHolder.failedStartUpStep.nextStep(),
                                    AppNavigator.PopMode.PopCurrent,
                                    onlyIfResumed = true,
                                )
                            }
                        }
                    }

                    // CheckUser retries its own step, as a non-921 CheckHealth does, while the
                    // else branch skips ahead with nextStep().
                    StartUpStep.CheckUser ->
                        navigator.startUp.navigateToStartUpScreen(
                            stateHolder.failedStartUpStep,
                            AppNavigator.PopMode.PopCurrent,
                            onlyIfResumed = true,
                        )

                    else ->
                        navigator.startUp.navigateToStartUpScreen(
                            stateHolder.failedStartUpStep.nextStep(),
                            AppNavigator.PopMode.PopCurrent,
                            onlyIfResumed = true,
                        )
                }
            }

            // Decline handles only the consent step specially. For every other step it skips ahead
            // exactly as Continue's else branch does.
            ViewIntent.Decline -> {
                when (stateHolder.failedStartUpStep) {
                    StartUpStep.CheckPushNotificationConsent -> {
                        tracker.trackProviderEvent(
                            PermissionDeclineEvent(
                                origin = PermissionOrigin.FirstOpen,
                                medium = PermissionMedium.Notification,
                                source = PermissionSource.Custom
                            )
                        )
                        tracker.setUserProperty(
                            NotificationPermStatus(
                                NotificationPermStatus.NotificationPermState.Disabled
                            )
                        )
                        // Loading is shown at once, before the settings write below completes.
                        updateState { showLoadingAgain(it) }

                        this.viewModelScope.launch {
                            // Unlike the Continue path, this settings update runs on the default
                            // dispatcher. withContext suspends until it finishes, so navigation,
                            // back in viewModelScope's context, comes only after Denied has been
                            // written.
                            withContext(dispatchers.defaultDispatcher) {
                                updateUserSettings(UserSettings.ConsentStatus.Denied)
                            }

                            navigator.startUp.navigateToStartUpScreen(
                                stateHolder.failedStartUpStep.nextStep(),
                                AppNavigator.PopMode.PopCurrent,
                                onlyIfResumed = true,
                            )
                        }
                    }

                    else ->
                        navigator.startUp.navigateToStartUpScreen(
                            stateHolder.failedStartUpStep.nextStep(),
                            AppNavigator.PopMode.PopCurrent,
                            onlyIfResumed = true,
                        )
                }
            }

            // Clears only the permission-request flag and leaves the loading state and the texts
            // as they are.
            ViewIntent.Dismiss -> {
                updateState { resetState(it) }
            }

            is ViewIntent.HandlePostNotificationPermission -> {
                // granted picks between the allow and decline events and between the Authorized
                // and Denied OS status properties; both cases use source Native.
                if (intent.granted) {
                    tracker.trackProviderEvent(
                        PermissionAllowEvent(
                            origin = PermissionOrigin.FirstOpen,
                            medium = PermissionMedium.Notification,
                            source = PermissionSource.Native
                        )
                    )
                    tracker.setUserProperty(NotificationOsStatus(NotificationOsStatus.OsAuthorizationState.Authorized))
                } else {
                    tracker.trackProviderEvent(
                        PermissionDeclineEvent(
                            origin = PermissionOrigin.FirstOpen,
                            medium = PermissionMedium.Notification,
                            source = PermissionSource.Native
                        )
                    )
                    tracker.setUserProperty(NotificationOsStatus(NotificationOsStatus.OsAuthorizationState.Denied))
                }

                // Every result moves on to the next step. This call passes no onlyIfResumed, so it uses
                // the callee's default.
                navigator.startUp.navigateToStartUpScreen(
                    stateHolder.failedStartUpStep.nextStep(),
                    AppNavigator.PopMode.PopCurrent,
                )
            }
        }
    }

    /**
     * Returns a copy with only the load state changed; the texts and the flag keep their current
     * values.
     */
    private fun showLoading(viewState: ViewState) = viewState.copy(state = LoadState.Loading)

    private fun showLoadingAgain(viewState: ViewState) = viewState.copy(state = LoadState.Loading)

    /**
     * Only the permission-request flag is reset to false.
     */
    private fun resetState(viewState: ViewState) =
        viewState.copy(startPostNotificationPermissionRequest = false)

    /**
     * Reads the current settings, replaces only the push consent field, hands the result to the
     * observer use case, then waits for that use case's first emission. Callers therefore continue
     * only after it has emitted.
     */
    private suspend fun updateUserSettings(pushNotificationUsageConsent: UserSettings.ConsentStatus) {
        val result = getUserSettingsUseCase.observe().first()
        // When the loaded result has no data, a default UserSettings is used as the base, so the
        // write still happens with every other field at its default.
        val userSettings = result.data ?: UserSettings()

        setUserSettingsUseCase.onUserSettingsLoaded(
            userSettings.copy(
                pushNotificationUsageConsent = pushNotificationUsageConsent
            )
        )

        // The emitted value is ignored. This call only makes the function suspend until the
        // setter's flow produces a value.
        setUserSettingsUseCase.observe().first()
    }
}
