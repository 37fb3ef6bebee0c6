package app.development

import android.Manifest
import android.content.Intent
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
import app.club2.ClubDealList
import app.club2.ClubDealListData
import app.club2.ClubDealListFallback
import app.club2.ClubDealListFallbackData
import app.club2.ClubHeader
import app.club2.ClubHeaderData
import app.club2.ClubLinkData
import app.club2.ClubLinkRow
import app.club2.ClubSectionHeader
import app.club2.ClubSectionHeaderData
import app.club2.ClubSpacer
import app.club2.ClubSpacerData
import app.compose.support.ScreenTrack
import app.compose.support.ToolbarVisibility
import app.compose.support.allGranted
import app.compose.support.rememberPermissions
import app.compose.support.viewModelState
import app.core.ui.LoadState
import app.core.ui.R as CoreR
import app.core.ui.defaultSpacing
import app.core.ui.openAppSettings
import app.deals4.Deal
import app.screens.PullRefreshScreen
import tracking.Tracker
import app.ui.components.OcmAlertDialog
import app.ui.components.OcmSnackbar
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollResetEffect
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun ClubScreen(viewModel: ClubScreenViewModel = koinViewModel()) {
    ScreenTrack { Tracker.Screen.ClubScreen }
    val viewState by viewModel.viewModelState()
    // Uses the same refresh intent as the snackbar action, with true.
    RefreshIfRequiredEffect { viewModel.onIntent(ClubScreenViewModel.Intent.Refresh(true)) }

    ClubScreenContent(
        viewState = viewState,
        onRefresh = { viewModel.onIntent(ClubScreenViewModel.Intent.Refresh(it)) },
        onSignIn = { viewModel.onIntent(ClubScreenViewModel.Intent.SignIn) },
        onHideSnackbar = { viewModel.onIntent(ClubScreenViewModel.Intent.HideSnackbar) },
        onRequestPelteNorPermissions = {
            viewModel.onIntent(ClubScreenViewModel.Intent.RequestPelteNorPermissions(true))
        },
        onNavigateToPelteNor = { viewModel.onIntent(ClubScreenViewModel.Intent.NavigateToPelteNor) },
        onPermissionDialogDismiss = {
            viewModel.onIntent(ClubScreenViewModel.Intent.HandlePermissionDeniedAlertDialog)
        },
        onPermissionDenied = { viewModel.onIntent(ClubScreenViewModel.Intent.HandlePermissionDenied(it)) },
        onDeal = { deal, memorise -> viewModel.onIntent(ClubScreenViewModel.Intent.MemoriseDeal(deal, memorise)) },
        onDealSelect = { viewModel.onIntent(ClubScreenViewModel.Intent.NavigateToDeal(it)) },
        onCouponDealsClick = { viewModel.onIntent(ClubScreenViewModel.Intent.NavigateToCouponDeals) },
        onEvent = { viewModel.onIntent(it) },
        onAction = { viewModel.onIntent(it) },
    )
}

@Composable
private fun PermissionPrompt(
    permissionIntent: Intent,
    onDismiss: () -> Unit = {},
) {
    val context = LocalContext.current

    // Confirming opens app settings and then runs the same dismiss path as cancelling.
    OcmAlertDialog(
        title = stringResource(id = R.string.club_permission_title),
        text = stringResource(id = R.string.club_permission_text),
        confirmText = stringResource(id = R.string.club_permission_confirm),
        onConfirm = {
            context.openAppSettings(permissionIntent)
            onDismiss()
        },
        dismissText = stringResource(id = R.string.club_permission_dismiss),
        onDismiss = onDismiss,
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
    onDeal: (Deal, Boolean) -> Unit = { _, _ -> },
    onDealSelect: (Deal) -> Unit = {},
    onCouponDealsClick: () -> Unit = {},
    onEvent: (ClubScreenViewModel.Intent) -> Unit = {},
    onAction: (ClubScreenViewModel.Intent) -> Unit = {},
) {
    val permissionsState = rememberPermissions(setOf(Manifest.permission.CAMERA))
    // The effect outlives recompositions, so it reads these callbacks through updated state to
    // call the latest lambdas without restarting the request.
    val currentOnNavigateToPelteNor by rememberUpdatedState(onNavigateToPelteNor)
    val currentOnPermissionDenied by rememberUpdatedState(onPermissionDenied)
    // Re-runs only when the flag changes, and only a change to true starts a request. Leaving the
    // flag true means a later true will not prompt again.
    LaunchedEffect(viewState.requestCameraPermission) {
        if (viewState.requestCameraPermission) {
            // The first callback reports denial with true and the result callback with false, so
            // the view model can tell the two denial paths apart.
            permissionsState.request(
                { currentOnPermissionDenied(true) },
            ) { results ->
                if (results.allGranted()) {
                    // Navigation happens only when every requested permission is granted.
                    currentOnNavigateToPelteNor()
                } else {
                    currentOnPermissionDenied(false)
                }
            }
        }
    }

    val snackbar = OcmSnackbar.rememberState(
        visible = viewState.showSnackbar,
        onDismiss = { onHideSnackbar() },
        onAction = { onRefresh(true) },
    )
    // Remembered so the same base modifier is reused. Items that chain animateItem onto it each
    // get their own chain.
    val defaultModifier = remember { Modifier.fillMaxWidth().padding(horizontal = defaultSpacing) }
    // The list draws behind the status bar, so only the header adds this top inset to its padding.
    val insets = WindowInsets.statusBars.asPaddingValues()
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(CoreR.raw.club_points))

    var showLottieAnimation by remember { mutableStateOf(false) }
    // The points animation starts one second after the screen is shown.
    LaunchedEffect(Unit) {
        delay(1000L)
        showLottieAnimation = true
    }
    // The header reads progress through a lambda, which defers the per-frame read to where the
    // progress is used.
    val lottieAnimationProgress by animateLottieCompositionAsState(
        lottieComposition,
        isPlaying = showLottieAnimation,
    )
    // Starts at 0 and survives recomposition. The header receives both the value and its setter,
    // so it can record the points total it last showed.
    val (previousClubPoints, previousClubPointsSetter) = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    ScrollResetEffect(listState)

    PullRefreshScreen.OcmVerticalListScreen(
        pullToRefreshEnabled = true,
        isLoading = viewState.loadState == LoadState.Loading,
        onRefresh = { onRefresh(false) },
        snackbar = snackbar,
        toolbarVisibility = ToolbarVisibility.Hidden,
        drawBehindStatusBar = true,
        listState = listState,
    ) {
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
                is ClubDealListData -> ClubDealList(
                    item,
                    Modifier.fillMaxWidth().animateItem(),
                    onDeal,
                    onDealSelect,
                    onCouponDealsClick,
                )
                is ClubDealListFallbackData -> ClubDealListFallback(
                    item,
                    defaultModifier.animateItem(),
                    { onRefresh(true) },
                )
                is ClubSectionHeaderData -> ClubSectionHeader(
                    item,
                    Modifier.fillMaxWidth().animateItem(),
                    onAction,
                )
                is ClubLinkData -> ClubLinkRow(
                    item,
                    defaultModifier.animateItem(),
                    onEvent,
                    onEvent,
                )
                is ClubSpacerData -> ClubSpacer(item)
            }
        }
    }

    val permissionIntent = viewState.permissionIntent
    // The dialog stays up while the intent is non-null, so dismissing must clear it in the view
    // model.
    if (permissionIntent != null) {
        PermissionPrompt(permissionIntent, onPermissionDialogDismiss)
    }
}
