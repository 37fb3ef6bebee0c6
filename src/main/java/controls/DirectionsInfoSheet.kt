package controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.OcmAlertDialog
import maps.R

/** Tells that directions follow the user only on site; any button or outside tap dismisses it. */
@Composable
fun DirectionsInfoSheet(onDismiss: () -> Unit) {
    OcmAlertDialog.OcmDefaultAlertDialog(
        stringResource(R.string.directions_info_title),
        stringResource(R.string.directions_info_message),
        stringResource(theme.R.string.ok),
        onConfirm = onDismiss,
        onDismissRequest = onDismiss,
    )
}
