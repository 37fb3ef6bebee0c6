/*
 * Renders the account menu as a list with a back action, two cards and a sign-out button, and
 * shows a confirmation dialog before sign-out is reported. AccountContent keeps only the dialog's
 * visibility flag. Every user action leaves it through a callback, so its no-op defaults let it be
 * shown without a view model. AccountScreen records the screen view and turns each callback into
 * the matching AccountIntent on a view model supplied by Koin. A sign-out tap reaches the view
 * model only after the dialog's confirm button is pressed.
 */
package app.accountdeletion

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.screenTrack
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.development.R
import app.screens.PullRefreshScreen
import app.ui.components.ButtonComposables
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import app.ui.components.OcmAlertDialog
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
internal fun AccountContent(
  onBackClicked: () -> Unit = {},
  onSignOutClicked: () -> Unit = {},
  onOpenClubClicked: () -> Unit = {},
  onOpenSettingsClicked: () -> Unit = {},
) {
  // The dialog flag is held with remember, so it lasts across recompositions but resets to false
  // whenever this composable leaves and re-enters the composition.
  var showSignOutConfirmationDialog by remember { mutableStateOf(false) }

  Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
    if (showSignOutConfirmationDialog) {
      // On confirm, the dialog flag is cleared before onSignOutClicked runs, so the dialog is not
      // drawn again on the next recomposition. Dismissing only clears the flag and never reports
      // sign-out. The test tags let UI tests find each button.
      OcmAlertDialog.OcmDefaultAlertDialog(
        title = stringResource(id = R.string.sign_out_dialog_title),
        text = stringResource(id = R.string.sign_out_dialog_message),
        confirmButtonText = stringResource(id = R.string.sign_out_dialog_confirm),
        confirmButtonTestTag = "club-sign-out-dialog-confirm",
        onConfirm = {
          showSignOutConfirmationDialog = false
          onSignOutClicked()
        },
        dismissButtonText = stringResource(id = R.string.sign_out_dialog_dismiss),
        dismissButtonTestTag = "club-sign-out-dialog-dismiss",
        onDismissRequest = { showSignOutConfirmationDialog = false },
      )
    }
  }
  // The list screen gets onBack, so the back action goes through onBackClicked and becomes a
  // BackIntent.
  PullRefreshScreen.LazyColumnScreen(
    onBack = onBackClicked,
  ) {
    item {
      // This leading spacer keeps the first card away from the top edge.
      ClubSpacer()
    }
    item {
      // The card's data slot is empty, so only the title and subtitle are shown. A tap forwards to
      // onOpenClubClicked.
      ListComponents.titledCard(
        title = stringResource(id = R.string.account_club_title),
        data = {},
        subtitle = stringResource(id = R.string.account_club_subtitle),
        onClick = { onOpenClubClicked() },
      )
      ClubSpacer()
    }
    item {
      ListComponents.titledCard(
        title = stringResource(id = R.string.account_settings_title),
        data = {},
        subtitle = stringResource(id = R.string.account_settings_subtitle),
        onClick = { onOpenSettingsClicked() },
      )
      ClubSpacer()
    }
    item {
      // This button only opens the confirmation dialog. Sign-out is reported from the dialog's
      // onConfirm.
      ButtonComposables.defaultButton(
        text = stringResource(id = R.string.account_sign_out),
        modifier = Modifier.fillMaxWidth().padding(
          start = spaceLarge,
          top = spaceHuge,
          end = spaceLarge,
        ),
        onClick = { showSignOutConfirmationDialog = true },
      )
    }
  }
}

@Composable
fun AccountScreen(viewModel: AccountViewModel = koinViewModel()) {
  // The screen view is tracked under Tracker.Screen.MyAccountScreen.
  screenTrack { Tracker.Screen.MyAccountScreen }
  // Each callback sends exactly one intent, and the view model decides where to navigate.
  AccountContent(
    onBackClicked = {
      viewModel.handleIntent(AccountViewModel.AccountIntent.BackIntent)
    },
    onSignOutClicked = {
      viewModel.handleIntent(AccountViewModel.AccountIntent.SignOutIntent)
    },
    onOpenClubClicked = {
      viewModel.handleIntent(AccountViewModel.AccountIntent.OpenClubIntent)
    },
    onOpenSettingsClicked = {
      viewModel.handleIntent(AccountViewModel.AccountIntent.OpenSettingsIntent)
    },
  )
}
