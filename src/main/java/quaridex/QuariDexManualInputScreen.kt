/*
 * Renders a screen where the user types a code by hand and submits it, backed by
 * QuariDexViewModel2. The outer composable gets the view model through Koin, observes its
 * ViewState and turns text edits, submit and back into intents. The inner composable only draws
 * that state and forwards events through its callbacks.
 */
package quaridex

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.ui.components.ButtonGroup
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables2
import app.screens.ScaffoldContent
import org.koin.androidx.compose.koinViewModel
import tracking.Screen
import java.util.Locale

/**
 * Each callback maps to exactly one intent, and the screen keeps no state of its own beyond what
 * the view model returns in viewState.
 */
@Composable
fun QuariDexManualInputScreen(
    viewModel: QuariDexViewModel2 = koinViewModel()
) {
    // Track screen
    screenTrack { Screen.QuariDexManualInputScreen }

    // Get view state
    val viewState by rememberViewModelState(viewModel)

    // Render content
    QuariDexManualInputScreenContent(
        viewState = viewState,
        onInputChange = { viewModel.handleIntent(QuariDexViewModel2.QuariDexIntent.OnInputChange(it)) },
        onSubmitCode = { viewModel.handleIntent(QuariDexViewModel2.QuariDexIntent.SubmitCode) },
        onBack = { viewModel.handleIntent(QuariDexViewModel2.QuariDexIntent.NavigateBack) }
    )
}

/**
 * All data comes from viewState and all events leave through the callbacks, whose defaults do
 * nothing. The error text is resolved from errorResId only when it is non-null, so no error shows
 * until the view model sets one.
 */
@Composable
private fun QuariDexManualInputScreenContent(
    viewState: QuariDexViewModel2.ViewState,
    onInputChange: (TextFieldValue) -> Unit = {},
    onBack: () -> Unit = {},
    onSubmitCode: () -> Unit = {}
) {
    // Request focus for the text field
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the content enters composition, not on each
    // recomposition, so the field is focused on first display; it relies on focusRequester being
    // attached to the text field below.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Scaffold with navigation
    val focusManager = LocalFocusManager.current
    // Both the back action and the primary button clear focus before calling out, so the text
    // field gives up focus before navigation or validation starts. The field upper-cases with
    // Locale.ROOT so the result does not change with the device locale, for example the Turkish
    // dotted and dotless i.
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = {
            focusManager.clearFocus()
            onBack()
        },
        contentPadding = PaddingValues(spaceLarge, spaceXLarge),
        bottomBar = {
            ButtonGroup.PrimaryButtonGroup(
                primaryText = R.string.benefit_code_manual_input_submit,
                primaryClick = {
                    focusManager.clearFocus()
                    onSubmitCode()
                }
            )
        },
        content = {
            TextComposables.Headline(text = stringResource(R.string.benefit_code_manual_input_title))
            FixedHeightSpacer(spaceLarge)
            TextComposables.Body(
                text = stringResource(R.string.benefit_code_manual_input_description),
                modifier = Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceXLarge)
            TextFieldComposables2.delegateValueField(
                modifier = Modifier.fillMaxWidth(),
                textFieldValue = viewState.input,
                label = stringResource(R.string.benefit_code_manual_input_label),
                errorText = viewState.errorResId?.let { stringResource(it) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    autoCorrectEnabled = false
                ),
                // Codes are always entered in upper case
                onTransformed = { it.copy(text = it.text.uppercase(Locale.ROOT)) },
                focusRequester = focusRequester,
                onDone = onSubmitCode,
                onValueChange = onInputChange
            )
        }
    )
}
