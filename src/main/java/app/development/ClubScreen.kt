/*
 * Renders the club tab as a pull-to-refresh list driven by ClubScreenViewModel state. ClubScreen
 * collects the view state, wraps every user action in a ClubScreenIntent sent through
 * handleIntent, and listens for a sign-out navigation result. ClubScreenContent builds the list,
 * choosing each row's composable by the item's data type. It also shows a stale-data snackbar,
 * starts the points animation after a delay, and requests the camera permission whenever the
 * state's shouldCheckPermission flag becomes true. While the state carries a permission intent,
 * PermissionPrompt offers to open the app settings.
 */
package app.development

import android.Manifest
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.club2.ClubDealListContent
import app.club2.ClubDealListData
import app.club2.ClubDealListFallbackContent
import app.club2.ClubDealListFallbackData
import app.club2.ClubHeader
import app.club2.ClubHeaderData
import app.club2.ClubLinkData
import app.club2.drawClubLinkRow
import app.club2.drawClubSectionHeader
import app.club2.ClubSectionHeaderData
import app.club2.ClubDealListPreview
import app.club2.ClubSpacerData
import app.compose.support.screenTrack
import app.compose.support.allGranted
import app.compose.support.rememberPermissions
import app.compose.support.rememberViewModelState
import app.core.ui.LoadState
import app.core.ui.R as CoreR
import theme.defaultSpacing
import app.core.ui.openAppSettings
import app.deals4.DealData
import app.screens.PullRefreshScreen
import tracking.Tracker
import app.ui.components.OcmAlertDialog
import app.ui.components.SnackbarComposables
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollResetEffect
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.accountdeletion.AccountViewModel
import app.navigation.ObserveNavigationResult
import app.navigation5.AppNavigator
import navigation.ClubRoute

@Composable
fun ClubScreen(viewModel: ClubScreenViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.ClubScreen }
    val viewState by rememberViewModelState(viewModel)
    // The automatic refresh sends Refresh(true), the same flag as the retry buttons below, while
    // the pull gesture sends false.
    RefreshIfRequiredEffect { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.Refresh(true)) }
    // My account leaves its sign-out request here; the session-end screens sign the user out.
    val navigator = koinInject<AppNavigator>()
    // Only a true result navigates, and it passes signedOut = true; a false result leaves the
    // screen unchanged.
    ObserveNavigationResult<ClubRoute, Boolean>(AccountViewModel.SIGN_OUT_RESULT_KEY) { signOut ->
        if (signOut) navigator.session.navigateToFetchAnonymousUserLoadingScreen(signedOut = true)
    }

    // Each callback only wraps its argument in the matching intent; onEvent and onAction both
    // forward an intent unchanged, so rows can emit any intent directly.
    ClubScreenContent(
        viewState = viewState,
        onRefresh = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.Refresh(it)) },
        onSignIn = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.SignIn) },
        onHideSnackbar = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.HideSnackbar) },
        onRequestPelteNorPermissions = {
            viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.RequestPelteNorPermissions(true))
        },
        onNavigateToPelteNor = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.NavigateToPelteNor) },
        onPermissionDialogDismiss = {
            viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.HandlePermissionDeniedAlertDialog)
        },
        onPermissionDenied = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.HandlePermissionDenied(it)) },
        onDeal = { deal, memorise -> viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.MemoriseDeal(deal, memorise)) },
        onDealSelect = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.NavigateToDeal(it)) },
        onCouponDealsClick = { viewModel.handleIntent(ClubScreenViewModel.ClubScreenIntent.NavigateToCouponDeals) },
        onEvent = { viewModel.handleIntent(it) },
        onAction = { viewModel.handleIntent(it) },
    )
}

/**
 * Confirming opens the app settings with the given intent and then calls onDismiss, so the view
 * model learns the dialog is gone in both cases; dismissing only calls onDismiss.
 */
@Composable
private fun PermissionPrompt(
    permissionIntent: Intent,
    onDismiss: () -> Unit = {},
) {
    val context = LocalContext.current

    OcmAlertDialog.OcmDefaultAlertDialog(
        title = stringResource(id = R.string.club_permission_title),
        text = stringResource(id = R.string.club_permission_text),
        confirmButtonText = stringResource(id = R.string.club_permission_confirm),
        onConfirm = {
            context.openAppSettings(permissionIntent)
            onDismiss()
        },
        dismissButtonText = stringResource(id = R.string.club_permission_dismiss),
        onDismissRequest = onDismiss,
    )
}

@Composable
private fun ClubScreenContent(
    viewState: ClubScreenViewModel.ViewState,
    onRefresh: (Boolean) -> Unit = {},
    onSignIn: () -> Unit = {},
    onHideSnackbar: () -> Unit = {},
    onRequestPelteNorPermissions: () -> Unit = {},
    onNavigateToPelteNor: () -> Unit = {},
    onPermissionDialogDismiss: () -> Unit = {},
    onPermissionDenied: (Boolean) -> Unit = {},
    onDeal: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealSelect: (DealData) -> Unit = {},
    onCouponDealsClick: () -> Unit = {},
    onEvent: (ClubScreenViewModel.ClubScreenIntent) -> Unit = {},
    onAction: (ClubScreenViewModel.ClubScreenIntent) -> Unit = {},
) {
    // Only CAMERA is requested, and allGranted on the results decides between navigation and the
    // denial path.
    val permissionsState = rememberPermissions(setOf(Manifest.permission.CAMERA))
    // rememberUpdatedState lets the effect below call the newest lambdas, because that effect is
    // keyed only on shouldCheckPermission and is not restarted when recomposition passes new
    // callbacks.
    val currentOnNavigateToPelteNor by rememberUpdatedState(onNavigateToPelteNor)
    val currentOnPermissionDenied by rememberUpdatedState(onPermissionDenied)
    // The effect restarts whenever the flag changes but requests only when it is true. A second
    // request needs the flag to turn false and then true again, because a repeated true does not
    // restart the effect.
    LaunchedEffect(viewState.shouldCheckPermission) {
        if (viewState.shouldCheckPermission) {
            // The first lambda reports onPermissionDenied(true). The result callback navigates
            // only when every permission is granted and otherwise reports
            // onPermissionDenied(false), so the flag tells the view model which path reported the
            // denial.
            permissionsState.requestPermissions(
                { currentOnPermissionDenied(true) },
            ) { results ->
                if (results.allGranted()) {
                    currentOnNavigateToPelteNor()
                } else {
                    currentOnPermissionDenied(false)
                }
            }
        }
    }

    // The snackbar is tied to showStaleDataHint; its action retries with Refresh(true), and
    // dismissing it sends HideSnackbar so the flag can be cleared.
    val snackbar = SnackbarComposables.snackbarHostState(
        shouldShow = viewState.showStaleDataHint,
        message = stringResource(R.string.club_stale_data_hint),
        actionLabel = stringResource(R.string.club_retry),
        onDismiss = { onHideSnackbar() },
        onActionClick = { onRefresh(true) },
    )
    // Remembered once and shared by the fallback and link rows, which each append animateItem to
    // it.
    val defaultModifier = remember { Modifier.fillMaxWidth().padding(horizontal = defaultSpacing) }
    // The top bar is hidden and contentPadding is empty, so only the header row uses this
    // status-bar inset to keep its content clear of the status bar.
    val insets = WindowInsets.statusBars.asPaddingValues()
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(CoreR.raw.club_points))

    var showLottieAnimation by remember { mutableStateOf(false) }
    // The points animation starts one second after the screen is shown.
    LaunchedEffect(Unit) {
        delay(1000L)
        showLottieAnimation = true
    }
    // Progress stays at the start while isPlaying is false and begins advancing once the delayed
    // flag flips to true.
    val lottieAnimationProgress by animateLottieCompositionAsState(
        lottieComposition,
        isPlaying = showLottieAnimation,
    )
    // Holds the points value last handed back by the header, starting at 0, and survives
    // recomposition; the header receives both the value and its setter.
    val (previousClubPoints, previousClubPointsSetter) = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    // The same list state drives the scroll reset and the lazy column below, so both act on one
    // scroll position.
    ScrollResetEffect.resetListScroll(listState)

    // The refresh indicator shows only while the state is LoadState.Loading.
    PullRefreshScreen.LazyColumnScreen(
        isRefreshEnabled = true,
        isRefreshing = viewState.state == LoadState.Loading,
        onRefresh = { onRefresh(false) },
        snackbarHostState = snackbar,
        hideTopBar = true,
        contentPadding = PaddingValues(),
        state = listState,
    ) {
        // Keys tie row state and animateItem animations to item identity across refreshes, so keys
        // must be unique, since the lazy list rejects duplicates. contentType lets rows of the
        // same kind reuse compositions.
        items(
            items = viewState.items,
            key = { it.key },
            contentType = { it.contentType },
        ) { item ->
            when (item) {
                is ClubHeaderData -> ClubHeader(
                    item,
                    previousClubPoints,
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = defaultSpacing,
                            top = insets.calculateTopPadding() + defaultSpacing,
                            end = defaultSpacing,
                            bottom = defaultSpacing,
                        )
                        .animateItem(),
                    lottieComposition,
                    { lottieAnimationProgress },
                    previousClubPointsSetter,
                    onSignIn,
                    onRequestPelteNorPermissions,
                    { onRefresh(true) },
                )
                is ClubDealListData -> ClubDealListContent(
                    item,
                    Modifier.fillMaxWidth().animateItem(),
                    onDeal,
                    onDealSelect,
                    onCouponDealsClick,
                )
                is ClubDealListFallbackData -> ClubDealListFallbackContent(
                    item,
                    defaultModifier.animateItem(),
                    { onRefresh(true) },
                )
                is ClubSectionHeaderData -> drawClubSectionHeader(
                    item,
                    Modifier.fillMaxWidth().animateItem(),
                    onAction,
                    onAction,
                )
                is ClubLinkData -> drawClubLinkRow(
                    item,
                    defaultModifier.animateItem(),
                    onEvent,
                )
                is ClubSpacerData -> ClubDealListPreview(item)
            }
        }
    }

    // Reading the intent once into a local lets the null check and the dialog use the same value;
    // the dialog stays while it is non-null, and dismissing sends
    // HandlePermissionDeniedAlertDialog.
    val permissionIntent = viewState.permissionIntent
    if (permissionIntent != null) {
        PermissionPrompt(permissionIntent, onPermissionDialogDismiss)
    }
}
