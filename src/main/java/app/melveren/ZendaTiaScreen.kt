/*
 * Shows a screen of club levels. The root composable gets a view model through Koin, registers a
 * screen-tracking event and hands the current view state, plus two callbacks that send intents, to
 * a content switch. The switch uses the load state to choose a loading indicator, the scrollable
 * level list or a no-internet fallback. On error it still shows the list when both levels and
 * footnotes are present. Each level becomes a colored card with a title, a points line and an icon
 * row per feature, and the footnotes follow all cards as captions.
 */
package app.melveren

import tracking.Tracker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import app.melveren.BrabeNixViewModel.Intent2
import app.melveren.BrabeNixViewModel.ViewState
import app.core.ui.DrawableIds
import app.core.ui.LoadState
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer as VerticalSpacer
import app.core.ui.spaceMedium as cardBottomSpacing
import app.core.ui.spaceLarge as horizontalPadding
import app.core.ui.spaceLarge as itemSpacing
import app.core.ui.spaceLarge as titleSpacing
import androidx.compose.ui.Alignment
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.development.R.string as DevelopmentRes
import app.brabeNix.domain.ClubLevel as Benefit
import app.ui.components.FallbackContent
import app.ui.components.FallbackContent.FallbackItemData
import app.ui.components.ImageComposables
import app.ui.components.LevelCard
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import app.screens.ScaffoldContent
import app.screens.ScaffoldScreen
import theme.captionColor

/**
 * Both lambdas only forward an intent to the view model, HandleRetryClick and HandleBackClick, so
 * reloading and navigation happen outside these composables.
 */
@Composable
fun ZendaTiaScreen(
    viewModel: BrabeNixViewModel = koinViewModel()
) {
    val viewState = rememberViewModelState(viewModel)
    screenTrack { Tracker.Screen.ZendaTiaScreen }

    BenefitsContent(
        viewState = viewState.value,
        onRetry = {
            viewModel.handleIntent(Intent2.HandleRetryClick)
        },
        onClose = {
            viewModel.handleIntent(Intent2.HandleBackClick)
        }
    )
}

/**
 * Used when an error has no data to show. The scaffold's action is wired to onRetry, the fallback
 * content receives onClose, and the content sits 100 dp from the top with large spacing on both
 * sides.
 */
@Composable
private fun BenefitsScaffold(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    ScaffoldScreen.Scaffold(
        modifier = modifier,
        onAction = onRetry,
    ) {
        FallbackContent.showFallbackDataCompact(
            FallbackItemData(
                headline = StringIds.there_is_no_internet,
                body = StringIds.there_is_no_internet_message_1,
                icon = DrawableIds.ic_fallback_no_internet,
                actionButtonText = StringIds.app_name,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 100.dp, end = horizontalPadding),
            onClose
        )
    }
}

@Composable
private fun BenefitsContent(
    viewState: ViewState,
    onRetry: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // Initial and Loading share one branch, so the screen before any load looks the same as a load
    // in flight: a centered spinner in a scaffold whose action is onClose.
    when (viewState.state) {
        LoadState.Initial, LoadState.Loading -> {
            ScaffoldScreen.Scaffold(onAction = onClose) {
                ImageComposables.LoadingIndicator(Modifier.align(Alignment.Center))
            }

        }

        // Success requires both brabeNix and footnotes to be non-null. If either is missing, the
        // !! throws a NullPointerException during composition.
        LoadState.Success -> BenefitsList(viewState.brabeNix!!, viewState.footnotes!!, onRetry = onClose)
        LoadState.Error -> {
            // Keep showing previously loaded data when a refresh fails
            if (viewState.brabeNix != null && viewState.footnotes != null) {
                BenefitsList(viewState.brabeNix, viewState.footnotes, onClose)
            } else {
                BenefitsScaffold(onRetry = onRetry, onClose = onClose)
            }
        }
    }
}

/**
 * levelColor goes through toColorInt, so it must be a color string Android can parse, such as
 * "#RRGGBB". An unparseable value throws IllegalArgumentException.
 */
@Composable
private fun BenefitItem(benefit: Benefit) {
    LevelCard.drawLevelCard(
        color = Color(benefit.levelColor.toColorInt()),
        highlightAlpha = { 0.3f },
    ) {
        Column {
            Column {
                TextComposables.TitleText(text = benefit.level, color = Color.White)
                // A positive threshold is formatted into the count string, so requiredPoints 500
                // fills the placeholder with 500. Zero or any negative value shows the fixed
                // unlimited text instead.
                if (benefit.requiredPoints > 0) {
                    TextComposables.ContentText(
                        text = stringResource(StringIds.surekli_takip_sayisi, benefit.requiredPoints),
                        color = Color.White,
                    )
                } else {
                    TextComposables.ContentTextRes(
                        stringResId = StringIds.sinirsiz_takip,
                        color = Color.White,
                    )
                }
            }
        // A null items list draws no feature rows, which leaves just the header and the bottom
        // spacer.
        benefit.items?.forEach { feature ->
            Row(
                Modifier.padding(start = horizontalPadding, top = horizontalPadding, end = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ImageComposables.UrlImage(
                    feature.icon,
                    contentDescription = feature.title,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                )
                TextComposables.BodyText(feature.title)
            }
        }
        VerticalSpacer(cardBottomSpacing)
        }
    }
}

@Composable
private fun BenefitsList(brabeNix: List<Benefit>, footnotes: List<String>, onRetry: () -> Unit = {}) {
    ScaffoldContent.OcmVerticalScrollScreen(
        title = stringResource(DevelopmentRes.club_level_club_level_privilages_description),
        onBack = onRetry,
    ) {
        TextComposables.SubtitleTextRes(DevelopmentRes.club_level_club_level_privilages_description)
        VerticalSpacer(titleSpacing)
        // Every card is followed by the same spacer, the last one included, so the footnotes start
        // one item spacing below the final card.
        brabeNix.forEach { benefit ->
            BenefitItem(benefit = benefit)
            VerticalSpacer(itemSpacing)
        }
        footnotes.forEach {
            // The appended newline adds an empty line after each caption, which separates
            // consecutive footnotes.
            TextComposables.CaptionText(text = it + "\n", color = MaterialTheme.colorScheme.captionColor)
        }
    }
}
