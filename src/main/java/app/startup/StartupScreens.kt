/*
 * Builds the startup screen in Compose: StartupRoute wires StartUpScreenViewModel to the
 * navigation back stack and the launching intent, and renderStartupContent draws loading or idle
 * visuals from the view state. A sign-in cancel result stored on the StartUpRoute entry reaches
 * the view model through a lifecycle observer that a disposable effect adds and removes.
 * Credentials in the intent extras become a SetLoginCredentials intent. While the view state asks
 * for the consent banner, collectConsent runs the consent manager's flow with the current activity
 * and reports back through the same continue callback.
 */
package app.startup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.consent.ConsentManagerWithActivity
import app.core.ui.LoadState
import app.core.ui.findActivity
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.navigation5.LocalNavController
import app.startup.navigation.StartUpRoute
import app.ui.components.BackgroundAnimations
import app.ui.components.LottieAnimations
import app.ui.components.ProgressIndicators
import app.ui.effects.applyStatusBarStyle
import app.ui.typography.loadingText
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * Runs the consent collection flow with the current activity
 */
@Composable
internal fun collectConsent(onCollectConsent: () -> Unit) {
    // require throws IllegalArgumentException when the provided manager is not a
    // ConsentManagerWithActivity, because this flow needs an activity.
    val consentManager = consentManagerLocal.current
    require(consentManager is ConsentManagerWithActivity) { "Invalid ConsentManager" }

    // Get the current activity from the context
    val context = LocalContext.current
    // findActivity can return null; in that case the effect below calls nothing.
    val activity = context.findActivity()

    // Use the collectConsent method
    LaunchedEffect(consentManager, activity) {
        // The effect restarts only when the manager or activity changes, so recomposing with the
        // same pair does not start the flow again.
        activity?.let {
            consentManager.collectConsent(it, onCollectConsent)
        }
    }
}

/**
 * Background animation covered by a dimmed overlay
 */
@Composable
internal fun LoadingBackground(modifier: Modifier = Modifier) {
    applyStatusBarStyle(true, true)

    Box(
        modifier = modifier
    ) {
        // The Spacer comes after the animation inside the Box, so the scrim at 0.32 alpha is drawn
        // on top and dims it.
        BackgroundAnimations.render(R.raw.startup_background, Modifier.fillMaxSize())
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f))
        )
    }
}

/**
 * Initializes the [StartUpScreenViewModel]
 * Is responsible for handling user credential data passed in the launching intent
 */
@Composable
internal fun StartupRoute(
    startUpViewModel: StartUpScreenViewModel = koinViewModel()
) {
    screenTrack(block = { Tracker.Screen.AppInitializationLoadingScreen })
    // Delegated state, so each new view state recomposes this route.
    val viewState by rememberViewModelState(startUpViewModel)

    // Observe the sign-in cancel result set on this back stack entry
    val onSignInCancelled: (Boolean) -> Unit = {
        startUpViewModel.handleIntent(StartUpScreenViewModel.Intent.OnSignInCancel)
    }
    val navController = LocalNavController.current
    // Keyed on navController so the lookup runs once per controller; getBackStackEntry throws if
    // StartUpRoute is not on the back stack.
    val backStackEntry = remember(navController) { navController.getBackStackEntry<StartUpRoute>() }
    DisposableEffect(navController, onSignInCancelled) {
        // A newly added lifecycle observer receives the events up to the entry's current state, so
        // an already resumed entry delivers a stored cancel result at once.
        val observer = SignInResultObserver(backStackEntry, "START_UP.SIGN_IN_CANCEL_RESULT_KEY", onSignInCancelled)
        backStackEntry.lifecycle.addObserver(observer)
        // Returned as the effect result so the observer is removed when the effect leaves
        // composition or its keys change.
        LifecycleObserverDisposable(backStackEntry, observer)
    }

    val context = LocalContext.current

    // Handle login credentials
    val intent = context.findActivity()?.intent
    // This runs in the composable body, not in an effect, so SetLoginCredentials is sent again on
    // each recomposition while the extras stay on the intent.
    val bundle = intent?.extras
    bundle?.let {
        val userAccountId = bundle.getString("UserAccountId")
        // Credentials are sent only when both UserAccountId and UserEmail are present; if either
        // is missing, nothing is sent.
        if (userAccountId != null) {
            val userEmail = bundle.getString("UserEmail")
            if (userEmail != null) {
                startUpViewModel.handleIntent(
                    StartUpScreenViewModel.Intent.SetLoginCredentials(
                        userAccountId,
                        userEmail
                    )
                )
            }
        }
    }

    // Continue maps to OnCollectConsent, which is also what collectConsent calls when its flow
    // finishes.
    renderStartupContent(
        viewState,
        onContinueClick = { startUpViewModel.handleIntent(StartUpScreenViewModel.Intent.OnCollectConsent) }
    )
}

/**
 * Renders the starter page before login
 */
@Composable
internal fun renderStartupContent(
    viewState: StartUpScreenViewModel.ViewState,
    onContinueClick: () -> Unit = {}
) {
    val contentColor = LocalContentColor.current
    // While loading the target is white, so the logo, spinner and labels stand out over the dimmed
    // background; otherwise it is the ambient content color.
    val targetColor = remember(viewState, contentColor) {
        if (viewState.isLoading) Color.White else contentColor
    }
    // Every color change waits 500 ms and then animates with the default tween duration.
    val animatedColor by animateColorAsState(targetColor, tween(delayMillis = 500))

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        if (viewState.isLoading) {
            // Drawn first so that every later child of the Box paints over it.
            LoadingBackground(Modifier.fillMaxSize())
        }

        // When loading starts, the opaque background fades out after 500 ms and reveals the
        // loading background already placed beneath it; when loading ends, it fades back in.
        AnimatedVisibility(
            visible = !viewState.isLoading,
            enter = fadeIn(),
            exit = fadeOut(tween(delayMillis = 500))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            )
        }

        // Remembered without keys, so the modifier is built once; align comes from the BoxScope
        // receiver.
        val centerModifier = remember {
            Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceXLarge)
                .align(Alignment.Center)
        }

        // Center the Lottie animation while loading, otherwise the logo once loading has started
        if (viewState.isLoading) {
            // The loading animation begins after a 1000 ms delay.
            LottieAnimations.renderDefault(
                R.raw.startup_loading,
                centerModifier,
                delayMillis = 1000L
            )
        } else if (viewState.state != LoadState.Initial) {
            // Shown only when not loading and the state has left LoadState.Initial; in the Initial
            // state neither the animation nor the logo appears.
            Icon(
                painter = painterResource(R.drawable.startup_logo),
                contentDescription = null,
                modifier = centerModifier,
                tint = animatedColor
            )
        }

        // Progress indicator and labels at the bottom, above the navigation bar
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = spaceLarge,
                    end = spaceLarge,
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + spaceXLarge
                ),
            verticalArrangement = Arrangement.spacedBy(spaceMedium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner and the labels share animatedColor, so they change color together.
            CircularProgressIndicator(color = animatedColor)
            // Providing the content color lets the label text pick up animatedColor without
            // passing it in.
            CompositionLocalProvider(LocalContentColor provides animatedColor) {
                // Each resource ID is resolved to a string during composition, and the resulting
                // list is shown for textLabelDuration.
                ProgressIndicators.showText(
                    viewState.textLabelResIds.map { stringResource(it) },
                    textStyle = MaterialTheme.typography.loadingText.copy(fontWeight = FontWeight.Medium),
                    duration = viewState.textLabelDuration
                )
            }
        }
    }

    // The consent flow starts once each time the flag becomes true. Continue is sent through
    // onContinueClick.
    if (viewState.showConsentBanner) {
        // When the flag turns false, collectConsent leaves composition and its LaunchedEffect
        // coroutine is cancelled.
        collectConsent(onContinueClick)
    }
}
