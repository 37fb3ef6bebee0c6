/*
 * Shows the first registration step, where the user picks a salutation from two chips.
 * SalutationScreen reads the view model's state, hands it to stateless composables, and turns each
 * chip tap, Continue press or Back press into an intent that it sends to the view model. The
 * salutation in the state decides which chip is selected. One error flag marks the chip group and
 * shows the text below it.
 */
package app.birthday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.account.Salutation
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.AnimatedText
import app.ui.components.ButtonGroup
import app.ui.components.ChipGroup
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun SalutationScreen(
    viewModel: SalutationViewModel = koinViewModel(),
) {
    // The lambda supplies the registration step 1 screen value, which matches the step number in
    // the caption below.
    screenTrack { Tracker.Screen.RegistrationStep1Screen }

    // Each change to the view model's state gives a new viewState here, so the scaffold recomposes
    // with the new salutation and error flag.
    val viewState by rememberViewModelState(viewModel)

    // Each callback only wraps the UI event in an Intent and dispatches it, so every state change
    // and every navigation decision is made in the view model.
    SalutationScaffold(
        salutation = viewState.salutation,
        showSalutationError = viewState.showSalutationError,
        onSalutationSelected = { viewModel.dispatch(SalutationViewModel.Intent.SalutationSelected(it)) },
        onContinueClick = { viewModel.dispatch(SalutationViewModel.Intent.Continue) },
        onBackClick = { viewModel.dispatch(SalutationViewModel.Intent.Back) }
    )
}

/**
 * Every parameter has a default, so a bare call renders nothing selected, no error and no-op
 * callbacks.
 */
@Composable
private fun SalutationScaffold(
    salutation: Salutation? = null,
    showSalutationError: Boolean = false,
    onSalutationSelected: (Salutation) -> Unit = {},
    onContinueClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The whole form sits in the scrolled content, with Continue pinned in the bottom bar. The
    // error line receives null when no error is shown, which is how it is hidden.
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onBackClick,
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                primaryText = R.string.button_continue,
                primaryIcon = DrawableIds.ic_continue,
                primaryClick = onContinueClick
            )
        },
        content = {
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
    // The chips are rebuilt on each recomposition with localized labels, and Mrs comes before Mr,
    // which sets the display order.
    val chips = listOf(
        ChipGroup.OcmChipGroupItem(
            label = stringResource(StringIds.salutation_mrs),
            value = Salutation.Mrs
        ),
        ChipGroup.OcmChipGroupItem(
            label = stringResource(StringIds.salutation_mr),
            value = Salutation.Mr
        )
    )

    // A null salutation matches no chip, so nothing is selected until the user picks one. The two
    // values differ, so at most one chip can match.
    val selectedChip = chips.firstOrNull { it.value == salutation }

    // The chip value is cast back to Salutation, and any value that is not one is ignored, so the
    // callback only ever receives Mrs or Mr.
    ChipGroup.SingleChipGroup(
        chips = chips,
        selectedItem = selectedChip,
        label = label,
        isError = showSalutationError,
        onSelectionChange = {
            (it.value as? Salutation)?.let { selected ->
                onSalutationSelected(selected)
            }
        }
    )
}
