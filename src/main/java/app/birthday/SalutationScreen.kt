package app.birthday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.account.Salutation
import app.compose.support.ScreenTrackingEffect
import app.compose.support.collectAsState
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.AnimatedText
import app.ui.components.ButtonGroup
import app.ui.components.ChipGroup
import app.ui.components.TextComposables
import org.koin.androidx.compose.getViewModel
import tracking.Tracker

/**
 * Binds the view model's state to the stateless scaffold. Every user action goes back as an
 * intent, so this screen keeps no state of its own.
 */
@Composable
fun SalutationScreen(
    viewModel: SalutationViewModel = getViewModel(),
) {
    ScreenTrackingEffect { Tracker.Screen.RegistrationStep1Screen }

    val viewState by viewModel.collectAsState()

    SalutationScaffold(
        salutation = viewState.salutation,
        showSalutationError = viewState.showSalutationError,
        onSalutationSelected = { viewModel.dispatch(SalutationViewModel.Intent.SalutationSelected(it)) },
        onContinueClick = { viewModel.dispatch(SalutationViewModel.Intent.Continue) },
        onBackClick = { viewModel.dispatch(SalutationViewModel.Intent.Back) }
    )
}

@Composable
private fun SalutationScaffold(
    salutation: Salutation? = null,
    showSalutationError: Boolean = false,
    onSalutationSelected: (Salutation) -> Unit = {},
    onContinueClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The whole form sits in the top bar content, with Continue pinned in the bottom bar. The
    // error line receives null when no error is shown, which is how it is hidden.
    ScaffoldContent.VerticalScrollScreen(
        onBackClick = onBackClick,
        bottomBarContent = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                label = R.string.button_continue,
                icon = DrawableIds.ic_continue,
                onClick = onContinueClick
            )
        },
        topBarContent = {
            val pageText = stringResource(R.string.registration_step, 1).uppercase()
            TextComposables.showCaptionText(
                text = pageText
            )
            Spacer(Modifier.height(spaceSmall))
            TextComposables.showSubtitleResId(
                resId = R.string.salutation_title
            )
            Spacer(Modifier.height(spaceXLarge))
            SalutationField(
                label = stringResource(R.string.salutation_label),
                salutation = salutation,
                showSalutationError = showSalutationError,
                onSalutationSelected = onSalutationSelected
            )
            Spacer(Modifier.height(spaceSmall))
            AnimatedText.drawAnimatedText(
                text = if (showSalutationError) stringResource(R.string.salutation_error) else null
            )
        }
    )
}

@Composable
private fun SalutationField(
    label: String,
    salutation: Salutation? = null,
    showSalutationError: Boolean = false,
    onSalutationSelected: (Salutation) -> Unit = {},
) {
    // Chips are listed Mrs first, then Mr. Their values are the Salutation constants matched
    // against the current selection below.
    val chips = listOf(
        ChipGroup.Item(
            label = stringResource(StringIds.salutation_mrs),
            value = Salutation.Mrs
        ),
        ChipGroup.Item(
            label = stringResource(StringIds.salutation_mr),
            value = Salutation.Mr
        )
    )

    // Null when nothing is chosen yet, so the group shows no chip selected.
    val selectedChip = chips.firstOrNull { it.value == salutation }

    // A chip value that is not a Salutation is ignored rather than forwarded.
    ChipGroup.singleChoiceChipGroup(
        items = chips,
        selectedItem = selectedChip,
        label = label,
        isError = showSalutationError,
        onItemSelected = {
            (it.value as? Salutation)?.let { selected ->
                onSalutationSelected(selected)
            }
        }
    )
}
