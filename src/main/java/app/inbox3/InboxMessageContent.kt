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
import app.navigation.locals.LocalAnimatedVisibilityScope
import app.navigation.locals.LocalSharedTransitionScope
import app.screens.ScreenComposables
import app.tracking.ScreenEvents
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

@Composable
fun InboxMessageDetailScreen(viewModel: InboxMessageDetailViewModel = koinViewModel()) {
    screenTrack { ScreenEvents.ScreenId.InboxMessageDetailScreen }
    val viewState by rememberViewModelState(viewModel)
    renderScrollScreen(
        viewState = viewState,
        onBackClick = { viewModel.handleIntent(InboxMessageDetailViewModel.Intent.NavigateBack) },
        onLinkClick = { viewModel.handleIntent(InboxMessageDetailViewModel.Intent.OpenLink(it)) },
        onRetry = { viewModel.handleIntent(InboxMessageDetailViewModel.Intent.Refresh) },
        onViewAllDealsClick = { viewModel.handleIntent(InboxMessageDetailViewModel.Intent.NavigateAllDeals) },
        onDealAction = { deal, isMemorised ->
            viewModel.handleIntent(InboxMessageDetailViewModel.Intent.MemoriseDeal(deal, isMemorised))
        },
        onDealSelected = { viewModel.handleIntent(InboxMessageDetailViewModel.Intent.OpenDeal(it.id)) }
    )
}

@Composable
private fun renderScrollScreen(
    viewState: InboxMessageDetailViewModel.ViewState,
    onBackClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onRetry: () -> Unit = {},
    onViewAllDealsClick: () -> Unit = {},
    onDealAction: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealData) -> Unit = {}
) {
    ScreenComposables.ScaffoldContent(
        modifier = Modifier,
        title = viewState.title,
        onBackClick = onBackClick,
        contentPadding = PaddingValues(0.dp),
        transparentTopBar = viewState.imageUrl != null
    ) {
        // remember keeps one Modifier instance across recompositions, and every text, header and
        // button row shares it.
        val contentModifier = remember { Modifier.fillMaxWidth().padding(horizontal = spaceLarge) }
        // The fallback sits above the content, and the content below still renders when isError is
        // true.
        if (viewState.isError) {
            FallbackContent.showFallbackCompact(
                title = stringResource(R.string.inbox_message_error),
                message = stringResource(R.string.inbox_message_error),
                modifier = contentModifier.then(Modifier.padding(top = 100.dp)),
                image = painterResource(CoreUiR.drawable.illustration_error),
                buttonLabel = stringResource(R.string.inbox_message_retry),
                onRetryClick = onRetry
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

/**
 * Card that shows the voucher title above a copyable coupon code.
 */
@Composable
private fun ColumnScope.InboxMessageVoucherCode(
    title: String,
    code: String
) {
    val clipboardManager = LocalClipboardManager.current
    ContentContainer.Card(
        modifier = Modifier.fillMaxWidth().padding(spaceLarge),
        color = MaterialTheme.colorScheme.chipBackground
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(spaceLarge)
        ) {
            TextComposables.Subtitle(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(bottom = spaceMedium)
            )
            CouponCodeCard.CouponCode(
                code = code,
                modifier = Modifier.fillMaxWidth(),
                onCopyCode = { copiedCode: String ->
                    clipboardManager.setText(AnnotatedString(copiedCode))
                }
            )
        }
    }
}

/**
 * Items appear in a fixed order: image, title, body, voucher, deals, buttons, disclaimer. Each one
 * is skipped when its field is null.
 */
@Composable
private fun ColumnScope.InboxMessageContent(
    viewState: InboxMessageDetailViewModel.ViewState,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = {},
    onViewAllDealsClick: () -> Unit = {},
    onDealAction: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealData) -> Unit = {}
) {
    // Read once here because every rememberSharedContentState call below needs it. The same local
    // is read again for applySharedBounds.
    val sharedTransitionScope = LocalSharedTransitionScope.current
    // Each shared-element key joins a piece of content with messageId, so two messages with the
    // same image, title or body never share one transition. The key must equal the one used on the
    // screen the transition starts from, or the element will not animate.
    viewState.imageUrl?.let { imageUrl ->
        ImageComposables.UrlImage(
            url = imageUrl,
            contentDescription = "",
            modifier = Modifier.applySharedBounds(
                sharedTransitionScope = LocalSharedTransitionScope.current,
                animatedVisibilityScope = LocalAnimatedVisibilityScope.current,
                sharedContentState = sharedTransitionScope.rememberSharedContentState(
                    key = "${viewState.imageUrl}-${viewState.messageId}"
                )
            ).fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        FixedHeightSpacer(spaceHuge)
    }
    viewState.title?.let { title ->
        TextComposables.Headline(
            text = title,
            modifier = itemModifier.applySharedBounds(
                sharedTransitionScope = LocalSharedTransitionScope.current,
                animatedVisibilityScope = LocalAnimatedVisibilityScope.current,
                sharedContentState = sharedTransitionScope.rememberSharedContentState(
                    key = "${title}-${viewState.messageId}"
                )
            )
        )
        FixedHeightSpacer(spaceSmall)
    }
    viewState.body?.let { content ->
        TextComposables.Body(
            text = content,
            modifier = itemModifier.applySharedBounds(
                sharedTransitionScope = LocalSharedTransitionScope.current,
                animatedVisibilityScope = LocalAnimatedVisibilityScope.current,
                sharedContentState = sharedTransitionScope.rememberSharedContentState(
                    key = "${content}-${viewState.messageId}"
                )
            )
        )
    }
    // This gap is always added, even when there is no body.
    FixedHeightSpacer(spaceXLarge)
    viewState.voucher?.let { voucher ->
        InboxMessageVoucherCode(
            title = voucher.title,
            code = voucher.code
        )
        FixedHeightSpacer(spaceXLarge)
    }
    viewState.dealCarousel?.let { dealCarousel ->
        SectionHeader.renderHeader(
            title = dealCarousel.carousel.title,
            modifier = itemModifier,
            onViewAllClick = onViewAllDealsClick,
            isLoading = false
        )
        DealCarousel.DealList(
            deals = dealCarousel.deals,
            onMemoriseDeal = onDealAction,
            onDealClick = onDealSelected,
            onViewAllClick = onViewAllDealsClick
        )
        FixedHeightSpacer(spaceHuge)
    }
    // A null or empty list renders no buttons. Each button is followed by its own gap.
    viewState.actions?.forEach { button ->
        ButtonComposables.SecondaryButton(
            text = button.title,
            modifier = itemModifier,
            onClick = { onLinkClick(button.link) }
        )
        FixedHeightSpacer(spaceMedium)
    }
    // The disclaimer comes after the action buttons and shows only when a voucher exists and its
    // disclaimer is not null.
    viewState.voucher?.disclaimer?.let { disclaimer ->
        FixedHeightSpacer(spaceHuge)
        TextComposables.Caption(
            text = disclaimer,
            modifier = itemModifier,
            color = MaterialTheme.colorScheme.switchTrackColor
        )
    }
}
