/*
 * Renders the fourth registration step, where the user picks a country from a dropdown and then
 * continues. CountryScreen reads the view model's state and turns each user action into an intent
 * sent back to the view model. CountryContent keeps no state of its own and only draws what it is
 * given. The view model decides where selection, continue and back lead, and when an error is
 * shown.
 */
package app.birthday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.DropdownComposables
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker
import java.util.Locale

@Composable
fun CountryScreen(
    viewModel: CountryViewModel = koinViewModel()
) {

    // Registers this screen with tracking as the step-4 registration screen.
    screenTrack { Tracker.Screen.RegistrationStep4Screen }

    // Read through delegation, so the body below always uses the latest view state.
    val state by rememberViewModelState(viewModel)
    // A null item list becomes an empty list, so the dropdown always gets a list. The index and
    // error pass through unchanged, and CountryContent handles the -1 index that means nothing is
    // chosen.
    CountryContent(
        countryItems = state.countryItems ?: emptyList(),
        countryItemsCurrentIndex = state.countryItemsCurrentIndex,
        onCountrySelected = { index ->
            viewModel.send(CountryViewModel.CountryIntent.CountrySelected(index))
        },
        onContinue = { viewModel.send(CountryViewModel.CountryIntent.ContinueToSubmission) },
        onNavigateBack = { viewModel.send(CountryViewModel.CountryIntent.NavigateBack) },
        countrySelectionError = state.countrySelectionError
    )

}

/**
 * The defaults let this render with no countries, no selection and no error. Every action is a
 * callback, so all state changes happen in the caller.
 */
@Composable
private fun CountryContent(
    countryItems: List<String> = emptyList(),
    countryItemsCurrentIndex: Int = -1,
    onCountrySelected: (Int) -> Unit = { },
    onContinue: () -> Unit = {},
    onNavigateBack: () -> Unit = {},
    countrySelectionError: Int? = null
) {

    // The next button only forwards onContinue and does no checking itself. The view model checks
    // the choice and sets countrySelectionError, which is resolved here to a string under the
    // dropdown.
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onNavigateBack,
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                primaryText = R.string.next_action,
                primaryIcon = DrawableIds.primaryButtonIcon,
                primaryClick = onContinue
            )
        },
        content = {

            // A negative index means that no country is selected yet
            val selectedIndex =
                if (countryItemsCurrentIndex >= 0) countryItemsCurrentIndex else null
            val errorText = countrySelectionError?.let { stringResource(it) }
            TextComposables.showCaptionText(
                stringResource(
                    R.string.step_heading,
                    4
                ).uppercase(Locale.ROOT)
            )
            Spacer(
                modifier = Modifier.height(spaceSmall)
            )
            TextComposables.showSubtitleResId(
                resId = R.string.where_we_find_data
            )
            Spacer(
                modifier = Modifier.height(spaceXLarge)
            )
            DropdownComposables.DropdownField(
                label = stringResource(R.string.your_country),
                modifier = Modifier.fillMaxWidth(),
                itemNames = countryItems,
                currentItemIndex = selectedIndex,
                errorLabel = errorText,
                onSelectedIndexChange = onCountrySelected
            )
        }
    )

}
