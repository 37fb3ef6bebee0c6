/*
 * Renders a screen for editing a prefilled amount and sends edits, back and submit to the view
 * model as intents. The public composable registers screen tracking, collects the view state and
 * maps each callback to one intent. The private content composable only draws that state. On first
 * composition the content asks the view model to move the selection to the end of the text and
 * then focuses the field, so editing starts behind the existing amount. Back and submit clear
 * focus before their intents are sent.
 */
package app.peltenor.result

import android.provider.Settings
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.peltenor.result.PelteNorEditTotalAmountViewModel.Intent
import app.peltenor.result.PelteNorEditTotalAmountViewModel.ViewState
import app.ui.components.ButtonComposables
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables2
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXXLarge
import org.koin.androidx.compose.koinViewModel
import app.screens.ScaffoldContent
import app.compose.support.NavigationIcon
import app.compose.support.TextTransformer
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import tracking.Tracker

/**
 * Full input method ids, compared verbatim against the secure default_input_method setting; an
 * entry matches only when the whole string is identical.
 */
private val keyboardServiceIds = listOf(
    "com.touchtype.swiftkey/com.touchtype.KeyboardService",
    "com.samsung.android.honeyboard/.service.HoneyBoardService"
)

@Composable
fun PelteNorEditTotalAmountScreen(
    viewModel: PelteNorEditTotalAmountViewModel = koinViewModel(),
) {
    screenTrack { Tracker.Screen.PelteNorEditTotalAmountScreen }

    // Each new ViewState from the view model recomposes the content below; the content keeps no
    // copy of the amount of its own.
    val viewState by rememberViewModelState(viewModel)

    PelteNorEditTotalAmountScreenContent(
        viewState = viewState,
        onAmountChanged = { viewModel.handleIntent(Intent.CommitAmount(it)) },
        onBackClick = { viewModel.handleIntent(Intent.HandleBackClick) },
        onSubmitClick = { viewModel.handleIntent(Intent.SubmitAmount) },
        onCursorToEnd = { viewModel.handleIntent(Intent.SetCursorToEnd) }
    )
}

@Composable
private fun PelteNorEditTotalAmountScreenContent(
    viewState: ViewState,
    onAmountChanged: (TextFieldValue) -> Unit = {},
    onBackClick: () -> Unit = {},
    onSubmitClick: () -> Unit = {},
    onCursorToEnd: () -> Unit = {},
) {
    // The focus manager and context are read here so that the nested helpers and the remember
    // block below can capture them.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // The effect further down is keyed on Unit, so it starts only once; reading the callback
    // through this State makes it call the latest lambda even if a recomposition passed a new one.
    val onCursorToEndState = rememberUpdatedState(newValue = onCursorToEnd)

    // Focus is dropped before the back intent so that the field leaves editing before the screen
    // is navigated away.
    fun clearFocusAndGoBack() {
        focusManager.clearFocus(force = false)
        onBackClick.invoke()
    }
    fun clearFocusAndSubmit() {
        focusManager.clearFocus(force = false)
        onSubmitClick.invoke()
    }

    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = ::clearFocusAndGoBack,
        contentPadding = PaddingValues(
            start = spaceLarge,
            top = spaceXXLarge,
            end = spaceLarge,
            bottom = spaceMedium,
        ),
        bottomBar = {
            ButtonComposables.defaultButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.bon_scan_edit_amount_submit),
                enabled = viewState.isSubmitAllowed,
                onClick = ::clearFocusAndSubmit
            )
        },
        content = {
            val focusRequester = remember { FocusRequester() }

            // Moves the cursor behind the prefilled amount, then focuses the field.
            LaunchedEffect(key1 = Unit) {
                onCursorToEndState.value()
                focusRequester.requestFocus()
            }

            // The listed keyboards get a different keyboard type.
            val isKnownKeyboardActive = remember {
                // This is read once each time this content enters composition, so switching the
                // keyboard while the screen is open does not change the keyboard type. A null
                // setting matches no entry and gives the Number type.
                keyboardServiceIds.contains(
                    Settings.Secure.getString(context.contentResolver, "default_input_method")
                )
            }

            TextComposables.showTitleText(text = stringResource(id = R.string.bon_scan_edit_amount_title))
            Spacer(modifier = Modifier.height(spaceXXLarge))
            TextFieldComposables2.delegateValueField(
                modifier = Modifier.fillMaxWidth(),
                textFieldValue = viewState.amount,
                hintText = stringResource(id = R.string.bon_scan_edit_amount_label),
                errorText = viewState.errorResId?.let { stringResource(id = it) },
                keyboardOptions = KeyboardOptions.Default.copy(
                    autoCorrectEnabled = false,
                    keyboardType = if (isKnownKeyboardActive) KeyboardType.Phone else KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                visualTransformation = remember { VisualTransformation { TextTransformer.transformWithMapping(it) } },
                focusRequester = focusRequester,
                onDone = onSubmitClick,
                onValueChange = onAmountChanged,
            )
        }
    )
}
