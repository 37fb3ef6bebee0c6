/*
 * Shows registration step 2, where the user enters a first and a last name. The fields are
 * controlled: each shows the view model's current state, and each keystroke goes back as an intent
 * carrying the whole new text. Two actions end the step with the same ContinueToBirthdaySelection
 * intent: the bottom Next button and the Done key on the last-name field. Both fields share one
 * keyboard setup and differ only in their IME action.
 */
package app.birthday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables2
import app.birthday.RegistrationNameViewModel.RegistrationNameIntent
import java.util.Locale
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * Registration step 2: first and last name. Both may stay empty; the step is tracked either way.
 */
@Composable
fun NameInputScreen(viewModel: RegistrationNameViewModel = koinViewModel()) {
    // Hands the registration step 2 tracker screen to screenTrack, before any user input.
    screenTrack { Tracker.Screen.RegistrationStep2Screen }
    // firstName and lastName below are read from this state, so a keystroke shows up in a field
    // only after the view model has updated its state.
    val viewState by rememberViewModelState(viewModel)
    // Turns off autocorrect for names and capitalises each word. Next moves the focus from the
    // first-name field to the second field.
    val nameKeyboard = KeyboardOptions.Default.copy(
        autoCorrectEnabled = false,
        capitalization = KeyboardCapitalization.Words,
        imeAction = ImeAction.Next,
    )
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = { viewModel.onIntent(RegistrationNameIntent.NavigateBack) },
        bottomBar = {
            ButtonGroup.PrimaryButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                primaryText = R.string.next_action,
                primaryIcon = DrawableIds.arrowForward,
                primaryClick = { viewModel.onIntent(RegistrationNameIntent.ContinueToBirthdaySelection) },
            )
        },
    ) {
        // Uppercasing with Locale.ROOT keeps the caption's casing the same on every device locale.
        TextComposables.showCaptionText(stringResource(R.string.registration_step, 2).uppercase(Locale.ROOT))
        Spacer(Modifier.height(spaceMedium))
        TextComposables.showTextResId(R.string.name_input_title)
        Spacer(Modifier.height(spaceLarge))
        // Each edit sends FirstNameChanged with the full field text, not just the typed character.
        TextFieldComposables2.textFieldContent(
            modifier = Modifier.fillMaxWidth(),
            textValue = viewState.firstName,
            label = stringResource(R.string.name_input_first_name),
            keyboardOptions = nameKeyboard,
            onValueChange = { viewModel.onIntent(RegistrationNameIntent.FirstNameChanged(it)) },
        )
        Spacer(Modifier.height(spaceMedium))
        // Copies the shared keyboard and changes only the IME action to Done. Its onDone sends the
        // same intent as the bottom button, so the keyboard can finish the step.
        TextFieldComposables2.textFieldContent(
            modifier = Modifier.fillMaxWidth(),
            textValue = viewState.lastName,
            label = stringResource(R.string.name_input_last_name),
            keyboardOptions = nameKeyboard.copy(imeAction = ImeAction.Done),
            onDone = { viewModel.onIntent(RegistrationNameIntent.ContinueToBirthdaySelection) },
            onValueChange = { viewModel.onIntent(RegistrationNameIntent.LastNameChanged(it)) },
        )
    }
}
