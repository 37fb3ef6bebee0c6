/*
 * Renders a registration step where the user types a birthday into a numeric text field and sends
 * each edit and button press to BirthdayViewModel as intents. The public composable reads the view
 * model state and binds four callbacks to intents. The private content composable keeps no state
 * of its own and only draws what viewState holds. On first composition it sends
 * UpdateInitialCursorPosition and then focuses the field. Digits are displayed through
 * TextTransformer.transformSimple, while the stored TextFieldValue keeps exactly what was typed.
 */
package app.birthday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceMedium
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.TextFieldComposables2
import app.ui.components.TextComposables
import app.compose.support.TextTransformer
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import java.util.Locale
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun RegistrationBirthdaySelectionScreen(viewModel: BirthdayViewModel = koinViewModel()) {

    screenTrack { Tracker.Screen.RegistrationStep3Screen }
    // Read through a delegate, so each new state from the view model recomposes the content below.
    val viewState by rememberViewModelState(viewModel)
    // The parameter named onBack is bound to UpdateInitialCursorPosition; the screen's back action
    // is onSkip, which sends NavigateBack.
    RegistrationBirthdaySelectionScreenContent(
        viewState = viewState,
        onContinue = { viewModel.handleIntent(BirthdayViewModel.Intent.ContinueToCountrySelection) },
        onBirthdaySelected = { viewModel.handleIntent(BirthdayViewModel.Intent.BirthdaySelected(it)) },
        onSkip = { viewModel.handleIntent(BirthdayViewModel.Intent.NavigateBack) },
        onBack = { viewModel.handleIntent(BirthdayViewModel.Intent.UpdateInitialCursorPosition) }
    )
}

/**
 * The default no-op callbacks let it render from a view state alone.
 */
@Composable
private fun RegistrationBirthdaySelectionScreenContent(
    viewState: BirthdayViewModel.ViewState,
    onContinue: () -> Unit = { },
    onBirthdaySelected: (TextFieldValue) -> Unit = { },
    onSkip: () -> Unit = { },
    onBack: () -> Unit = { }
) {

    val focusRequester = remember { FocusRequester() }
    // Keeps the effect keyed on Unit from restarting while still calling the latest lambda if a
    // new one is passed.
    val currentOnBack by rememberUpdatedState(onBack)
    // Runs once when the screen enters composition, then focuses the birthday field
    LaunchedEffect(Unit) {
        // The cursor intent is sent before focus is requested, so both happen in this order once
        // per entry.
        currentOnBack()
        // By the time the effect runs the field has been composed with this FocusRequester
        // attached, so the request has a target.
        focusRequester.requestFocus()
    }

    // The continue button in the bottom bar and the keyboard Done action both call onContinue.
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onSkip,
        bottomBar = {
            ButtonGroup.PrimaryButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                primaryText = R.string.birthday_continue,
                primaryIcon = DrawableIds.arrowForward,
                primaryClick = onContinue
            )
        }
    ) {
        // Locale.ROOT keeps the upper-casing independent of the device locale, so, for example, a
        // Turkish locale does not turn i into a dotted capital.
        TextComposables.showCaptionText(stringResource(R.string.registration_step, 3).uppercase(Locale.ROOT))
        Spacer(Modifier.height(spaceMedium))

        TextComposables.showTextResId(R.string.birthday_title)
        Spacer(Modifier.height(spaceSmall))

        TextComposables.showSubtitleResId(R.string.birthday_subtitle)
        Spacer(Modifier.height(spaceLarge))

        // A null birthday shows an empty field, and the error string is resolved only when
        // birthdayError is set. The transformation is remembered so one instance is reused across
        // recompositions.
        TextFieldComposables2.delegateValueField(
            textFieldValue = viewState.birthday ?: TextFieldValue(""),
            label = stringResource(R.string.birthday_label),
            hintText = stringResource(R.string.birthday_placeholder),
            errorText = viewState.birthdayError?.let { stringResource(it) },
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            visualTransformation = remember { VisualTransformation { TextTransformer.transformSimple(it) } },
            focusRequester = focusRequester,
            onDone = onContinue,
            onValueChange = onBirthdaySelected
        )
    }
}
