/*
 * Builds the inbox message detail screen from a view model's state and turns user actions into
 * view model intents. InboxMessageDetailScreen reads the state and hands callbacks to
 * renderScrollScreen, which draws a scrolling scaffold with an optional error fallback and then
 * InboxMessageContent. InboxMessageContent lays out each optional part of the message in a fixed
 * order: image, title, body, voucher, deal carousel, action buttons and terms of use. The image,
 * title and body share bounds with matching elements elsewhere through shared content keys.
 */
package app.inbox3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.support.applySharedBounds
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.FixedHeightSpacer
import app.core.ui.R as CoreUiR
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.deals4.DealData
import app.navigation.locals.NullableStateLocals
import app.navigation.locals.SharedTransitionLocals
import app.screens.ScaffoldContent
import app.ui.components.ButtonComposables
import app.ui.components.ContentContainer
import app.ui.components.CouponCodeCard
import app.ui.components.DealCarousel
import app.ui.components.FallbackContent
import app.ui.components.ImageComposables
import app.ui.components.SectionHeader
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import theme.chipBackground
import theme.switchTrackColor
import tracking.Tracker

@Composable
internal fun InboxMessageDetailScreen(viewModel: InboxMessageDetailScreenViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.InboxMessageDetailScreen }
    // The state is read through property delegation, so each use below sees the current view state
    // value.
    val viewState by rememberViewModelState(viewModel)
    // Each callback wraps exactly one Intent; deal selection forwards only the deal's id, while a
    // memorise toggle forwards the whole deal plus the new flag.
    renderScrollScreen(
        viewState = viewState,
        onBackClick = { viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.NavigateBack) },
        onLinkClick = { viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.NavigateUri(it)) },
        onRetry = { viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.Refresh) },
        onViewAllDealsClick = { viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.NavigateAllDeals) },
        onDealAction = { deal, isMemorised ->
            viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.MemoriseDeal(deal, isMemorised))
        },
        onDealSelected = { viewModel.handleIntent(InboxMessageDetailScreenViewModel.Intent.NavigateDeal(it.id)) }
    )
}

@Composable
private fun renderScrollScreen(
    viewState: InboxMessageDetailScreenViewModel.ViewState,
    onBackClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onRetry: () -> Unit = {},
    onViewAllDealsClick: () -> Unit = {},
    onDealAction: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealData) -> Unit = {}
) {
    // Zero content padding lets the image span the full width, while text and buttons get their
    // horizontal inset from contentModifier instead.
    ScaffoldContent.OcmVerticalScrollScreen(
        modifier = Modifier,
        title = viewState.title,
        onBack = onBackClick,
        contentPadding = PaddingValues(0.dp),
    ) {
        // Remembered once and shared by the fallback and every content item; the fallback adds its
        // own 100.dp top padding on top of it via then.
        val contentModifier = remember { Modifier.fillMaxWidth().padding(horizontal = spaceLarge) }
        // The fallback does not replace the content: InboxMessageContent is composed after it
        // either way, and the view state's nullable fields decide what it shows.
        if (viewState.isError) {
            FallbackContent.showFallbackCompact(
                headline = stringResource(R.string.inbox_message_error),
                body = stringResource(R.string.inbox_message_error),
                modifier = contentModifier.then(Modifier.padding(top = 100.dp)),
                icon = painterResource(CoreUiR.drawable.illustration_error),
                actionButtonText = stringResource(R.string.inbox_message_retry),
                onAction = onRetry
            )
        }
        InboxMessageContent(
            viewState = viewState,
            itemModifier = contentModifier,
            onLinkClick = onLinkClick,
            onViewAllDealsClick = onViewAllDealsClick,
            onDealAction = onDealAction,
            onDealSelected = onDealSelected
        )
        FixedHeightSpacer(spaceHuge)
    }
}

@Composable
private fun ColumnScope.InboxMessageVoucherCode(
    title: String,
    code: String
) {
    // Captured here so that the copy callback below can write to the clipboard.
    val clipboardManager = LocalClipboardManager.current
    ContentContainer.ContentSimple(
        modifier = Modifier.fillMaxWidth().padding(spaceLarge),
        containerColor = MaterialTheme.colorScheme.chipBackground()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(spaceLarge)
        ) {
            TextComposables.Subtitle(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(bottom = spaceMedium)
            )
            // When the card reports the code, it is wrapped in an AnnotatedString and placed on
            // the clipboard.
            CouponCodeCard.showCode(
                code = code,
                modifier = Modifier.fillMaxWidth(),
                onShowCode = { copiedCode: String ->
                    clipboardManager.setText(AnnotatedString(copiedCode))
                }
            )
        }
    }
}

@Composable
private fun ColumnScope.InboxMessageContent(
    viewState: InboxMessageDetailScreenViewModel.ViewState,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = {},
    onViewAllDealsClick: () -> Unit = {},
    onDealAction: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealData) -> Unit = {}
) {
    // Shared element matching works by key, so the screen that opens this one must build the same
    // key strings for the transition to connect.
    val sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current
    // Key example: imageUrl "a.png" with messageId 7 gives "a.png-7"; the messageId suffix keeps
    // keys distinct when two messages share an image.
    viewState.imageUrl?.let { imageUrl ->
        ImageComposables.UrlImage(
            url = imageUrl,
            contentDescription = "",
            modifier = Modifier.applySharedBounds(
                sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                state = sharedTransitionScope.rememberSharedContentState(
                    key = "${viewState.imageUrl}-${viewState.messageId}"
                )
            ).fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        FixedHeightSpacer(spaceHuge)
    }
    // The title key is the title text joined to the messageId, so changing the title text changes
    // the key.
    viewState.title?.let { title ->
        TextComposables.Headline(
            text = title,
            modifier = itemModifier.applySharedBounds(
                sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                state = sharedTransitionScope.rememberSharedContentState(
                    key = "${title}-${viewState.messageId}"
                )
            )
        )
        FixedHeightSpacer(spaceSmall)
    }
    // The body key is built the same way from the body text and messageId.
    viewState.body?.let { content ->
        TextComposables.Body(
            text = content,
            modifier = itemModifier.applySharedBounds(
                sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                state = sharedTransitionScope.rememberSharedContentState(
                    key = "${content}-${viewState.messageId}"
                )
            )
        )
    }
    // This gap is always added, even when image, title and body are all null.
    FixedHeightSpacer(spaceXLarge)
    // The voucher card shows only the title and code; its terms of use are shown separately at the
    // very end.
    viewState.voucher?.let { voucher ->
        InboxMessageVoucherCode(
            title = voucher.title,
            code = voucher.code
        )
        FixedHeightSpacer(spaceXLarge)
    }
    // The header's primary button maps to the all-deals navigation, and toggling a card's
    // selection reaches the memorise intent with the deal and its new state.
    viewState.dealCarousel?.let { dealCarousel ->
        SectionHeader.renderHeader(
            title = dealCarousel.carousel.title,
            modifier = itemModifier,
            primaryButtonAction = onViewAllDealsClick
        )
        DealCarousel.renderDealList(
            dealList = dealCarousel.deals,
            onSelectionChange = onDealAction,
            onCardClick = onDealSelected
        )
        FixedHeightSpacer(spaceHuge)
    }
    // Each action becomes one full-width button whose link goes through onLinkClick to the URI
    // navigation intent; a null list adds no buttons and no spacers.
    viewState.actions?.forEach { button ->
        ButtonComposables.defaultButton(
            text = button.title,
            modifier = itemModifier,
            onClick = { onLinkClick(button.link) }
        )
        FixedHeightSpacer(spaceMedium)
    }
    // Shown only when a voucher exists and has terms of use, placed after every action button.
    viewState.voucher?.termsOfUse?.let { disclaimer ->
        FixedHeightSpacer(spaceHuge)
        TextComposables.Caption(
            text = disclaimer,
            modifier = itemModifier,
            color = MaterialTheme.colorScheme.switchTrackColor()
        )
    }
}
