/*
 * Shows the activation sheet: a title, a description and one primary button, plus an alert dialog
 * whenever the view state carries one. State comes from the view model through
 * rememberViewModelState, and each user action goes back as a ViewIntent, so the screen keeps no
 * state of its own. The system back press goes through dismissIfNotActivated, which closes the
 * sheet only before activation has started.
 */
package app.brivaro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.brivaro.ActivateBrivaRoViewModel.ViewIntent
import app.brivaro.ActivateBrivaRoViewModel.ViewState
import app.compose.support.rememberViewModelState
import app.ui.components.OcmAlertDialog
import app.ui.components.AppSheet
import app.ui.components.TextComposables
import app.ui.components.MaterialButtons

/**
 * Shopping pass screen with [ActivateBrivaRoViewModel].
 */
@Composable
fun ColumnScope.ActivateBrivaRoScreen(viewModel: ActivateBrivaRoViewModel, modifier: Modifier = Modifier) {
    val viewState by rememberViewModelState(viewModel)
    // BackHandler is enabled by default, so it consumes every back press here. Once activated is
    // true a press does nothing, and the sheet stays open until the view model navigates.
    BackHandler {
        dismissIfNotActivated(viewModel = viewModel, viewState = viewState)
    }

    AppSheet.SheetContent(modifier = modifier, cornerRadius = 16.dp) {
        ActivateBrivaRoSheet(
            viewState = viewState,
            onActivate = { viewModel.sendViewIntent(ViewIntent.ActivateBrivaRo) },
            onDismiss = { viewModel.sendViewIntent(ViewIntent.Dismiss) },
            onAlertDismiss = { viewModel.sendViewIntent(ViewIntent.DismissAlertDialog) }
        )
    }
}

/**
 * Sends Dismiss only while activated is false. The view model sets it to true when activation
 * starts and back to false on an error, so back works again after a failure.
 */
private fun dismissIfNotActivated(viewModel: ActivateBrivaRoViewModel, viewState: ViewState) {
    if (!viewState.activated) {
        viewModel.sendViewIntent(ViewIntent.Dismiss)
    }
}

@Composable
private fun ActivateBrivaRoSheet(
    viewState: ViewState,
    onActivate: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onAlertDismiss: () -> Unit = {}
) {
    // The bottom padding is the navigation bar inset plus spaceLarge, which keeps the button clear
    // of the system bar. With a 48 dp inset, for example, the bottom padding is 48 dp plus
    // spaceLarge.
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = spaceMedium,
                top = spaceMedium,
                end = spaceMedium,
                bottom = navigationBarsPadding.calculateBottomPadding() + spaceLarge
            )
    ) {
        TextComposables.Title(stringResource(id = R.string.shopping_pass_activate_title), Modifier.fillMaxWidth())
        FixedHeightSpacer(spaceSmall)
        TextComposables.Body(stringResource(id = R.string.shopping_pass_activate_description), Modifier.fillMaxWidth())
        FixedHeightSpacer(spaceLarge)
        MaterialButtons.PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.shopping_pass_activate_button),
            subText = stringResource(id = R.string.shopping_pass_activate_button_hint),
            onClick = onActivate
        )
    }

    // The dialog appears only while dialogState is non-null, which the view model sets after an
    // activation error.
    viewState.dialogState?.let { alertDialogState ->
        OcmAlertDialog.OcmDefaultAlertDialog(alertDialogState, onDismiss, onAlertDismiss)
    }
}
