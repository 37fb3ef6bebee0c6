/*
 * Builds a Compose screen where the user types a code and submits it, with every user action sent
 * to AddBrivaRoViewModel as a ViewIntent. The top composable records the screen for tracking,
 * collects the view state and wires each callback to an intent. The content adds a back-arrow
 * scaffold, a bottom submit button, a scrolling body with the input field, and an error dialog.
 * When the screen first appears, it sends PromoCodeTextChanged and then focuses the field. While
 * the state is Loading, the button shows its loading look and the field is disabled.
 */
package brivaro

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.FixedHeightSpacer
import app.core.ui.LoadState
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.ButtonComposables
import app.ui.components.OcmAlertDialog
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables2
import app.ui.components.TextHeader
import org.koin.androidx.compose.koinViewModel
import resources.R
import tracking.Tracker
import app.core.ui.R as CoreR

@Composable
fun AddBrivaRoScreen(viewModel: AddBrivaRoViewModel = koinViewModel<AddBrivaRoViewModel>()) {
    screenTrack { Tracker.Screen.AddBrivaRoScreen }
    // The system back press sends NavigateBack, which is the same intent that the toolbar back
    // arrow sends through onConfirmClicked.
    BackHandler { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.NavigateBack) }
    val viewState = rememberViewModelState(viewModel)
    // Each callback maps to one intent: input changes to CommitPromoCode with the new
    // TextFieldValue, confirm to NavigateBack, cancel to SubmitPromoCode, dismiss to ClearErrors,
    // and retry to PromoCodeTextChanged.
    AddBrivaRoScreenContent(
        viewState = viewState.value,
        onInputChanged = { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.CommitPromoCode(it)) },
        onConfirmClicked = { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.NavigateBack) },
        onCancelClicked = { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.SubmitPromoCode) },
        onDismissClicked = { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.ClearErrors) },
        onRetryClicked = { viewModel.sendViewIntent(AddBrivaRoViewModel.ViewIntent.PromoCodeTextChanged) },
    )
}

@Composable
private fun AddBrivaRoScreenContent(
    viewState: AddBrivaRoViewModel.ViewState,
    onInputChanged: (TextFieldValue) -> Unit = {},
    onConfirmClicked: () -> Unit = {},
    onCancelClicked: () -> Unit = {},
    onDismissClicked: () -> Unit = {},
    onRetryClicked: () -> Unit = {},
) {
    // The requester is remembered so the instance passed to the text field is the same one this
    // screen's effect later focuses.
    val focusRequester = remember { FocusRequester() }
    // The effect below is keyed on Unit and never restarts, so it reads the lambda through this
    // holder to call the latest one passed in.
    val currentOnRetry = rememberUpdatedState(onRetryClicked)

    // Runs once when the screen enters composition, then focuses the input field
    LaunchedEffect(Unit) {
        currentOnRetry.value.invoke()
        // LaunchedEffect runs after the first composition is applied, so the text field holding
        // this requester is already composed.
        focusRequester.requestFocus()
    }

    // The top-bar back action uses onConfirmClicked. The bottom button uses onCancelClicked, which
    // sends SubmitPromoCode.
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onConfirmClicked,
        bottomBar = {
            ButtonComposables.defaultButton(
                text = stringResource(id = R.string.add_shopping_pass_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            start = spaceMedium,
                            top = spaceLarge,
                            end = spaceMedium,
                            bottom = spaceLarge
                        )
                    ),
                isLoading = viewState.state == LoadState.Loading,
                onClick = onCancelClicked
            )
        }
    ) {
        // onCancelClicked is passed down so that the keyboard Done action on the field sends the
        // same submit intent as the bottom button.
        VerticalScrollContent(
            viewState = viewState,
            focusRequester = focusRequester,
            onInputChanged = onInputChanged,
            onCancelClicked = onCancelClicked
        )
    }

    // The dialog is composed only while dialogErrorResId is non-null, and that check is what makes
    // the !! below hold. Its confirm button submits again through onCancelClicked, and dismissing
    // it sends ClearErrors.
    viewState.takeIf { it.dialogErrorResId != null }?.let {
        OcmAlertDialog.OcmDefaultAlertDialog(
            title = stringResource(id = R.string.add_shopping_pass_error_title),
            text = stringResource(id = it.dialogErrorResId!!),
            confirmButtonText = stringResource(id = R.string.add_shopping_pass_error_retry),
            onConfirm = onCancelClicked,
            dismissButtonText = stringResource(id = R.string.add_shopping_pass_error_cancel),
            onDismissRequest = onDismissClicked,
        )
    }
}

@Composable
private fun VerticalScrollContent(
    viewState: AddBrivaRoViewModel.ViewState,
    focusRequester: FocusRequester,
    onInputChanged: (TextFieldValue) -> Unit,
    onCancelClicked: () -> Unit,
) {
    // The image is centred across the full width above the headline.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = CoreR.drawable.img_shopping_pass),
            contentDescription = null
        )
    }
    FixedHeightSpacer(spaceHuge)

    TextComposables.Headline(
        text = stringResource(id = R.string.add_shopping_pass_title)
    )
    FixedHeightSpacer(spaceLarge)

    PassFormContent(
        viewState = viewState,
        focusRequester = focusRequester,
        onCancelClicked = onCancelClicked,
        onInputChanged = onInputChanged
    )

    FixedHeightSpacer(spaceXLarge)

    // These two label rows, each pairing a string with its own icon, come after the form and take
    // nothing from viewState.
    TextHeader.label(
        text = stringResource(id = R.string.add_shopping_pass_subtitle_one),
        icon = CoreR.drawable.ic_add_shopping_pass_one,
        modifier = Modifier.fillMaxWidth()
    )
    FixedHeightSpacer(spaceMedium)

    TextHeader.label(
        text = stringResource(id = R.string.add_shopping_pass_subtitle_two),
        icon = CoreR.drawable.ic_add_shopping_pass_two,
        modifier = Modifier.fillMaxWidth()
    )
    FixedHeightSpacer(spaceMedium)
}

@Composable
private fun PassFormContent(
    viewState: AddBrivaRoViewModel.ViewState,
    focusRequester: FocusRequester,
    onCancelClicked: () -> Unit,
    onInputChanged: (TextFieldValue) -> Unit
) {
    // promoCode is a TextFieldValue, so the text, selection and composition come from the view
    // model. errorResId is the inline field error, separate from the dialog's dialogErrorResId.
    val promoCode = viewState.promoCode
    val error = viewState.errorResId?.let {
        stringResource(id = it)
    }
    // Input is always shown in upper case
    val valueTransformation = remember {
        { textFieldValue: TextFieldValue ->
            textFieldValue.copy(text = textFieldValue.text.uppercase())
        }
    }
    // The field is disabled during Loading, so the code cannot be edited while a submit is
    // running. The keyboard asks for capital letters with autocorrect off, and Done submits.
    // onTransformed gets the upper-casing lambda, which copies the value with only its text
    // changed, so "ab12" becomes "AB12" and the selection is kept.
    TextFieldComposables2.delegateValueField(
        textFieldValue = promoCode,
        label = stringResource(id = R.string.add_shopping_pass_input_label),
        hintText = stringResource(id = R.string.add_shopping_pass_input_hint),
        errorText = error,
        enabled = viewState.state != LoadState.Loading,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            autoCorrectEnabled = false
        ),
        onTransformed = valueTransformation,
        focusRequester = focusRequester,
        onDone = onCancelClicked,
        onValueChange = onInputChanged
    )
}
