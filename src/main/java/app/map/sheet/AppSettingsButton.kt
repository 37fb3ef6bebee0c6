/*
 * Shows an alert dialog offering the app settings. Confirm opens the app details settings screen
 * and then calls onClick, while dismiss calls only onClick, so the caller closes the dialog either
 * way.
 */
package app.map.sheet

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.core.ui.openAppSettings
import app.map2.MapStrings
import app.ui.components.OcmAlertDialog

@Composable
fun ShowSettingsButton(onClick: () -> Unit) {
    // Captured during composition, since the confirm lambda cannot read LocalContext when it runs.
    val context = LocalContext.current

    OcmAlertDialog.OcmDefaultAlertDialog(
        stringResource(MapStrings.settingsDialogTitle),
        stringResource(MapStrings.settingsDialogText),
        stringResource(MapStrings.settingsDialogConfirm),
        onConfirm = {
            context.openAppSettings(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
            onClick()
        },
        dismissButtonText = stringResource(MapStrings.settingsDialogDismiss),
        onDismissRequest = onClick
    )
}
