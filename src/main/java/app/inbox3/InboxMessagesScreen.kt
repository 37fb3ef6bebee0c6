/*
 * Shows the inbox as a pull-to-refresh list driven by the view model's state. InboxMessagesScreen
 * collects that state and turns each UI callback into one intent passed to handleIntent.
 * InboxMessagesScreenContent draws the list, picking a row composable by the type of each item. It
 * also shows a stale-data snackbar and scrolls to the top whenever the state sets
 * resetScrollPosition. Each message row calls onMessageDeleted once it has stayed composed for
 * 1000 ms, and the screen maps that callback to MarkMessageAsSeen.
 */
package app.inbox3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.core.ui.LoadState
import app.core.ui.spaceMedium
import app.inbox3.InboxMessagesViewModel.Intent.ConsumeResetScrollPosition
import app.inbox3.InboxMessagesViewModel.Intent.DeleteMessage
import app.inbox3.InboxMessagesViewModel.Intent.GrantNotifications
import app.inbox3.InboxMessagesViewModel.Intent.HideSnackBar
import app.inbox3.InboxMessagesViewModel.Intent.MarkMessageAsSeen
import app.inbox3.InboxMessagesViewModel.Intent.NavigateBack
import app.inbox3.InboxMessagesViewModel.Intent.NavigateToMessage
import app.inbox3.InboxMessagesViewModel.Intent.Refresh
import app.inbox3.InboxMessagesViewModel.ViewState
import app.listitems.DividerItemData
import app.listitems.DividerItem
import app.listitems.FallbackItem
import app.listitems.FallbackItemData
import app.listitems.InboxMessageItem
import app.listitems.InboxMessageItemData
import app.screens.PullRefreshScreen
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import app.ui.components.SnackbarComposables
import app.ui.components.TextComposables
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * Shows the inbox title only while visible is false. The Animatable is remembered inside that
 * branch, so each switch from true to false creates it again at alpha 0 and fades it to 1 over 300
 * ms after a 100 ms delay.
 */
@Composable
internal fun AppBarContent(
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
    ) {
        if (!visible) {
            val alpha = remember { Animatable(0f) }
            TextComposables.showSubtitleText(
                stringResource(R.string.inbox_title),
                Modifier
                    .padding(spaceMedium)
                    .alpha(alpha.value)
            )

            // Keyed on Unit, this runs once each time the hidden branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                alpha.animateTo(1f, animationSpec = tween(300, 100))
            }
        }
    }
}

@Composable
private fun LazyItemScope.InboxMessage(
    data: InboxMessageItemData,
    modifier: Modifier = Modifier,
    onMessageSwiped: (InboxMessageItemData) -> Unit = {},
    onMessageOpened: (InboxMessageItemData) -> Unit = {},
    onMessageDeleted: (InboxMessageItemData) -> Unit = {},
) {
    // Holds the latest onMessageDeleted lambda. The delayed job then calls the current callback
    // without the effect restarting when a new lambda arrives.
    val messageSeenCallback by rememberUpdatedState(onMessageDeleted)
    val scope = rememberCoroutineScope()

    // Reports the message as seen once it has stayed on screen for a second.
    DisposableEffect(data, scope) {
        // The effect is keyed on data and scope, so a change to the row's data restarts the 1000
        // ms timer. If the row leaves composition first, onDispose cancels the job and nothing is
        // reported. For example, a row shown for 600 ms and then scrolled away reports nothing;
        // when it comes back, a fresh full second starts.
        val job = scope.launch {
            delay(1000)
            messageSeenCallback(data)
        }
        onDispose {
            job.cancel()
        }
    }

    // A click calls onMessageOpened and a dismiss calls onMessageSwiped, which the screen maps to
    // DeleteMessage.
    InboxMessageItem(
        data = data,
        modifier = modifier,
        onClick = onMessageOpened,
        onDismiss = onMessageSwiped
    )
}

@Composable
fun InboxMessagesScreen(
    viewModel: InboxMessagesViewModel = koinViewModel(),
) {
    screenTrack { Tracker.Screen.InboxMessagesScreen }

    // The view state is read through a delegate, so each new state recomposes the content below.
    val state by rememberViewModelState(viewModel)

    // Each callback sends exactly one intent. Note that onMessageDeleted sends MarkMessageAsSeen
    // and onDismissAll sends ConsumeResetScrollPosition.
    InboxMessagesScreenContent(
        viewState = state,
        onRefreshClicked = {
            viewModel.handleIntent(Refresh)
        },
        onBackClicked = {
            viewModel.handleIntent(NavigateBack)
        },
        onMessageOpened = { message ->
            viewModel.handleIntent(NavigateToMessage(message))
        },
        onMessageSwiped = { message ->
            viewModel.handleIntent(DeleteMessage(message))
        },
        onMessageDeleted = { message ->
            viewModel.handleIntent(MarkMessageAsSeen(message))
        },
        onNotificationsDismissed = {
            viewModel.handleIntent(GrantNotifications)
        },
        onDismissAll = {
            viewModel.handleIntent(ConsumeResetScrollPosition)
        },
        onCloseRequested = {
            viewModel.handleIntent(HideSnackBar)
        },
    )

    // Requests a refresh on every ON_RESUME, which includes the first time the screen resumes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.handleIntent(Refresh)
    }
}

@Composable
internal fun InboxMessagesScreenContent(
    viewState: ViewState,
    onRefreshClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onMessageOpened: (InboxMessageItemData) -> Unit = {},
    onMessageSwiped: (InboxMessageItemData) -> Unit = {},
    onMessageDeleted: (InboxMessageItemData) -> Unit = {},
    onNotificationsDismissed: () -> Unit = {},
    onDismissAll: () -> Unit = {},
    onCloseRequested: () -> Unit = {},
) {
    // The refresh indicator spins only while the state is LoadState.Loading; any other state hides
    // it.
    val refreshing = viewState.state == LoadState.Loading
    val listState = rememberLazyListState()
    // Lets the scroll-reset effect call the latest onDismissAll without restarting when the lambda
    // changes.
    val onActionCallback by rememberUpdatedState(onDismissAll)

    // The effect restarts whenever the flag changes but acts only when it is true. It waits 100
    // ms, jumps to index 0 at offset 0, then calls onDismissAll so the flag can be cleared. If the
    // flag turns false during the wait, the coroutine is cancelled and no scroll happens.
    LaunchedEffect(viewState.resetScrollPosition) {
        if (viewState.resetScrollPosition) {
            delay(100)
            listState.scrollToItem(0, 0)
            onActionCallback()
        }
    }

    // The snackbar shows while showStaleDataHint is true. Dismissing it calls onCloseRequested
    // (HideSnackBar), and its retry action triggers the same refresh as pull-to-refresh.
    val snackbar = SnackbarComposables.snackbarHostState(
        shouldShow = viewState.showStaleDataHint,
        message = stringResource(R.string.inbox_stale_data_hint),
        actionLabel = stringResource(R.string.inbox_retry),
        onDismiss = { onCloseRequested() },
        onActionClick = { onRefreshClicked() }
    )

    // Items are keyed by their key, so animateItem and each row's remembered state, including the
    // seen timer, follow the item when the list changes. contentType lets rows of the same kind be
    // reused.
    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(R.string.inbox_title),
        showNavigationIcon = true,
        largeTitle = true,
        isRefreshEnabled = true,
        isRefreshing = refreshing,
        onRefresh = onRefreshClicked,
        snackbarHostState = snackbar,
        onBack = onBackClicked,
        subHeader = { visible -> AppBarContent(visible) },
        contentPadding = PaddingValues(),
        state = listState,
        content = {
            items(
                items = viewState.listItemData,
                key = { it.key },
                contentType = { it.contentType }
            ) { item ->
                when (item) {
                    is InboxMessageItemData -> {
                        InboxMessage(
                            data = item,
                            modifier = Modifier
                                .fillMaxWidth()
                                .animateItem(),
                            onMessageSwiped = onMessageSwiped,
                            onMessageOpened = onMessageOpened,
                            onMessageDeleted = onMessageDeleted
                        )
                    }

                    is DividerItemData -> {
                        DividerItem(
                            Modifier.fillMaxWidth()
                        )
                    }

                    is FallbackItemData -> {
                        // The fallback row is pushed 100 dp down from the top of the list and
                        // animates like the message rows.
                        FallbackItem(
                            data = item,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = spaceMedium,
                                    end = spaceMedium,
                                    top = 100.dp
                                )
                                .animateItem(),
                            onClick = { type ->
                                when (type) {
                                    // The empty fallback ignores clicks.
                                    FallbackItemData.FallbackType.Empty -> Unit
                                    // The error fallback retries by issuing the same refresh as
                                    // pull-to-refresh.
                                    FallbackItemData.FallbackType.Error -> onRefreshClicked()
                                    // The missing-notifications fallback calls
                                    // onNotificationsDismissed, which the screen maps to
                                    // GrantNotifications.
                                    FallbackItemData.FallbackType.NotificationsNotGranted -> onNotificationsDismissed()
                                }
                            }
                        )
                    }
                }
            }
        }
    )
}
